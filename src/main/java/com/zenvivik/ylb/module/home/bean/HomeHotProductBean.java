/*
 * Plain holder for the hot-product home block: a title and a list of product cards. Each card has
 * a name, a rate and its caption and type, and a link. No field is checked or converted here.
 */
package com.zenvivik.ylb.module.home.bean;

import java.util.List;

/**
 * 首页热门产品模块（hotProduct_home）：标题和横向滑动的产品卡片。字段名即接口返回的 key。
 */
public class HomeHotProductBean {

    private String title;
    /**
     * The field name is also the list key and differs from the element type only by its first
     * letter. It is null when the key is missing.
     */
    private List<HotProductBean> hotProductBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HotProductBean> getHotProductBean() {
        return hotProductBean;
    }

    public void setHotProductBean(List<HotProductBean> hotProductBean) {
        this.hotProductBean = hotProductBean;
    }

    /**
     * 一张产品卡片：名称、收益率（数字部分，界面补“%”）、收益率说明和类型，link 为点击跳转地址。
     */
    public static class HotProductBean {
        private String name;
        /**
         * Kept as a String rather than a number, so a value such as "4.50" keeps its format.
         * Nothing here parses it, and it may be null.
         */
        private String rate;
        private String rateTxt;
        private String rateType;
        private String link;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getRateTxt() {
            return rateTxt;
        }

        public void setRateTxt(String rateTxt) {
            this.rateTxt = rateTxt;
        }

        public String getRateType() {
            return rateType;
        }

        public void setRateType(String rateType) {
            this.rateType = rateType;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
