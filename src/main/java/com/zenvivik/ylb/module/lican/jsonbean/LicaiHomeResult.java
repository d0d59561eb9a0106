/*
 * Holds the response body of the 理财 page request. data starts as an empty Data object that carries
 * one banner and four product groups; any of these stays null when the response omits it.
 * LicaiHomeFragment reads each field through its getter and skips the nulls.
 */
package com.zenvivik.ylb.module.lican.jsonbean;

import com.zenvivik.ylb.common.net.result.BaseResultWeb;

public class LicaiHomeResult extends BaseResultWeb {

    /**
     * Starts as an empty Data, so getData returns null only after setData(null).
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Each field name matches one of the functionId keys that LicaiPresenter requests.
     */
    public class Data{

        private BannerBean banner_licai;
        private ProductBean fund_licai;
        private ProductBean broker_licai;
        private ProductBean bank_licai;
        private ProductBean trust_licai;

        public BannerBean getBanner_licai() {
            return banner_licai;
        }

        public void setBanner_licai(BannerBean banner_licai) {
            this.banner_licai = banner_licai;
        }

        public ProductBean getFund_licai() {
            return fund_licai;
        }

        public void setFund_licai(ProductBean fund_licai) {
            this.fund_licai = fund_licai;
        }

        public ProductBean getBroker_licai() {
            return broker_licai;
        }

        public void setBroker_licai(ProductBean broker_licai) {
            this.broker_licai = broker_licai;
        }

        public ProductBean getBank_licai() {
            return bank_licai;
        }

        public void setBank_licai(ProductBean bank_licai) {
            this.bank_licai = bank_licai;
        }

        public ProductBean getTrust_licai() {
            return trust_licai;
        }

        public void setTrust_licai(ProductBean trust_licai) {
            this.trust_licai = trust_licai;
        }
    }
}
