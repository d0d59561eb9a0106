/*
 * Sends one paged query for trade records and reports through exactly one of two callbacks.
 * onGetTransactionSuccess receives the page and the loadType it was asked with, and
 * onGetTransactionFailure receives a message. The progress dialog is optional and tied to the
 * request's start and end. Both callbacks do nothing by default, so a subclass overrides the ones
 * it needs.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易记录：按产品类型、交易类型、交易状态（0 表示不限）分页查询。
 * loadType 1 为刷新、2 为加载更多，原样交回 onGetTransactionSuccess。
 * 结果的 retcode 由页面自己判断（-1 时显示 msg），所以 TransactionRecord 不走通用的失败分支。
 */
public class ITransactionPresenter extends IBasePresenter {

    public ITransactionPresenter(BaseViewImpl viewImpl) {
        super(viewImpl);
    }

    public void getTypeRefreshRequest(int pageNum, int pageSize, final int loadType, int productType,
                                      int tradeType, int bizStatus, final boolean isShowDialog) {
        // Every filter is always sent, even when it is 0, so the server always receives all five
        // keys as decimal text.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNum);
        params.put("pagesize", "" + pageSize);
        params.put("productType", "" + productType);
        params.put("tradeType", "" + tradeType);
        params.put("bizStatus", "" + bizStatus);
        send(new JsonRequest<>(1, "https://app.example/mapi/yqb/trade/tradeRecordList", params,
                new RequestHandlerListener<TransactionRecord>(getContext()) {
                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        // isShowDialog is captured once and used in both onStart and onEnd, so a
                        // shown dialog always has its matching hide.
                        if (isShowDialog) {
                            showDialog(request);
                        }
                    }

                    @Override
                    public void onSuccess(String url, TransactionRecord result) {
                        // A null answer is reported as a failure with a null message, so
                        // onGetTransactionFailure must accept null.
                        if (result == null) {
                            onGetTransactionFailure(null);
                            return;
                        }
                        // Any non-null answer counts as a success here, whatever its retcode, and
                        // the view decides what a non-zero retcode means.
                        onGetTransactionSuccess(loadType, result);
                    }

                    @Override
                    public void onFailure(String url, int errorCode, String errorMsg, Object extData) {
                        super.onFailure(url, errorCode, errorMsg, extData);
                        // The failure callback runs after the base failure handling and receives
                        // the network layer's errorMsg as is.
                        onGetTransactionFailure(errorMsg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowDialog) {
                            hideDialog(request);
                        }
                    }
                }, TransactionRecord.class));
    }

    public void onGetTransactionSuccess(int loadType, TransactionRecord result) {
    }

    public void onGetTransactionFailure(String msg) {
    }

    /**
     * 一页交易记录。data 为记录；字段名即接口返回的 key。
     */
    public static class TransactionRecord extends BaseBean {
        private int retcode;
        private String msg;
        /**
         * May be null when the answer has no data key; nothing here replaces it with an empty
         * list.
         */
        private List<DataBean> data;

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一条交易：type 为交易类型名称，name 为产品名称，money 为带符号的金额文字（可为空），
         * unit 为金额单位（空时显示“元”），url 为点击打开的详情页。
         */
        public static class DataBean extends BaseBean {
            private String type;
            private String name;
            private int tradeType;
            private String money;
            private String unit;
            /**
             * Time and status are kept as the text received; nothing here parses them.
             */
            private String time;
            private String status;
            private String url;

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

            public int getTradeType() {
                return tradeType;
            }

            public void setTradeType(int tradeType) {
                this.tradeType = tradeType;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
