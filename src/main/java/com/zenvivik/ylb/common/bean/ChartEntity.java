/*
 * A mutable chart point that pairs a value with an optional date and adds int codes for the marker
 * type and the line's dash style; points compare by value alone.
 */
package com.zenvivik.ylb.common.bean;

/**
 * 折线图上的一个点：数值、日期，以及交易/事件标记。
 * Natural ordering is by value, which LineChart uses to find a series' minimum and maximum.
 */
public class ChartEntity implements Comparable<ChartEntity> {

    private double value;
    private String date;
    /**
     * 0: 普通点  1: 事件  2: 买入  3: 卖出
     */
    private int type;
    private String eventNames;
    /**
     * 0: 实线  1: 开放期(虚线1)  2: 封闭期(虚线2)
     */
    private int dashType;

    public ChartEntity(double value, String date) {
        this.value = value;
        this.date = date;
    }

    /**
     * A point without a date, used by the intraday valuation chart.
     */
    public ChartEntity(double value) {
        // Delegates with a null date, so getDate returns null for these points.
        this(value, null);
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEventNames() {
        return eventNames;
    }

    public void setEventNames(String eventNames) {
        this.eventNames = eventNames;
    }

    public int getDashType() {
        return dashType;
    }

    public void setDashType(int dashType) {
        this.dashType = dashType;
    }

    @Override
    public int compareTo(ChartEntity another) {
        // Double.compare puts NaN above every number and -0.0 below 0.0. equals is not overridden,
        // so two points with the same value compare as 0 yet are not equal, and a TreeSet would
        // keep only one of them.
        return Double.compare(value, another.value);
    }
}
