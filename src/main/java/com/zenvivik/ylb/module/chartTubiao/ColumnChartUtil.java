/*
 * Drives a hellocharts ColumnChartView that shows one colored bar per income item on a Y axis
 * symmetric around zero. setMyColumnChart must be called first: it binds the view, turns off
 * automatic viewport calculation and zoom, and draws a seven-bar zero placeholder. setMyChartData
 * then either rebuilds that placeholder, when every income is zero, or builds bars, Y ticks and a
 * fixed viewport from the data. Both paths refill the shared column and axis lists and end with
 * setChartData, which pushes those lists into the view.
 */
package com.zenvivik.ylb.module.chartTubiao;

import android.graphics.Color;

import com.zenvivik.ylb.presenter.IZcPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

public class ColumnChartUtil {


    private ColumnChartView columnChart;
    private ColumnChartData  columnData;
    private boolean hasAxes      = true;//是否展示坐标轴
    private boolean hasAxesNames = false;//是否展示坐标轴名
    private List<Column>    mColumnValues   = new ArrayList<>();//柱状数据
    private List<AxisValue> mAxisXValues    = new ArrayList<>();//展示X轴
    private List<AxisValue> mAxisYValues    = new ArrayList<>();//展示Y轴


    //Y轴坐标最大显示字符数
    private int maxLableChart = 5;



    /**
     * 根据收益数据生成柱状数据和Y轴刻度
     * 柱子个数与数据个数一致
     */
    private void generateMyAxisXLables2AxisPoints(List<IZcPresenter.Productyield> ProductYields) {
        // Null or empty input leaves the previous bars and axis in place.
        if (ProductYields == null || ProductYields.size()<1)
            return;
        mAxisXValues.clear();
        mColumnValues.clear();
        mAxisYValues.clear();
        List<Float> incomes = new ArrayList<>();
        for (int i = 0; i < ProductYields.size(); i++) {
            // Each item's getColor string must be a format that Color.parseColor accepts;
            // otherwise Color.parseColor throws IllegalArgumentException.
            float sum = (float) ProductYields.get(i).getIncome();
            incomes.add(sum);
            //生成Column对应并设置颜色
            SubcolumnValue subValue = new SubcolumnValue(sum, Color.parseColor(ProductYields.get(i).getColor()));
            // The bar label is set here but kept hidden by the two flags below.
            subValue.setLabel(MyUtil.getNumberNFormat(sum,2));
            List<SubcolumnValue> value = new ArrayList<>();
            value.add(subValue);
            Column column = new Column(value);
            //设置柱形是否显示label
            column.setHasLabels(false);
            //设置柱形是否只有点击后显示label
            column.setHasLabelsOnlyForSelected(false);
            mColumnValues.add(column);
        }
        // The axis range comes from the largest absolute income, so positive and negative bars fit
        // one symmetric scale.
        List<Float> incomesAbs = new ArrayList<>();
        for (float element:incomes) {
            incomesAbs.add(Math.abs(element));
        }
        Collections.sort(incomesAbs);
        float max = incomesAbs.get(incomesAbs.size() -1);
        // Tiny maxima get a floor of 0.02 so the ticks never collapse to zero; otherwise 20%
        // headroom is added. Example: incomes 3, -5 and 1 give a max of 5, which becomes 6, so
        // middle is 3 and the ticks fall at -6, -3, 0, 3 and 6.
        if(max < 0.02) {
            max = 0.02f;
        }else {
            max = max* 1.2f;
        }
        // middle is halved from the unrounded max before both values pass through
        // MyUtil.getNumber2Format.
        float middle = max/2;
        max = MyUtil.getNumber2Format(max);
        middle = MyUtil.getNumber2Format(middle);
        String maxLable = "";
        String middleLable = "";
        //根据显示数字添加指点坐标
        if(max >= 1000) {
            // From 1000 up, labels have no decimals and the Y label width grows with the number of
            // digits: 8 chars from one million, 7 from 100000 and 6 from 10000.
            maxLable = MyUtil.getNumberNFormat(max,0);
            middleLable = MyUtil.getNumberNFormat(middle,0);
            //数据增大则调整显示的坐标对应位数
            if(max >= 1000000) {
                maxLableChart = 8;
            } else if(max >= 100000) {
                maxLableChart = 7;
            } else if(max >= 10000) {
                maxLableChart = 6;
            }
        }else {
            // Below 1000, labels keep two decimals, and from 100 up they need 6 chars.
            if(max >= 100) {
                maxLableChart = 6;
            }
            maxLable = MyUtil.getNumberNFormat(max,2);
            middleLable = MyUtil.getNumberNFormat(middle,2);
        }

        //设置Y轴刻度
        mAxisYValues.add(new AxisValue(-max).setLabel("-"+maxLable));
        // The five ticks mirror each other around zero; each negative label is the positive text
        // with '-' prefixed.
        mAxisYValues.add(new AxisValue(-middle).setLabel("-"+middleLable));
        mAxisYValues.add(new AxisValue(0).setLabel("0.00"));
        mAxisYValues.add(new AxisValue(middle).setLabel(middleLable));
        mAxisYValues.add(new AxisValue(max).setLabel(maxLable));

        // The viewport adds 10% above the top tick and mirrors it below. Columns sit at x =
        // 0..n-1, so left -0.6 and right n-0.5 leave a margin around the outer bars. Example: a
        // max of 6 with three items gives top 6.6, bottom -6.6 and right 2.5.
        float top = max + max*0.1f;
        float right = ProductYields.size() - 0.5f;
        float bottom = -top;
        float left = -0.6f;
        //设置初始化的视图-视图坐标
        resetViewport(top,left,bottom,right);
    }


