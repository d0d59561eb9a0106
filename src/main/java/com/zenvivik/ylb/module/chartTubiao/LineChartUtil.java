/*
 * Draws the seven-day annualized yield as one line with the hellocharts library. setMyLineChart
 * must come first: it stores the view, turns off automatic viewport calculation and zoom, and
 * shows a placeholder grid built from the fixed date labels. setMyChartData then refills the three
 * shared lists (points, X labels, Y ticks) from Sevenday records and fixes the viewport.
 * setChartData wraps those lists in a new LineChartData and preselects a point. Each generate
 * method clears all three lists before refilling them, so the chart only ever reflects the most
 * recent call.
 */
package com.zenvivik.ylb.module.chartTubiao;

import android.graphics.Color;

import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.utils.MyUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 七日年化的Line图
 */
public class LineChartUtil {

    private LineChartView chart;
    private LineChartData data;
    public static final int POINT_NUM = 7;

    private int numberOfLines = 1;

    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = true;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = true;
    private boolean hasGradientToTransparent = true;

    /**
     * Placeholder X labels that generateAutoData uses until real data arrives.
     */
    String[] date = {"05-10", "05-11", "05-12", "05-13", "05-14", "05-15", "05-16"};

    float[] score = {2.4f, 5.9f, 9.0f, 3.3f, 1.0f, 7.4f, 2.2f};

    private List<PointValue> mPointValues = new ArrayList<>();
    private List<AxisValue> mAxisXValues = new ArrayList<>();
    private List<AxisValue> mAxisYValues = new ArrayList<>();


    /**
     * 动态生成图的数据--7日年化
     */
    private void generateMyAxisXLables2AxisPoints(List<Sevenday> myStoreData) {
        // On null or empty input the lists keep their previous contents, and setMyChartData still
        // redraws them through setChartData.
        if (myStoreData == null || myStoreData.isEmpty()) return;
        mAxisXValues.clear();
        mPointValues.clear();
        mAxisYValues.clear();


        List<Float> DayProfitRate = new ArrayList<>();
        for (int i = 0; i < myStoreData.size(); i++) {
            DayProfitRate.add(myStoreData.get(i).getDay7profitrate());
            // X positions are the list indices 0..n-1. With seven records the last point sits at
            // 6, inside the right viewport edge of 6.05.
            mAxisXValues.add(new AxisValue(i).setLabel(myStoreData.get(i).getNavdate()));//在x轴下面生成时间节点
            float zcValu=myStoreData.get(i).getDay7profitrate();
            PointValue pointValue = new PointValue(i, zcValu);
            //这里给收益率保留3位小数，给点的label也是
            pointValue.setLabel(MyUtil.getNumberNFormat(zcValu,3)+"%");
            mPointValues.add(pointValue);
        }

        // Sorting a separate copy leaves the plotted points in their original date order.
        Collections.sort(DayProfitRate);
        // Sorted ascending, so index 0 is the smallest rate even though the variable is named max;
        // the list is never empty here.
        float max = DayProfitRate.get(0);//收益率的最小值
        float oriMaxVal = DayProfitRate.get(DayProfitRate.size() - 1);//收益率的最大值
        // Example: rates from 2.0 to 3.0 give a step of 1.0*1.2/5 = 0.24.
        float each = ((oriMaxVal - max) * 1.2f / 5);//最大值-最小值的差，然后乘一个系数，在除以分成多少份 分数个
        each = getNumber3Format(each);//保留3位小数
        //生成6个等分的刻度
        max = getNumber3Format(max - ((oriMaxVal - max) * 0.1f));//减去一个系数
        for (int i = 0; i < 6; i++) {
            float temple = getNumber3Format2(max + each * i);
            mAxisYValues.add(new AxisValue(temple).setLabel(getNumber3Format2Str(temple)));
        }
        // The top edge is the sixth tick plus half a step, for example 3.1+0.12 = 3.22, which
        // leaves headroom above the highest label.
        float val = getNumber3Format2(getNumber3Format2(max + each * 5) + each / 2f);
        resetViewport(val, max, 0, 6.05f);//6.05之所以比6大只是为了在y轴右边留一点空隙
    }

