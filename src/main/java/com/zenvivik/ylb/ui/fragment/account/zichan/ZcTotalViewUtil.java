/*
 * Draws a pie chart of each product's amount, with "总金额(元)" and the formatted total shown in a
 * centre circle. init binds the context and chart view, turns off touch, rotation and scrolling,
 * and draws a placeholder from a one-product data set whose total is 0. setMyPieData then redraws
 * the chart whenever real data is passed in.
 */
package com.zenvivik.ylb.ui.fragment.account.zichan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.presenter.IZcPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class ZcTotalViewUtil {
    private PieChartView pieChartView;
    private Context context;


    public ZcTotalViewUtil() {

    }

    /**
     * With a null argument nothing is bound, and every later setMyPieData call returns immediately
     * because context is still null.
     */
    public void init(Context context, PieChartView pieChartView) {
        if (context == null || pieChartView == null) return;
        this.context = context;
        this.pieChartView = pieChartView;
        pieChartView.setValueTouchEnabled(false);
        pieChartView.setChartRotationEnabled(false);
        pieChartView.setScrollEnabled(false);

        // A total of 0 sends setMyPieData down its default-chart branch, so the placeholder
        // product mainly keeps the slice list non-empty.
        IZcPresenter.ZcTotalNetData zcTotalNetData = new IZcPresenter.ZcTotalNetData();
        zcTotalNetData.setTotal(0);
        List<IZcPresenter.Productyield> productyields = new ArrayList<>();
        IZcPresenter.Productyield productyield = new IZcPresenter.Productyield();
        productyield.setAmount(100);
        productyield.setIncome(100);
        productyield.setColor("#B1C8EE");
        productyield.setProductid(0);
        productyield.setProductname("无数据");
        productyield.setId("0");
        productyields.add(productyield);
        zcTotalNetData.setTotallist(productyields);
        setMyPieData(zcTotalNetData);
    }

    public void setMyPieData(IZcPresenter.ZcTotalNetData zcTotalNetData) {
        if (context == null || zcTotalNetData == null || zcTotalNetData.getTotallist() == null)
            return;
        /**只保留金额大于0的产品*/
        List<IZcPresenter.Productyield> totallist = zcTotalNetData.getTotallist();
        List<IZcPresenter.Productyield> totallist_tmp = new ArrayList<>();
        // Products with an amount of 0 or less are dropped. For example, amounts 300, 0 and 200
        // give two slices, 300 and 200.
        for (IZcPresenter.Productyield productyield : totallist) {
            if (productyield.getAmount() > 0)
                totallist_tmp.add(productyield);
        }
        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int k = 0; k < totallist_tmp.size(); k++) {
            float value = (float) totallist_tmp.get(k).getAmount();
            SliceValue sliceValue = new SliceValue(value, Color.parseColor(totallist_tmp.get(k).getColor()));
            values.add(sliceValue);
        }
        /**无数据时显示默认图表*/
        if (zcTotalNetData.getTotal() == 0f) {
            values.clear();
            values.add(new SliceValue(100, Color.parseColor("#B1C8EE")));
        }
        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabelsOutside(false);
        /**设置饼图中央文字样式*/
        data.setHasCenterCircle(true);//开启
        data.setCenterText1("总金额(元)");  // 显示文本
        // The font is loaded from the app assets on every call; only the second centre text uses
        // it.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/dinot/DINOffc-CondMedi.ttf");
        // Reads the dimension in pixels and converts it to sp with the screen's scaledDensity
        // before passing it as the font size.
        data.setCenterText1FontSize(ChartUtils.px2sp(context.getResources().getDisplayMetrics().scaledDensity,
                (int) context.getResources().getDimension(R.dimen.pie_chart_text1_size)));
        data.setCenterText2(MyUtil.getNumber2Format(zcTotalNetData.getTotal()));  // 显示文本
        data.setCenterText2Typeface(tf);
        data.setCenterText2FontSize(ChartUtils.px2sp(context.getResources().getDisplayMetrics().scaledDensity,
                (int) context.getResources().getDimension(R.dimen.pie_chart_text2_size)));
        // Zero spacing draws the slices edge to edge.
        data.setSlicesSpacing(0);//间距

        pieChartView.setPieChartData(data);
    }

}
