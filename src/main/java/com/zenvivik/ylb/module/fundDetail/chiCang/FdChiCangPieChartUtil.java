/*
 * Draws a hellocharts pie of product amounts with a text in its centre ring. init must run first:
 * it stores the context and chart, turns off touch, rotation and scrolling, and shows a
 * placeholder, while setMyPieData returns at once as long as the context is null. Each later call
 * to setMyPieData replaces the whole chart data.
 */
package com.zenvivik.ylb.module.fundDetail.chiCang;

import android.content.Context;
import android.graphics.Color;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.presenter.IZcPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class FdChiCangPieChartUtil {
    private Context context;
    private PieChartView pieChartView;

    public void init(Context context,PieChartView pieChartView) {
        // With either argument null nothing is stored, so every later setMyPieData call returns
        // without drawing.
        if (context == null||pieChartView==null) return;
        this.context = context;
        this.pieChartView = pieChartView;

        this.pieChartView.setValueTouchEnabled(false);
        pieChartView.setChartRotationEnabled(false);
        pieChartView.setScrollEnabled(false);


        // The placeholder has total 0, so setMyPieData discards its single grey slice of amount
        // 100 and draws one full slice of the fallback colour instead.
        IZcPresenter.ZcTotalNetData zcTotalNetData = new IZcPresenter.ZcTotalNetData();
        zcTotalNetData.setTotal(0d);
        List<IZcPresenter.Productyield> totallist = new ArrayList<IZcPresenter.Productyield>();
        IZcPresenter.Productyield tmp0 = new IZcPresenter.Productyield();
        tmp0.setAmount(100d);
        tmp0.setIncome(100d);
        tmp0.setColor("#f2f2f2");
        tmp0.setProductid(0);
        tmp0.setProductname("无数据");
        tmp0.setId("0");
        totallist.add(tmp0);
        zcTotalNetData.setTotallist(totallist);

        setMyPieData(zcTotalNetData,"暂无数据");

        // Background and padding are applied after the first data, each side padded by 15dp
        // converted to pixels.
        pieChartView.setBackgroundColor(context.getResources().getColor(R.color.white));
        pieChartView.setPadding(MyUtil.convertDpToPx(15),MyUtil.convertDpToPx(15),MyUtil.convertDpToPx(15),MyUtil.convertDpToPx(15));
    }


    public void setMyPieData(IZcPresenter.ZcTotalNetData zcTotalNetData, String centerText2) {

        if (context == null||zcTotalNetData == null || zcTotalNetData.getTotallist() == null) return;

        List<IZcPresenter.Productyield>  totallist= zcTotalNetData.getTotallist();
        List<IZcPresenter.Productyield>  mytotallist=new ArrayList<IZcPresenter.Productyield>();
        // Only items with an amount above 0 become slices; if every item is dropped and the total
        // is not 0, the pie has no slices at all.
        for (IZcPresenter.Productyield productyield: totallist) {
            if(productyield.getAmount()>0){
                mytotallist.add(productyield);
            }
        }


        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i = 0; i < mytotallist.size(); ++i) {
            // Amounts are narrowed to float, and the chart sizes slices by these values relative
            // to each other: amounts 30 and 70 fill 30% and 70% of the ring.
            float tmpscore = (float) mytotallist.get(i).getAmount();
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, which stops the whole update.
            SliceValue sliceValue = new SliceValue(tmpscore, Color.parseColor(mytotallist.get(i).getColor()));//sliceValue，每个bean的精确数据和颜色设置，只设置值。
            values.add(sliceValue);
        }



        // A total of exactly 0 overrides every item: the chart then shows a single slice of value
        // 100 in the fallback colour.
        if(zcTotalNetData.getTotal()==0){
            values.clear();
            values.add( new SliceValue(100, Color.parseColor("#B1C8EE")));
        }

        // 生成数据
        PieChartData pieChartData = new PieChartData(values);
        // 是否显示标签
        pieChartData.setHasLabels(false);
        // 是否只为选中项显示标签
        pieChartData.setHasLabelsOnlyForSelected(false);
        pieChartData.setHasLabelsOutside(false);// 是否用线显示。如果为false 则直接显示在饼图上
        // 是否中心圈
        pieChartData.setHasCenterCircle(true);
        // 中心圈内容
        pieChartData.setCenterText1(centerText2 + "");
        // 中心圈字体
        pieChartData.setCenterText1FontSize(ChartUtils.px2sp(context.getResources().getDisplayMetrics().scaledDensity,
                (int) context.getResources().getDimension(R.dimen.pie_chart_text1_size)));
        pieChartData.setCenterText1Color(context.getResources().getColor(R.color.main_sub_txt_new));// 中心圈字体颜色

        // 扇区之间不留间隔
        pieChartData.setSlicesSpacing(0);

        pieChartView.setPieChartData(pieChartData);
    }


}