    /**
     * 生成一个初始系数的图
     */
    private void generateAutoData() {
        mAxisXValues.clear();
        mPointValues.clear();
        mAxisYValues.clear();
        for (int i = 0; i < date.length; i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(date[i]));
            // Placeholder Y ticks sit at 0..6 with fixed three-decimal labels. No points are
            // added, so only the grid is drawn.
            mAxisYValues.add(new AxisValue(i).setLabel(i+".000"));
        }
        resetViewport(date.length, 0, 0, date.length - 1);
    }


    /**
     * Builds the line(s) from the shared lists. It must run after a generate method, which is what
     * sets the viewport for this data.
     */
    private void setChartData() {
        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < numberOfLines; ++i) {
            Line line = new Line(mPointValues);
            line.setColor(ChartUtils.COLORS[0]);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            line.setHasGradientToTransparent(hasGradientToTransparent);
            line.setStrokeWidth(2);
            lines.add(line);
        }
        data = new LineChartData(lines);
        if (hasAxes) {
            Axis axisX = new Axis();  //X轴
            Axis axisY = new Axis().setHasLines(true);  //Y轴
            if (hasAxesNames) {
                axisX.setName("x轴");
                axisY.setName("y轴");
            }
            if (mAxisXValues != null && mAxisXValues.size() > 0) {
                axisX.setValues(mAxisXValues);
                axisX.setMaxLabelChars(8);//字符个数
                axisX.setTextSize(10);
            }
            if (mAxisYValues != null && mAxisYValues.size() > 0) {
                axisY.setValues(mAxisYValues);
                axisY.setMaxLabelChars(5);
                axisY.setTextSize(10);
            }
            data.setAxisXBottom(axisX);  //底部X轴
            data.setAxisYLeft(axisY);    //左侧Y轴
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        // A base value of negative infinity makes the filled area under the line reach down to the
        // bottom edge of the chart instead of stopping at zero.
        data.setBaseValue(Float.NEGATIVE_INFINITY);//基准线
        chart.setLineChartData(data);
        //选中最后一个点
        chart.getChartRenderer().selectValue(new SelectedValue(0, 6, SelectedValue.SelectedValueType.NONE));
    }

    /**
     * 设置mychart
     */
    public void setMyLineChart(final LineChartView chart) {
        this.chart = chart;
        chart.setViewportCalculationEnabled(false);
        chart.setInteractive(true);//可用
        chart.setZoomEnabled(false);//禁止缩放
        chart.setContainerScrollEnabled(true, ContainerScrollType.VERTICAL);//触摸滑动的时候,滑动父控件
        chart.setBackgroundColor(Color.parseColor("#FFFFFF"));
        chart.setValueSelectionEnabled(true);
        generateAutoData();
        setChartData();
    }

    /**
     * 设置最大值 和 偏移量
     */
    private void resetViewport(float top, float bottom, float left, float right) {
        // Copies the current maximum viewport and then overrides all four edges. Setting both the
        // maximum and the current viewport shows the whole fixed range, because automatic
        // calculation is off.
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = bottom;
        v.top = top;
        v.left = left;
        v.right = right;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    /**
     * One record from the network: the rate becomes the Y value and the point label, and navdate
     * becomes the X label.
     */
    public static class Sevenday extends BaseNetBean {
        private float day7profitrate;//":2.5660
        private String navdate;//":"2017-06-03",

        public String getNavdate() {
            return navdate;
        }

        public void setNavdate(String navdate) {
            this.navdate = navdate;
        }

        public float getDay7profitrate() {
            return day7profitrate;
        }

        public void setDay7profitrate(float day7profitrate) {
            this.day7profitrate = day7profitrate;
        }
    }


    /**
     * Requires setMyLineChart to have run first, because resetViewport and setChartData both use
     * the stored chart.
     */
    public void setMyChartData(List<Sevenday> list){
        generateMyAxisXLables2AxisPoints(list);
        this.setChartData();
    }


    /**
     * 把float的数据变换成保留3为小数点的float数据 用银行家算法
     */
    public static float getNumber3Format(float f){
        // Formats to exactly three decimals with NumberFormat's default half-even rounding, then
        // parses the text back. The CHINA locale uses '.' as its decimal separator, which lets
        // parseFloat read the result.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA) ;
        nf.setMaximumFractionDigits(3);
        nf.setMinimumFractionDigits(3);
        return Float.parseFloat(nf.format(f));
    }

    /**
     * float保留3位小数
     */
    public static  float getNumber3Format2(float ds){
        // The US symbols make the separator '.' whatever the device locale is, so parseFloat can
        // read the text. Values between -1 and 1 are written without a leading zero, for example
        // ".250".
        DecimalFormat decimalFormat=new DecimalFormat("#.000", DecimalFormatSymbols.getInstance(Locale.US));//构造方法的字符格式这里如果小数不足3位,会以0补足
        return Float.parseFloat(decimalFormat.format(ds));
    }

    public static  String getNumber3Format2Str(float ds){
        // Produces label text only and is never parsed. It uses the default locale's symbols.
        DecimalFormat decimalFormat=new DecimalFormat("#.000");//构造方法的字符格式这里如果小数不足3位,会以0补足
        return decimalFormat.format(ds);
    }


}
