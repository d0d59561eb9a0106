/*
 * Holds the response of the ad configuration request. retcode and msg describe the outcome, and
 * data nests start_home, whose details list holds image, link and an optional checkTopicUrl for
 * each ad. Nothing here checks the values. Every level from data down to details can be null, so
 * code reading the first ad must check each step and the list size first.
 */
package com.zenvivik.ylb.module.home.bean;

import java.util.List;

/**
 * cms app/config 广告配置的返回，functionId 为 start_home 时 data 里是启动广告图
 */
public class HomeAdsResponse {

    private DataBean data;
    private String msg;
    /**
     * Integer result code of the request. It stays 0 when it is never set, because no other
     * default is given here.
     */
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * The field name follows the functionId key of the response; it stays null when the server
     * has no launch ad configured.
     */
    public static class DataBean {

        private StartHomeBean start_home;

        public StartHomeBean getStart_home() {
            return start_home;
        }

        public void setStart_home(StartHomeBean start_home) {
            this.start_home = start_home;
        }

        /**
         * 启动广告，details 的第一项为当前广告
         */
        public static class StartHomeBean {

            private List<DetailsBean> details;

            public List<DetailsBean> getDetails() {
                return details;
            }

            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            public static class DetailsBean {
                /**
                 * 广告图片地址
                 */
                private String image;
                /**
                 * 点击跳转地址
                 */
                private String link;
                /**
                 * 不为空时点击先经过此地址，link 作为参数带上
                 */
                private String checkTopicUrl;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public String getCheckTopicUrl() {
                    return checkTopicUrl;
                }

                public void setCheckTopicUrl(String checkTopicUrl) {
                    this.checkTopicUrl = checkTopicUrl;
                }
            }
        }
    }
}