    /**
     * 生成默认的0数据及Y轴坐标
     */
    private void generateAutoData() {
        // The placeholder is seven zero bars with ticks at ±1 and ±0.5. Its viewport spans
        // -1.1..1.1 vertically and -0.5..6.5 horizontally, which fits bars at x = 0..6.
        mAxisXValues.clear();
        mColumnValues.clear();
        mAxisYValues.clear();
        mColumnValues = generateMyTestAutoDataForZero();

        //设置Y轴刻度
        mAxisYValues.add(new AxisValue(-1).setLabel("-1.00"));
        mAxisYValues.add(new AxisValue(-0.5f).setLabel("-0.50"));
        mAxisYValues.add(new AxisValue(0).setLabel("0.00"));
        mAxisYValues.add(new AxisValue(0.5f).setLabel("0.50"));
        mAxisYValues.add(new AxisValue(1).setLabel("1.00"));

        //设置初始化的视图-视图坐标
        float top =  1.1f;
        float bottom = -1.1f;
        float left =  -0.5f;
        float right = 6.5f;
        resetViewport(top,left,bottom,right);


    }

    //展示样式，包括数据和样式
    private void setChartData() {
        // Each call builds a new ColumnChartData from the current lists, replacing the data
        // previously shown in the view.
        columnData = new ColumnChartData(mColumnValues);

        if (hasAxes) {
            Axis axisX = new Axis();

            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("x轴");
                axisY.setName("y轴");
            }

            // The Y values and label width apply only when ticks exist; both generators always add
            // five.
            if (null != mAxisYValues && mAxisYValues.size() > 0){
                axisY.setValues(mAxisYValues);  //显示Y轴数据
                axisY.setMaxLabelChars(maxLableChart);  //最大显示字符数
                //设置刻度字体大小
                axisY.setTextSize(10);
            }


            // The X axis is never shown, in either branch.
            columnData.setAxisXBottom(null);//x轴不显示
            columnData.setAxisYLeft(axisY);

        } else {
            columnData.setAxisXBottom(null);
            columnData.setAxisYLeft(null);
        }
        columnChart.setColumnChartData(columnData);

    }


    public void setMyColumnChart(ColumnChartView columnView) {
        this.columnChart = columnView;
        // Viewport calculation is turned off so that the ranges set by resetViewport are kept
        // instead of being derived from the data.
        columnChart.setViewportCalculationEnabled(false);
        //设置是否可以缩放
        columnChart.setZoomEnabled(false);
        //设置背景色
        columnChart.setBackgroundColor(Color.parseColor("#FFFFFF"));
        generateAutoData();
        setChartData();
    }

    //Viewport的(left，right)、(bottom,top)指定了一个矩形区域，就是图表的显示范围。
    //同时设置为最大视图范围和当前视图
    private void resetViewport(float t,float l,float bt,float rt) {
        // 设置横轴纵轴显示区域
        Viewport v = new Viewport(columnChart.getMaximumViewport());
        // Starts from a copy of the current maximum viewport and replaces all four sides.
        v.bottom = bt;//y轴底部位置
        v.left = l;
        //右侧坐标
        v.right = rt ;
        //顶部
        v.top = t;
        // Setting both the maximum and the current viewport fixes the visible area to exactly this
        // rectangle; the current viewport cannot extend past the maximum.
        columnChart.setMaximumViewport(v);
        columnChart.setCurrentViewport(v);
    }


    //传入数据
    public void setMyChartData( List<IZcPresenter.Productyield> ProductYields){
        // Null input is ignored; an empty list counts as all zero and shows the placeholder.
        if (ProductYields==null)
            return ;
        // Stays true only when no item has a nonzero income.
        boolean hitProduct = true;
        for (IZcPresenter.Productyield itp: ProductYields) {
            if (itp.getIncome() !=0 )
                hitProduct = false;
        }
        if (hitProduct) {
            generateAutoData();
        }else
            generateMyAxisXLables2AxisPoints(ProductYields);
        setChartData();

    }

    /**
     * Builds seven single-bar columns, each with a random value sign*(50r+5), where r is in [0,1);
     * the magnitude therefore falls in [5,55) and the sign is random.
     */
    private List<Column> generateMyTestAutoData() {
        List<Column> columns = new ArrayList<>();
        for (int i = 0; i < 7; ++i) {
            List<SubcolumnValue> values = new ArrayList<>();
            for (int j = 0; j < 1; ++j) {
                int sign = getSign();
                float sum = (float) Math.random() * 50 * sign + 5*sign;
                values.add(new SubcolumnValue(sum, ChartUtils.pickColor()));
            }
            Column column = new Column(values);
            //设置柱形是否显示label
            column.setHasLabels(false);
            //设置柱形是否只有点击后显示label
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }
        return columns;
    }


    /**
     * 数量0 时候
     * 生成0数据
     */
    private List<Column>  generateMyTestAutoDataForZero(){
        // Seven bars of zero height, matching the -0.5..6.5 horizontal range used in
        // generateAutoData.
        List<Column> columns = new ArrayList<>();
        for (int i = 0; i < 7; ++i) {
            List<SubcolumnValue> values = new ArrayList<>();
            for (int j = 0; j < 1; ++j) {
                float sum =  0;
                values.add(new SubcolumnValue(sum, ChartUtils.pickColor()));
            }
            Column column = new Column(values);
            //设置柱形是否显示label
            column.setHasLabels(false);
            //设置柱形是否只有点击后显示label
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }
        return columns;
    }

    private int getSign() {
        int[]  sign = {-1, 1};
        // Math.round of a value in [0,1) yields 0 or 1, which selects -1 or 1.
        return sign[Math.round((float) Math.random())];
    }

}
