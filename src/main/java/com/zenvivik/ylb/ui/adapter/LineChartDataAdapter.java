/*
 * Static helpers that turn fund data into chart series: a list of series, each a list of
 * ChartEntity points in input order. The net-value, rate and monetary methods tag points whose
 * date matches a trade as buy or sell, and some also tag same-day events or mark open and closed
 * periods. Each returns null when there are no input points.
 */
package com.zenvivik.ylb.ui.adapter;

import android.text.TextUtils;

import com.zenvivik.ylb.common.bean.ChartEntity;
import com.zenvivik.ylb.common.bean.FundValuationBean;
import com.zenvivik.ylb.common.bean.MonetaryFundLineBean;
import com.zenvivik.ylb.common.bean.SharesFundLineBean;
import com.zenvivik.ylb.common.bean.SharesFundNavBean;
import com.zenvivik.ylb.presenter.IFundDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成数据
 */
public class LineChartDataAdapter {

    /**
     * Builds one series from accumulated unit net values. A point's type ends as 1 if a named
     * event falls on its date, otherwise 2 or 3 if a trade does, else it keeps the ChartEntity
     * default; its dash type comes from the chance ranges.
     */
    public static List<List<ChartEntity>> makeLJJZData(List<SharesFundNavBean> list, List<IFundDetailPresenter.FundTradeHistory.TradeHis> history, IFundDetailPresenter.FundEventBean.DataBean bean){
        if(list == null || list.size() == 0){
            return null;
        }
        List<List<ChartEntity>> values = new ArrayList<>();
        List<ChartEntity> list1 = new ArrayList<>();
        // One ChartEntity per nav row keeps the series aligned index for index with the input
        // list.
        for(SharesFundNavBean sfnb : list){

            ChartEntity entity = new ChartEntity(sfnb.getAccum_unit_net(),sfnb.getNet_date());
            String event_date = sfnb.getNet_date();

            if(history != null && history.size() > 0) { //设置交易事件的type  type3:卖  type2：买

                // Every trade on the date is checked and each overwrites the one before, so with a
                // buy and a sell on one day the later entry in history decides the type and label.
                for (int j = 0; j < history.size(); j++) {
                    if (history.get(j).getTrade_date().equals(event_date)) {
                        if (history.get(j).getTrade_type() == 1) {
                            entity.setType(2);
                            entity.setEventNames("买了  ");
                        } else {
                            entity.setType(3);
                            entity.setEventNames("卖了  ");
                        }
                    }
                }
            }
            if(bean != null && bean.getEventlist() != null && bean.getEventlist().size() > 0){ //类型1：事件
                // All named events on the date are joined with no separator and set type 1,
                // overriding a trade type; events with empty names are skipped and leave the type
                // alone.
                StringBuffer event_names = new StringBuffer("");
                for(int i =0;i<bean.getEventlist().size();i++){

                    if(bean.getEventlist().get(i).getEvent_date().equals(event_date) ){

                        if(!TextUtils.isEmpty(bean.getEventlist().get(i).getEvent_name())){
                            entity.setType(1);
                            event_names.append(bean.getEventlist().get(i).getEvent_name());
                        }
                    }
                }
                // The event text goes after any trade label: a buy plus events A and B on one date
                // give the buy label followed by "AB".
                if(!TextUtils.isEmpty(event_names.toString())){
                    if(!TextUtils.isEmpty(entity.getEventNames())){
                        entity.setEventNames(entity.getEventNames()+event_names.toString());
                    }else{
                        entity.setEventNames(event_names.toString());
                    }
                }
            }
            if(bean != null && bean.getChancelist() != null && bean.getChancelist().size() > 0){ //dash_type 1：发布打开   2：发布封闭
                for(int i = 0;i<bean.getChancelist().size();i++){
                    IFundDetailPresenter.FundEventBean.DataBean.ChancelistBean cb = bean.getChancelist().get(i);
                    // Ranges run from date inclusive to out_date exclusive and are compared as
                    // strings, which orders them by time only when all dates share one zero-padded
                    // format such as yyyy-MM-dd. Status 1 gives dash type 1 and anything else 2;
                    // when ranges overlap, the last match wins.
                    if(event_date.compareTo(cb.getDate()) >= 0 && event_date.compareTo(cb.getOut_date()) < 0){
                        if(cb.getStatus() == 1){  //开放
                            entity.setDashType(1);
                        }else{
                            entity.setDashType(2);
                        }
                    }
                }
            }

            list1.add(entity);
        }
        values.add(list1);

        return values;
    }

    /**
     * 单位净值数据 生成
     */
    public static List<List<ChartEntity>> makeDWJZData(List<SharesFundNavBean> list, List<IFundDetailPresenter.FundTradeHistory.TradeHis> history){
        // Same trade tagging as the accumulated series but on unit net values, with no events or
        // dash ranges, so each point is type 2, 3 or the ChartEntity default.
        if(list == null || list.size() == 0){
            return null;
        }
        List<List<ChartEntity>> values = new ArrayList<>();
        List<ChartEntity> list1 = new ArrayList<>();
        for(SharesFundNavBean sfnb : list){

            ChartEntity entity = new ChartEntity(sfnb.getUnit_net(), sfnb.getNet_date());
            String event_date = sfnb.getNet_date();

            if(history != null && history.size() > 0) { //设置交易事件的type  type3:卖  type2：买

                for (int j = 0; j < history.size(); j++) {
                    if (history.get(j).getTrade_date().equals(event_date)) {
                        if (history.get(j).getTrade_type() == 1) {
                            entity.setType(2);
                            entity.setEventNames("买了  ");
                        } else {
                            entity.setType(3);
                            entity.setEventNames("卖了  ");
                        }
                    }
                }
            }

            list1.add(entity);
        }
        values.add(list1);
        return values;
    }


