/*
 * Response model for the asset page's small ad slot. BaseNetResult supplies retcode and msg, and
 * data nests adDetails, whose details list holds one entry per ad.
 */
package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.common.base.ui.BaseNetResult;

import java.util.List;

/**
 * 资产页小广告位配置（cms config）：data.adDetails.details 为广告图列表。字段名即接口返回的 key。
 */
public class AssetsMiniAdBean extends BaseNetResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private MiniAdBean adDetails;

        public MiniAdBean getAdDetails() {
            return adDetails;
        }

        public void setAdDetails(MiniAdBean adDetails) {
            this.adDetails = adDetails;
        }

        public static class MiniAdBean {
            /**
             * Null when the key is absent; because PicLinkBean declares no fields, each element
             * parses to an empty object and only the length of the list carries information.
             */
            private List<PicLinkBean> details;

            public List<PicLinkBean> getDetails() {
                return details;
            }

            public void setDetails(List<PicLinkBean> details) {
                this.details = details;
            }

            /**
             * 一张广告。目前没有代码读取广告的内容。
             */
            public static class PicLinkBean {
            }
        }
    }
}
