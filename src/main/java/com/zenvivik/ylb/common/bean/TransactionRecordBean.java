/*
 * Describes the tabs of the transaction record screen as loaded from a local JSON file. Each
 * DataBean is one product tab with a display name, a numeric product type and optional filter
 * lists. The filter lists pair a display name with an integer code sent to the server, where 0
 * means no filtering. Every nested class extends BaseBean so a tab's DataBean can be placed in
 * Fragment arguments as a whole.
 */
package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.common.base.ui.BaseBean;

import java.util.List;

/**
 * 交易明细的产品分类（assets/transaction_record.json）：每个产品一个标签页，
 * 带产品类型以及可选的交易类型、交易状态筛选项。各层都可序列化，DataBean 会放进 Fragment 参数。
 */
public class TransactionRecordBean extends BaseBean {

    /**
     * One entry per tab, in the same order as the JSON array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Its nested filter beans must also extend BaseBean, or storing a DataBean in Fragment
     * arguments would fail on a non-serializable child.
     */
    public static class DataBean extends BaseBean {
        private String productName;
        /**
         * A primitive int, so a missing value reads as 0.
         */
        private int productType;
        /**
         * May be null for a product without filters; callers should then show no filter options.
         */
        private FilterConditionBean filterCondition;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public FilterConditionBean getFilterCondition() {
            return filterCondition;
        }

        public void setFilterCondition(FilterConditionBean filterCondition) {
            this.filterCondition = filterCondition;
        }

        public static class FilterConditionBean extends BaseBean {
            /**
             * Either list may be null or empty, independently of the other.
             */
            private List<TradeTypesBean> tradeTypes;
            private List<BizStatusBean> bizStatus;

            public List<TradeTypesBean> getTradeTypes() {
                return tradeTypes;
            }

            public void setTradeTypes(List<TradeTypesBean> tradeTypes) {
                this.tradeTypes = tradeTypes;
            }

            public List<BizStatusBean> getBizStatus() {
                return bizStatus;
            }

            public void setBizStatus(List<BizStatusBean> bizStatus) {
                this.bizStatus = bizStatus;
            }

            /** 交易类型：名称和接口用的类型码（0 为全部） */
            public static class TradeTypesBean extends BaseBean {
                private String tradeName;
                /**
                 * The code sent to the server for the chosen entry; the name is only shown.
                 */
                private int tradeType;

                public String getTradeName() {
                    return tradeName;
                }

                public void setTradeName(String tradeName) {
                    this.tradeName = tradeName;
                }

                public int getTradeType() {
                    return tradeType;
                }

                public void setTradeType(int tradeType) {
                    this.tradeType = tradeType;
                }
            }

            /** 交易状态：名称和接口用的状态码（0 为全部） */
            public static class BizStatusBean extends BaseBean {
                private String stateName;
                /**
                 * Sent to the server in the same way as tradeType; stateName is only shown.
                 */
                private int stateType;

                public String getStateName() {
                    return stateName;
                }

                public void setStateName(String stateName) {
                    this.stateName = stateName;
                }

                public int getStateType() {
                    return stateType;
                }

                public void setStateType(int stateType) {
                    this.stateType = stateType;
                }
            }
        }
    }
}
