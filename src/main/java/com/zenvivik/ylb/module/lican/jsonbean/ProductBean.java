/*
 * A titled group of products with an optional link for showing more and a list of product entries.
 * The entries are plain text-only holders: every field is a String, so rates, amounts and terms
 * reach the display unparsed and nothing here checks or converts them.
 */
package com.zenvivik.ylb.module.lican.jsonbean;

import java.util.List;

/**
 * 一组理财产品（product_home、fund_licai、bank_licai 等配置项）：title 为分组标题，
 * more 为“更多”的跳转链接（可为空），details 为该组的产品。字段名即接口返回的 key。
 */
public class ProductBean {

    /**
     * Group heading shown above the products.
     */
    private String title;
    /**
     * May be null or empty when the group has no further page.
     */
    private String more;
    /**
     * Null when absent; callers must check before iterating.
     */
    private List<ProductItem> details;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public List<ProductItem> getDetails() {
        return details;
    }

    public void setDetails(List<ProductItem> details) {
        this.details = details;
    }

    /**
     * 一个产品。type 为 fund / broker / trust / bank，决定列表里用哪种布局；
     * rate、tag 等都是接口给出的展示文字。
     */
    public static class ProductItem {
        /**
         * Compared as text by whoever picks the layout; a value outside the known set is not
         * rejected here.
         */
        private String type;
        private String name;
        private String tag;
        /**
         * Kept as text, so its format is whatever the data supplies; rateTxt holds the label that
         * goes with it.
         */
        private String rate;
        private String rateTxt;
        /**
         * Text as supplied; no numeric checks happen in this class.
         */
        private String buymin;
        private String profit;
        private String nav;
        /**
         * As with rate, term and termTxt pair a value with its label, both as text.
         */
        private String term;
        private String termTxt;
        /**
         * Target opened when the product is tapped.
         */
        private String link;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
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

        public String getBuymin() {
            return buymin;
        }

        public void setBuymin(String buymin) {
            this.buymin = buymin;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getNav() {
            return nav;
        }

        public void setNav(String nav) {
            this.nav = nav;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getTermTxt() {
            return termTxt;
        }

        public void setTermTxt(String termTxt) {
            this.termTxt = termTxt;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