    /**
     * 收益指数图数据生成
     */
    public static List<List<ChartEntity>> makeSYZSData(List<SharesFundLineBean> list, List<IFundDetailPresenter.FundTradeHistory.TradeHis> history){
        // Produces three parallel series of equal length, one point per input row; only the first
        // carries trade tags, so the other two lines stay plain.
        if(list == null || list.size() == 0){
            return null;
        }
        List<List<ChartEntity>> values = new ArrayList<>();
        List<ChartEntity> list1 = new ArrayList<>();
        List<ChartEntity> list1njzf = new ArrayList<>();
        List<ChartEntity> list1hushen = new ArrayList<>();
        for(SharesFundLineBean sflb : list){
            String event_date = sflb.getNet_date();
            // The peer and index points use the same date as the fund point, so all three lines
            // share an x position for each row.
            ChartEntity entity1 = new ChartEntity(sflb.getNet_avg_same_rate(), event_date);
            list1njzf.add(entity1);
            ChartEntity entity1hushen = new ChartEntity(sflb.getHs300_gr_rate(), event_date);
            list1hushen.add(entity1hushen);
            ChartEntity entity = new ChartEntity(sflb.getAccum_unit_net_rate(), event_date);
            if(history != null && history.size() > 0) { //设置交易事件的type  type3:卖  type2：买

                for (int j = 0; j < history.size(); j++) {
                    if (history.get(j).getTrade_date().equals(event_date)) {
                        if (history.get(j).getTrade_type() == 1) {
                            entity.setType(2);
                            entity.setEventNames("买了  ");
                        } else {
                            entity.setType(3);
                            entity.setEventNames("卖了  ");
                        }
                    }
                }
            }

            list1.add(entity);
        }
        values.add(list1);  //原始收益率
        values.add(list1njzf);  //同类平均收益率
        values.add(list1hushen); //沪深300收益率

        return values;
    }


    /**
     * @param type  1:货币图  2：七日年化
     */
    public static List<List<ChartEntity>> makeMonetaryData(List<MonetaryFundLineBean> list, List<IFundDetailPresenter.FundTradeHistory.TradeHis> truehis, IFundDetailPresenter.FundEventBean.DataBean bean, int type){
        // type 1 plots profitrate and also tags events, while any other value plots day7profitrate
        // with trade tags only; neither mode marks dash ranges.
        if(list == null || list.size() == 0){
            return null;
        }
        List<List<ChartEntity>> values = new ArrayList<>();
        List<ChartEntity> list1 = new ArrayList<>();
        for(MonetaryFundLineBean monetaryLineBeen : list){
            double a1 = 0.0;
            if(type == 1){
                a1 = monetaryLineBeen.getProfitrate();
            }else{
                a1 = monetaryLineBeen.getDay7profitrate();
            }
            ChartEntity entity = new ChartEntity(a1, monetaryLineBeen.getNet_date());
            if(truehis != null && truehis.size() > 0) { //设置交易事件的type  type3:卖  type2：买

                for (int j = 0; j < truehis.size(); j++) {
                    if (truehis.get(j).getTrade_date().equals(monetaryLineBeen.getNet_date())) {
                        if (truehis.get(j).getTrade_type() == 1) {
                            entity.setType(2);
                            entity.setEventNames("买了  ");
                        } else {
                            entity.setType(3);
                            entity.setEventNames("卖了  ");
                        }
                    }
                }
            }
            if(type == 1){
                // Events follow the same joining rules as the accumulated series, including
                // overriding a trade type with 1.
                if(bean != null && bean.getEventlist() != null && bean.getEventlist().size() > 0){ //类型1：事件
                    StringBuffer event_names = new StringBuffer("");
                    for(int i =0;i<bean.getEventlist().size();i++){

                        if(bean.getEventlist().get(i).getEvent_date().equals(monetaryLineBeen.getNet_date()) ){

                            if(!TextUtils.isEmpty(bean.getEventlist().get(i).getEvent_name())){
                                entity.setType(1);
                                event_names.append(bean.getEventlist().get(i).getEvent_name());
                            }
                        }
                    }
                    if(!TextUtils.isEmpty(event_names.toString())){
                        if(!TextUtils.isEmpty(entity.getEventNames())){
                            entity.setEventNames(entity.getEventNames()+event_names.toString());
                        }else{
                            entity.setEventNames(event_names.toString());
                        }
                    }
                }
            }
            list1.add(entity);
        }
        values.add(list1);
        return values;
    }


    /**
     *  估值图
     */
    public static List<List<ChartEntity>> makeValuationData(FundValuationBean fundValuationbean){
        // Needs a non-null bean whose getData() is non-null, as only the inner value list is
        // checked. Points carry a value but no date, and no trades or events are applied.
        List<Double> temp = fundValuationbean.getData().getData();
        if(temp == null || temp.size() == 0){
            return null;
        }
        List<List<ChartEntity>> values = new ArrayList<>();
        List<ChartEntity> list1 = new ArrayList<>();
        for(double a1 : temp){
            ChartEntity entity = new ChartEntity(a1);
            list1.add(entity);
        }
        values.add(list1);
        return values;
    }
}
