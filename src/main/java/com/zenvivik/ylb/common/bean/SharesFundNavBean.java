/*
 * Holds one row of a stock fund's net value history: the net_date string plus unit net,
 * accumulated unit net and unit net change percentage as doubles, kept exactly as set with no
 * rounding, scaling or validation.
 */
package com.zenvivik.ylb.common.bean;

/**
 * 股票型基金历史净值
 *
 */
public class SharesFundNavBean {

    private String net_date;
    private double accum_unit_net;
    private double unit_net;
    private double unit_net_chng_pct;

    public String getNet_date() {
        return net_date;
    }

    public void setNet_date(String net_date) {
        this.net_date = net_date;
    }

    public double getAccum_unit_net() {
        return accum_unit_net;
    }

    public void setAccum_unit_net(double accum_unit_net) {
        this.accum_unit_net = accum_unit_net;
    }

    public double getUnit_net() {
        return unit_net;
    }

    public void setUnit_net(double unit_net) {
        this.unit_net = unit_net;
    }

    public double getUnit_net_chng_pct() {
        return unit_net_chng_pct;
    }

    public void setUnit_net_chng_pct(double unit_net_chng_pct) {
        this.unit_net_chng_pct = unit_net_chng_pct;
    }
}
