/*
 * Response model for the asset summary. BaseNetResult supplies retcode and msg, and data wraps one
 * DataBean whose totals are plain doubles and whose details nest groups of product entries.
 * AssetListInfo rows hold this DataBean and lists of ItemsBean directly. The isDefault and resId
 * fields let locally built placeholder entries use the same type as parsed entries.
 */
package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.common.base.ui.BaseNetResult;

import java.util.List;

/**
 * 用户资产总览（/api/asset/total）：总资产、在途、昨日收益、累计收益、钱包余额，
 * 以及按产品分组的资产明细（details）。金额单位为元。字段名即接口返回的 key。
 */
public class AssetInfo extends BaseNetResult {

    /**
     * Null when the response has no data object, so callers must check it before reading any
     * total.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** 接口是否按已登录用户返回 */
        private boolean login;
        /** 昨日日期 yyyyMMdd；展示前会被改写成“昨日收益(MM-dd)” */
        private String yesterday;
        /**
         * The money fields are primitives, so a key missing from the response reads as 0.0, which
         * looks the same as a real zero balance.
         */
        private double total;
        private double total_transit;
        private double lastincome;
        private double total_income;
        private double yqb_total;
        private double yqb_aval;
        /**
         * Null, not empty, when the key is absent; each group's own item list may be null in the
         * same way.
         */
        private List<DetailsBean> details;

        public boolean isLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }

        public String getYesterday() {
            return yesterday;
        }

        public void setYesterday(String yesterday) {
            this.yesterday = yesterday;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getTotal_transit() {
            return total_transit;
        }

        public void setTotal_transit(double total_transit) {
            this.total_transit = total_transit;
        }

        public double getLastincome() {
            return lastincome;
        }

        public void setLastincome(double lastincome) {
            this.lastincome = lastincome;
        }

        public double getTotal_income() {
            return total_income;
        }

        public void setTotal_income(double total_income) {
            this.total_income = total_income;
        }

        public double getYqb_total() {
            return yqb_total;
        }

        public void setYqb_total(double yqb_total) {
            this.yqb_total = yqb_total;
        }

        public double getYqb_aval() {
            return yqb_aval;
        }

        public void setYqb_aval(double yqb_aval) {
            this.yqb_aval = yqb_aval;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * 一组资产（如理财、借贷）：组名和组内的产品入口。
         */
        public static class DetailsBean {
            private String name;
            private List<ItemsBean> items;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * 一个产品入口：名称、图标、持有金额 value，path 为点击打开的页面；
             * limitVersion 与当前版本号相同时不显示该入口。
             * isDefault / resId 只用于本地占位项（显示 resId 图标和“--”）。
             */
            public static class ItemsBean {
                private String name;
                private String icon;
                /**
                 * Held amount in yuan; reads as 0.0 when absent, like the totals.
                 */
                private double value;
                private String path;
                /**
                 * Kept as the raw String from the response; null when absent.
                 */
                private String limitVersion;
                /**
                 * Defaults to false, so entries parsed from a response count as real ones unless
                 * flagged.
                 */
                private boolean isDefault;
                /**
                 * Stays 0 when unset; Android never uses 0 as a resource id, so 0 means there is
                 * no placeholder icon.
                 */
                private int resId;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public double getValue() {
                    return value;
                }

                public void setValue(double value) {
                    this.value = value;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getLimitVersion() {
                    return limitVersion;
                }

                public void setLimitVersion(String limitVersion) {
                    this.limitVersion = limitVersion;
                }

                public boolean isDefault() {
                    return isDefault;
                }

                /**
                 * The accessors drop the "is" prefix, bean style for a boolean field named
                 * isDefault; a field-based parser matches the field name, not these method names.
                 */
                public void setDefault(boolean aDefault) {
                    isDefault = aDefault;
                }

                public int getResId() {
                    return resId;
                }

                public void setResId(int resId) {
                    this.resId = resId;
                }
            }
        }
    }
}
