/*
 * Carries one dated point of a money-fund series: a profitrate and a day7profitrate value under a
 * single net_date string, with no logic and, unlike FundExtBean, not Serializable.
 */
package com.zenvivik.ylb.common.bean;

/**
 * 货币基金
 *
 */
public class MonetaryFundLineBean {

    private double profitrate;
    private String net_date;
    private double day7profitrate;

    public double getProfitrate() {
        return profitrate;
    }

    public void setProfitrate(double profitrate) {
        this.profitrate = profitrate;
    }

    public String getNet_date() {
        return net_date;
    }

    public void setNet_date(String net_date) {
        this.net_date = net_date;
    }

    public double getDay7profitrate() {
        return day7profitrate;
    }

    public void setDay7profitrate(double day7profitrate) {
        this.day7profitrate = day7profitrate;
    }
}
