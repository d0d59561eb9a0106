/*
 * Holds one response for the home screen: a result code, a message, and a data object. DataBean
 * gathers one bean per home block: banners, top icons, hot products, products, articles, the
 * floating ad, first-purchase funds and the popular list. Every member is a plain field with a
 * getter and a setter, with no checks or defaults beyond those Java gives.
 */
package com.zenvivik.ylb.module.home.bean;

import com.zenvivik.ylb.module.lican.jsonbean.BannerBean;
import com.zenvivik.ylb.module.lican.jsonbean.ProductBean;

public class HomeResponse {

    /**
     * Null until setData is called, so callers must check it before reading any block.
     */
    private DataBean data;
    private String msg;
    /**
     * An int, so it reads 0 when never set, and a 0 cannot be told apart from a code that was set
     * to zero.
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
     * Static, so a DataBean can be created without an enclosing HomeResponse.
     */
    public static class DataBean {

        private BannerBean banner_home;
        private IconsHomeBean icons_home;
        private HomeHotProductBean hotProduct_home;
        private ProductBean product_home;
        private ArticleHomeBean article_home;
        private SuspendADBean suspendAD_home;
        private FundHomeBean fundHome_home;
        /**
         * The lowercase m in popularmore_home differs from the other block names, and the getter
         * and setter keep that spelling.
         */
        private PopularMoreBean popularmore_home;

        public BannerBean getBanner_home() {
            return banner_home;
        }

        public void setBanner_home(BannerBean banner_home) {
            this.banner_home = banner_home;
        }

        public IconsHomeBean getIcons_home() {
            return icons_home;
        }

        public void setIcons_home(IconsHomeBean icons_home) {
            this.icons_home = icons_home;
        }

        public HomeHotProductBean getHotProduct_home() {
            return hotProduct_home;
        }

        public void setHotProduct_home(HomeHotProductBean hotProduct_home) {
            this.hotProduct_home = hotProduct_home;
        }

        public ProductBean getProduct_home() {
            return product_home;
        }

        public void setProduct_home(ProductBean product_home) {
            this.product_home = product_home;
        }

        public ArticleHomeBean getArticle_home() {
            return article_home;
        }

        public void setArticle_home(ArticleHomeBean article_home) {
            this.article_home = article_home;
        }

        public SuspendADBean getSuspendAD_home() {
            return suspendAD_home;
        }

        public void setSuspendAD_home(SuspendADBean suspendAD_home) {
            this.suspendAD_home = suspendAD_home;
        }

        public FundHomeBean getFundHome_home() {
            return fundHome_home;
        }

        public void setFundHome_home(FundHomeBean fundHome_home) {
            this.fundHome_home = fundHome_home;
        }

        public PopularMoreBean getPopularmore_home() {
            return popularmore_home;
        }

        public void setPopularmore_home(PopularMoreBean popularmore_home) {
            this.popularmore_home = popularmore_home;
        }

        /**
         * Each block is printed with its own toString, and any block left unset appears as "null".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "banner_home=" + banner_home +
                    ", icons_home=" + icons_home +
                    ", hotProduct_home=" + hotProduct_home +
                    ", product_home=" + product_home +
                    ", article_home=" + article_home +
                    ", suspendAD_home=" + suspendAD_home +
                    ", fundHome_home=" + fundHome_home +
                    ", popularmore_home=" + popularmore_home +
                    '}';
        }
    }
}
