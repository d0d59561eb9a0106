/*
 * Requests the asset events of the month shown by a CalendarView and passes the parsed
 * MonthCalendarBean back through overridable hooks. getMonthTraInfo builds the month parameter
 * from the view's date and sends the request through IBasePresenter.send. The listener then routes
 * the reply to onGetMonthDataSuccess or onGetMonthDataonFailure. Both hooks are empty here, so a
 * subclass must override them to see any result. The nested beans mirror the reply: a month holds
 * days, and each day holds its events.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.views.CalendarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资产日历：按日历页当前显示的月份查询这个月每天的资产事件（到期、回款等）。
 * 结果连同发起请求的日历页和页码一起交回，页面据此只更新对应的那一页。
 */
public class IAssetCalendarPresenter extends IBasePresenter {

    /**
     * The base class keeps the view. With a null view, send drops the request and getContext
     * returns null.
     */
    public IAssetCalendarPresenter(BaseViewImpl viewImpl) {
        super(viewImpl);
    }

    /**
     * 查询 calendarView 当前月份的事件，month 参数为 yyyyMM（如 202403）。
     */
    public void getMonthTraInfo(final CalendarView calendarView, final int position) {
        Map<String, String> params = new HashMap<>();
        // replace strips every '-', so a date string such as 2024-03 becomes 202403; a string
        // without dashes is sent unchanged.
        params.put("month", calendarView.getDate().replace("-", ""));
        // calendarView and position are final so the anonymous listener can capture them and hand
        // them back with the result.
        send(new JsonRequest<>(1, "https://app.example/mapi/yqb/asset/calendar", params,
                new RequestHandlerListener<MonthCalendarBean>(getContext()) {
                    @Override
                    public void onSuccess(String url, MonthCalendarBean result) {
                        // Success needs both a reply and a non-null data list. An empty list still
                        // counts as success.
                        if (result == null || result.getData() == null) {
                            // A null reply gives the failure hook a null message; otherwise it
                            // gets the reply's msg, which may also be null.
                            onGetMonthDataonFailure(result == null ? null : result.getMsg());
                            return;
                        }
                        onGetMonthDataSuccess(calendarView, result, position);
                    }

                    @Override
                    public void onFailure(String url, int errorCode, String errorMsg, Object extData) {
                        // The base listener's failure handling runs first, then the page is told
                        // through the hook with the network error text.
                        super.onFailure(url, errorCode, errorMsg, extData);
                        onGetMonthDataonFailure(errorMsg);
                    }
                }, MonthCalendarBean.class));
    }

    /**
     * Empty hook for the page to override. Here response always has non-null data, and position is
     * the value that was passed to getMonthTraInfo.
     */
    public void onGetMonthDataSuccess(CalendarView calendarView, MonthCalendarBean response, int position) {
    }

    /**
     * Empty hook for the page to override. msg can be null, so check it before showing it.
     */
    public void onGetMonthDataonFailure(String msg) {
    }

    /**
     * 一个月的资产事件：currdate 为服务器的当天（yyyyMMdd），data 为有事件的日子。
     * 字段名即接口返回的 key。
     */
    public static class MonthCalendarBean extends BaseNetResult {
        private String currdate;
        private List<DataBean> data;

        public String getCurrdate() {
            return currdate;
        }

        public void setCurrdate(String currdate) {
            this.currdate = currdate;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一天：date 为 yyyyMMdd，eventlist 为当天的事件。
         */
        public static class DataBean {
            private String date;
            private List<EventlistBean> eventlist;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            /**
             * Returns the stored list itself rather than a copy, so the page's edits, such as
             * filling days and cmonth, stay in the bean.
             */
            public List<EventlistBean> getEventlist() {
                return eventlist;
            }

            public void setEventlist(List<EventlistBean> eventlist) {
                this.eventlist = eventlist;
            }

            /**
             * 一个事件：事件名、日历上标记用的颜色（如 #FF2501）、产品名、金额、单位（空时为元）和说明。
             * days（所在日期）与 cmonth（所在日历页）由页面在收到结果后填入。
             */
            public static class EventlistBean {
                private String eventname;
                private String color;
                private String product_name;
                /**
                 * amount is a primitive double, so an event without an amount keeps 0.0 rather
                 * than null.
                 */
                private double amount;
                private String unit;
                private String desc;
                private String days;
                /**
                 * cmonth is an int, so it reads 0 until the page sets it.
                 */
                private int cmonth;

                public String getEventname() {
                    return eventname;
                }

                public void setEventname(String eventname) {
                    this.eventname = eventname;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public void setProduct_name(String product_name) {
                    this.product_name = product_name;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getDays() {
                    return days;
                }

                public void setDays(String days) {
                    this.days = days;
                }

                public int getCmonth() {
                    return cmonth;
                }

                public void setCmonth(int cmonth) {
                    this.cmonth = cmonth;
                }
            }
        }
    }
}
