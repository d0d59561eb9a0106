/*
 * Carries the intraday valuation response for one fund. retcode and msg describe the outcome of
 * the call, and data holds the estimate itself. The minute-by-minute percentage series in
 * data.data draws the curve, while the scalar fields describe the latest estimated point. All
 * members are plain holders with no logic or validation.
 */
package com.zenvivik.ylb.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 净值估算：当日盘中估值曲线（每个交易分钟一个涨跌幅）和最新估值。
 */
public class FundValuationBean implements Serializable {

    private DataBean data;
    private String msg;
    /**
     * A primitive int, so it reads 0 when the response omits it; callers cannot tell a missing
     * code from a real 0.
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
     * Must stay Serializable because the outer bean holds it; a non-serializable nested object
     * would make serializing FundValuationBean throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String fundcode;
        /**
         * 估值时间，格式 yyyy-MM-dd HH:mm:ss
         */
        private String endtime;
        /**
         * 估算净值
         */
        private double valuation_unit_net;
        /**
         * 估算涨跌幅(%)
         */
        private double valuation_chng_pct;
        /**
         * 最新（上一交易日）单位净值，估值由它按涨跌幅推算
         */
        private double now_unit_net;
        /**
         * 盘中估算涨跌幅(%)序列，9:30 起每分钟一个
         */
        private List<Double> data;

        public String getFundcode() {
            return fundcode;
        }

        public void setFundcode(String fundcode) {
            this.fundcode = fundcode;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        /**
         * The double fields default to 0.0 when never set, so a zero estimate and a missing one
         * look the same to callers.
         */
        public double getValuation_unit_net() {
            return valuation_unit_net;
        }

        public void setValuation_unit_net(double valuation_unit_net) {
            this.valuation_unit_net = valuation_unit_net;
        }

        public double getValuation_chng_pct() {
            return valuation_chng_pct;
        }

        public void setValuation_chng_pct(double valuation_chng_pct) {
            this.valuation_chng_pct = valuation_chng_pct;
        }

        public double getNow_unit_net() {
            return now_unit_net;
        }

        public void setNow_unit_net(double now_unit_net) {
            this.now_unit_net = now_unit_net;
        }

        /**
         * Returns the held list itself rather than a copy, so changes a caller makes to it also
         * change this bean; it is null until set.
         */
        public List<Double> getData() {
            return data;
        }

        public void setData(List<Double> data) {
            this.data = data;
        }
    }
}
