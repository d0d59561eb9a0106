/*
 * Draws daily profit for an account period as a single line whose Y axis is symmetric around zero,
 * using hellocharts. setMyLineChart configures the view for two-line point labels (value over
 * date) and shows a placeholder grid of ±1. setMyChartData then either rebuilds that placeholder
 * with the period's start and end dates or plots the income records. Each generate method refills
 * the shared point, X-label and Y-tick lists and fixes the viewport, and setChartData draws them
 * and selects the last point. pointNum and maxLableChart carry state from generation into drawing.
 */
package com.zenvivik.ylb.module.chartTubiao;

import android.graphics.Color;

import com.zenvivik.ylb.presenter.IZcPresenter;
import com.zenvivik.ylb.utils.MyTimeUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

public class LineZcChartUtil {

    private LineChartView chart;
    private LineChartData data;

    private int numberOfLines = 1;

    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE_SHIXIN;
    private boolean isFilled = false;
    private boolean hasLabels = false;//方块显示点的值
    private boolean isCubic = false;
    private boolean hasLabelForSelected = true;//前提是hasLabels=false true方块显示点的值 ，false方块形式显示点的值
    private boolean hasGradientToTransparent = true;
    private boolean isShowAllXLables = true;

    /**
     * Placeholder end labels used by setMyLineChart before any data is set.
     */
    String[] date = {"09.01", "09.30"};

    float[] score = {24.0f, 59.0f, 9.0f, 33.0f, 1.0f, 7.4f, 2.2f, -100.2f, 110.4f, 9.3f, 48.0f, -9.0f,
            -8.0f, 1000.0f, -200f, 400f, 24.0f, 59.0f, 9.0f, 33.0f, 1.0f, 7.4f, 2.2f, -100.2f, 110.4f, 9.3f, 48.0f, -9.0f,
            -8.0f, 1000.0f};

    private List<PointValue> mPointValues = new ArrayList<>();
    private List<AxisValue> mAxisXValues = new ArrayList<>();
    private List<AxisValue> mAxisYValues = new ArrayList<>();

    private int pointNum = 0;//点的数量 用于账户图中的点的数量；
    /**
     * Maximum Y label width in characters, passed to axisY.setMaxLabelChars. Only
     * generateMyAxisXLables2AxisPoints raises it, and no branch lowers it, so the widest value set
     * so far on this instance persists.
     */
    private int maxLableChart = 5;

    /**
     * 动态生成图的数据--账户图
     */
    private void generateMyAxisXLables2AxisPoints(List<IZcPresenter.Last30daysincome> myStoreData) {
        // Only null returns early. The sort below reads the last element, so at least one record
        // is needed.
        if (myStoreData == null) return;
        mAxisXValues.clear();
        mPointValues.clear();
        mAxisYValues.clear();

        List<Float> dayProfitRate = new ArrayList<>();
        for (int i = 0; i < myStoreData.size(); i++) {
            String time;
            // Narrowed to float because hellocharts points store float coordinates.
            float profit = (float) myStoreData.get(i).getProfit();
            dayProfitRate.add(profit);
            time = MyTimeUtil.getZcTimeStr(myStoreData.get(i).getDate());

            //只放第一个点 和最后一个点 的时间
            if (i == 0 || i == myStoreData.size() - 1) {
                mAxisXValues.add(new AxisValue(i).setLabel(time));
            }

            PointValue pointValue = new PointValue(i, profit);

            // Negative values already carry their minus sign from formatting. Zero and positive
            // values get an explicit "+".
            if (profit < 0) {
                pointValue.setLabel(MyUtil.getNumberNFormat(profit, 2));
            } else {
                pointValue.setLabel("+" + MyUtil.getNumberNFormat(profit, 2));
            }
            // label2 is the second line of the selected-point label, which setTwoLineLabel(true)
            // enables.
            pointValue.setLabel2(time);
            mPointValues.add(pointValue);
        }
        pointNum = dayProfitRate.size();
        List<Float> dayProfitRateTemple = new ArrayList<>();
        for (Float dayRate : dayProfitRate) {
            dayProfitRateTemple.add(Math.abs(dayRate));//转正数 进行排序
        }

        // Sorting absolute values finds the largest magnitude on either side of zero, so the axis
        // can be symmetric.
        Collections.sort(dayProfitRateTemple);//根据绝对值判断大小
        float oriMaxVal = dayProfitRateTemple.get(dayProfitRateTemple.size() - 1);//收益绝对值的最大值
        // Example: profits -30, 10 and 25 give a largest magnitude of 30, so oriMax is 36 and
        // adaptMax is 18. Magnitudes below 0.02 use 0.02, which gives ticks at ±0.02 and ±0.01.
        float oriMax = oriMaxVal < 0.02f ? 0.02f : oriMaxVal * 1.2f;//原最大值 扩大一定的系数 如果比较小，定一个默认值
        float adaptMax = oriMax / 2f;//分割成2个平均份数所需的最大值。
        float oriMaxSub = MyUtil.getNumber2Format(oriMax);//保留2位小数
        float adaptMaxSub = MyUtil.getNumber2Format(adaptMax);

        // This is the fallback to the fixed ±1 grid for when the two-decimal rounding of the
        // scaled maximum comes out as zero.
        if (oriMaxSub == 0f) {
            //写死固定的刻度大小
            mAxisYValues.add(new AxisValue(-1f).setLabel("-1.00"));
            mAxisYValues.add(new AxisValue(-0.5f).setLabel("-0.50"));
            mAxisYValues.add(new AxisValue(0f).setLabel("0.00"));
            mAxisYValues.add(new AxisValue(0.5f).setLabel("0.50"));
            mAxisYValues.add(new AxisValue(1f).setLabel("1.00"));

            // The last point is at pointNum-1, so a right edge of pointNum-0.9 leaves 0.1 of
            // padding after it. Left is 0, the first point.
            resetViewport(1.1f, -1.1f, -0f, pointNum - 0.9f);
        } else {

            String oriMaxSubStr, adaptMaxSubStr;
            // From 1000 upward, ticks are shown without decimals and the label width grows with
            // the number of digits. Below 1000, two decimals are kept and values of 100 or more
            // widen the label to 6 characters.
            if (oriMaxSub >= 1000) {
                oriMaxSubStr = MyUtil.getNumberNFormat(oriMaxSub, 0);
                adaptMaxSubStr = MyUtil.getNumberNFormat(adaptMaxSub, 0);

                if (oriMaxSub >= 1000000) {
                    maxLableChart = 8;
                } else if (oriMaxSub >= 100000) {
                    maxLableChart = 7;
                } else if (oriMaxSub >= 10000) {
                    maxLableChart = 6;
                }
            } else {
                if (oriMaxSub >= 100) {
                    maxLableChart = 6;
                }

                oriMaxSubStr = MyUtil.getNumberNFormat(oriMaxSub, 2);
                adaptMaxSubStr = MyUtil.getNumberNFormat(adaptMaxSub, 2);
            }

            // Five ticks: ±full and ±half of the rounded maximum, plus zero. In the example they
            // are -36, -18, 0, 18, 36.
            mAxisYValues.add(new AxisValue(-oriMaxSub).setLabel("-" + oriMaxSubStr));
            mAxisYValues.add(new AxisValue(-adaptMaxSub).setLabel("-" + adaptMaxSubStr));
            mAxisYValues.add(new AxisValue(0f).setLabel("0.00"));
            mAxisYValues.add(new AxisValue(adaptMaxSub).setLabel(adaptMaxSubStr));
            mAxisYValues.add(new AxisValue(oriMaxSub).setLabel(oriMaxSubStr));
            //上下各扩大10%，为了不让最高点和最低点的label被遮盖
            float tempMax = oriMaxSub + oriMaxSub * 0.1f;
            // In the example tempMax is 39.6, so the viewport spans -39.6 to 39.6.
            resetViewport(tempMax, -tempMax, 0, pointNum - 0.9f);
        }
    }

