/*
 * Holds one dated point of a stock-fund comparison series: accum_unit_net_rate, hs300_gr_rate and
 * net_avg_same_rate, all doubles sharing one net_date string. It has no logic and is not
 * Serializable.
 */
package com.zenvivik.ylb.common.bean;

/**
 * 股票型基金
 *
 */

public class SharesFundLineBean {

    private String net_date;
    /**
     * Each rate reads 0.0 when its setter never ran, which looks the same as a real zero.
     */
    private double accum_unit_net_rate;
    private double hs300_gr_rate;
    private double net_avg_same_rate;

    public String getNet_date() {
        return net_date;
    }

    public void setNet_date(String net_date) {
        this.net_date = net_date;
    }

    public double getAccum_unit_net_rate() {
        return accum_unit_net_rate;
    }

    public void setAccum_unit_net_rate(double accum_unit_net_rate) {
        this.accum_unit_net_rate = accum_unit_net_rate;
    }

    public double getHs300_gr_rate() {
        return hs300_gr_rate;
    }

    public void setHs300_gr_rate(double hs300_gr_rate) {
        this.hs300_gr_rate = hs300_gr_rate;
    }

    public double getNet_avg_same_rate() {
        return net_avg_same_rate;
    }

    public void setNet_avg_same_rate(double net_avg_same_rate) {
        this.net_avg_same_rate = net_avg_same_rate;
    }
}
