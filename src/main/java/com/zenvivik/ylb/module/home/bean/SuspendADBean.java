/*
 * Plain holder for the floating home ad: a details list of image and link pairs. The list may be
 * null or empty when no ad is set, so check both before reading its first entry.
 */
package com.zenvivik.ylb.module.home.bean;

import java.util.List;

/**
 * 首页右侧悬浮广告（suspendAD_home）：只用第一条的图片和链接。字段名即接口返回的 key。
 */
public class SuspendADBean {

    private List<DetailsBean> details;

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public static class DetailsBean {
        private String image;
        private String link;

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
    }
}
