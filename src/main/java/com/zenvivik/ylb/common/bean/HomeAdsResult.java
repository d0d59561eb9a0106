/*
 * Maps the hot-activities response into a list of items, each wrapping one activity that has an
 * image address and a page address, with no logic beyond getters and setters.
 */
package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.common.base.ui.BaseNetResult;

import java.util.List;

/**
 * 热门活动列表（getImgUrl，type1=active）：每项的 activePo 给出活动图片和活动页地址。
 * 字段名即接口返回的 key。
 */
public class HomeAdsResult extends BaseNetResult {

    private List<HomeAdsData> data;

    public List<HomeAdsData> getData() {
        return data;
    }

    public void setData(List<HomeAdsData> data) {
        this.data = data;
    }

    /**
     * Adds one wrapping level, so each list entry must be unwrapped through getActivePo, which may
     * be null if the key is absent.
     */
    public static class HomeAdsData {
        private ActivePo activePo;

        public ActivePo getActivePo() {
            return activePo;
        }

        public void setActivePo(ActivePo activePo) {
            this.activePo = activePo;
        }
    }

    public static class ActivePo {
        /**
         * Both strings are copied unchanged from the response and are not checked for emptiness or
         * format here.
         */
        private String imgUrl;
        private String infoUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getInfoUrl() {
            return infoUrl;
        }

        public void setInfoUrl(String infoUrl) {
            this.infoUrl = infoUrl;
        }
    }
}