    /**
     * 生成一个初始系数的图
     */
    private void generateAutoData(String[] dateP) {
        mAxisXValues.clear();
        mPointValues.clear();
        mAxisYValues.clear();

        for (int i = 0; i < dateP.length; i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(dateP[i]));
        }
        //写死固定的刻度大小
        mAxisYValues.add(new AxisValue(-1f).setLabel("-1.00"));
        mAxisYValues.add(new AxisValue(-0.5f).setLabel("-0.50"));
        mAxisYValues.add(new AxisValue(0f).setLabel("0.00"));
        mAxisYValues.add(new AxisValue(0.5f).setLabel("0.50"));
        mAxisYValues.add(new AxisValue(1f).setLabel("1.00"));

        // With two dates the right edge is 1, which puts the end labels at the two edges.
        resetViewport(1.1f, -1.1f, -0f, dateP.length - 1);
    }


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
                axisY.setMaxLabelChars(maxLableChart);
                axisY.setTextSize(10);
            }
            data.setAxisXBottom(axisX);  //底部X轴
            data.setAxisYLeft(axisY);    //左侧Y轴
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        // Recomputed from the actual points, so the placeholder layout, which has no points, gives
        // 0 here.
        pointNum = mPointValues.size();
        data.setBaseValue(Float.NEGATIVE_INFINITY);//基准线
        // The first label line (the value) is drawn larger than the second line (the date).
        data.setValueLabelTextSize(16);
        data.setValueLabel2TextSize(12);

        chart.setLineChartData(data);
        //选中最后一个点
        chart.getChartRenderer().selectValue(new SelectedValue(0, pointNum - 1, SelectedValue.SelectedValueType.NONE));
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
        chart.setValueSelectionEnabled(true);//允许选中点
        chart.setLabelBackgroundColor(ChartUtils.COLORS[0]);//点击label的边框颜色
        // Shows every X label that is supplied. With real data only the first and last points have
        // labels.
        chart.getAxesRenderer().setShowAllXLables(isShowAllXLables);
        chart.setTwoLineLabel(true);
        generateAutoData(date);
        setChartData();
    }

    /**
     * 设置最大值 和 偏移量
     */
    private void resetViewport(float top, float bottom, float left, float right) {
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = bottom;
        v.top = top;
        v.left = left;
        v.right = right;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }


    /**
     * data must be non-null on both paths. With noData, only the period's start and end dates are
     * read, for the placeholder.
     */
    public void setMyChartData(IZcPresenter.ZcNetData data, boolean  noData) {
        if (noData) {
            generateAutoData(new String[]{MyTimeUtil.getZcTimeStr(data.getStartdate()), MyTimeUtil.getZcTimeStr(data.getEnddate())});
        } else {
            generateMyAxisXLables2AxisPoints(data.getLast30daysincome());
        }
        this.setChartData();
    }


}
