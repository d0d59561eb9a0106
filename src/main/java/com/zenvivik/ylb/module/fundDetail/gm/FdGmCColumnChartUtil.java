/*
 * Builds and redraws a hellocharts column chart of fund holder structure, where each column is one
 * declared date split into three stacked subcolumns for institutional, individual and internal
 * percentages. setMyColumnChart must run first: it stores the view, turns off automatic viewport
 * calculation and draws an empty chart, and every generator later calls resetViewport on that
 * stored view. The public data setters refill the three shared lists (columns, X axis values, Y
 * axis values) through one generator and fix the visible range by hand; setMyChartData0 does this
 * only when every income is zero. setChartData then wraps the lists in a new ColumnChartData and
 * hands it to the view.
 */
package com.zenvivik.ylb.module.fundDetail.gm;

import android.graphics.Color;

import com.zenvivik.ylb.presenter.IZcPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

public class FdGmCColumnChartUtil {
    private ColumnChartView columnChart; // 统计图表
    private ColumnChartData columnData; // 统计图表数据组
    /**
     * Always true here, so setChartData always builds both axes; hasAxesNames is false, so the
     * placeholder axis names are never set.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = false;

    /**
     * These three lists are shared: the generators refill them and setChartData reads them, and
     * they start empty, so the first draw from setMyColumnChart shows a chart with no columns or
     * axis values.
     */
    private List<Column> mColumnValues = new ArrayList<>();
    private List<AxisValue> mAxisXValues = new ArrayList<>();
    private List<AxisValue> mAxisYValues = new ArrayList<>();
    /**
     * Passed to setMaxLabelChars for the Y axis; the widest Y label built here is "100%", four
     * characters.
     */
    private int maxLableChart = 5;

    /**
     * Turns each record into one column of three subcolumns in the order institutional,
     * individual, internal, with j also picking the color in getBarColor, and uses the list index
     * as the X position labelled with the declare date. Null or empty input returns before
     * clearing and leaves the lists as they were, but setMyChartData, the only caller, never
     * passes such input.
     */
    private void generateMyAxisXLables2AxisPoints(List<IFdGmCMyPresenter.FdGmCItemNetResult.FdGmCItemNetData> fdGmCDataList) {
        if (fdGmCDataList == null || fdGmCDataList.size() < 1) {
            return;
        }
        mAxisXValues.clear();
        mColumnValues.clear();
        mAxisYValues.clear();

        float value = 0;
        String legend = "";
        for (int i = 0; i < fdGmCDataList.size(); ++i) {
            List<SubcolumnValue> values = new ArrayList<>();
            for (int j = 0; j < 3; ++j) {
                switch (j) {
                    case 0:
                        // The percentages are drawn on a 0 to 100 scale, which matches the Y axis
                        // values 0, 50 and 100 and the viewport top of 110 set below.
                        value = (float) fdGmCDataList.get(i).getOrg_hld_pct();
                        legend = "机构:";
                        break;
                    case 1:
                        value = (float) fdGmCDataList.get(i).getIndi_hld_pct();
                        legend = "个人:";
                        break;
                    case 2:
                        value = (float) fdGmCDataList.get(i).getUndef_vol_pct();
                        legend = "内部:";
                        break;
                }
                // The first label carries the date and the second the legend plus the formatted
                // value, so an individual share of 35.5 gives "个人:", then MyUtil's formatting of
                // 35.5, then "%".
                SubcolumnValue subcolumnValue = new SubcolumnValue(value, Color.parseColor(getBarColor(j)));
                subcolumnValue.setLabel(fdGmCDataList.get(i).getDeclare_date());
                subcolumnValue.setLabel2(legend + MyUtil.getNumber2Format(value) + "%");
                values.add(subcolumnValue);
            }
            Column column = new Column(values);
            column.setHasLabels(true);
            // Labels show only for the column the user selects, not for every bar.
            column.setHasLabelsOnlyForSelected(true);
            mColumnValues.add(column);
            mAxisXValues.add(new AxisValue(i).setLabel(fdGmCDataList.get(i).getDeclare_date()));
        }
        mAxisYValues.add(new AxisValue(0).setLabel("0%"));
        mAxisYValues.add(new AxisValue(50).setLabel("50%"));
        mAxisYValues.add(new AxisValue(100).setLabel("100%"));

        // A top of 110 leaves headroom above 100%, and the right edge equals the record count, so
        // with 3 records the columns sit at x 0, 1 and 2 inside a range from -0.8 to 3, leaving
        // space on both sides.
        resetViewport(110f, -0.01f, (float) -0.8, fdGmCDataList.size());

    }

    /**
     * 生成随机数据
     */
    private void generateAutoData() {
        // Runs when every income is zero: the four columns come from
        // generateMyTestAutoDataForZero, whose values are fractions in [0, 1), so this chart uses
        // a 0 to 1 scale (labels at 0, 0.5 and 1, top 1.2) instead of the 0 to 100 scale of the
        // other generators, with four fixed dates on X.
        mAxisXValues.clear();
        mColumnValues.clear();
        mAxisYValues.clear();
        // The list reference is replaced rather than filled, so the clear just above has no effect
        // on the new list.
        mColumnValues = generateMyTestAutoDataForZero();
        mAxisYValues.add(new AxisValue(0).setLabel("0%"));
        mAxisYValues.add(new AxisValue((float) 0.5).setLabel("50%"));
        mAxisYValues.add(new AxisValue(1).setLabel("100%"));

        mAxisXValues.add(new AxisValue(0).setLabel("17-03-31"));
        mAxisXValues.add(new AxisValue(1).setLabel("17-06-30"));
        mAxisXValues.add(new AxisValue(2).setLabel("17-09-30"));
        mAxisXValues.add(new AxisValue(3).setLabel("17-12-31"));
        float viewportRight = 4;
        float viewportTop = (float) 1.2;
        float viewportBottom = -(float) 0.01;//设置负数，为了不和x重合
        float viewportLeft = -(float) 0.8;
        resetViewport(viewportTop, viewportBottom, viewportLeft, viewportRight);

    }

    /**
     * 生成0点
     */
    private void generateMyZeroPoints() {
        // Placeholder layout for a missing or empty response: four columns of three zero-height
        // subcolumns with blank X labels, on the same 0 to 100 scale and top of 110 as real data,
        // so only the second labels (legend plus "0%") carry text.
        mAxisXValues.clear();
        mColumnValues.clear();
        mAxisYValues.clear();

        float value = 0;
        String legend = "";
        for (int i = 0; i < 4; ++i) {
            List<SubcolumnValue> values = new ArrayList<>();
            for (int j = 0; j < 3; ++j) {
                switch (j) {
                    case 0:
                        legend = "机构:";
                        break;
                    case 1:
                        legend = "个人:";
                        break;
                    case 2:
                        legend = "内部:";
                        break;
                }
                // Only the legend changes with j; the height stays 0 and the color still comes
                // from getBarColor(j).
                SubcolumnValue subcolumnValue = new SubcolumnValue(0, Color.parseColor(getBarColor(j)));
                subcolumnValue.setLabel("");//text就是柱状上的显示的第一条文字
                subcolumnValue.setLabel2(legend + "0%");//柱状上显示的第二条文字
                values.add(subcolumnValue);
            }
            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(true);
            mColumnValues.add(column);
            mAxisXValues.add(new AxisValue(i).setLabel(""));
        }
        mAxisYValues.add(new AxisValue(0).setLabel("0%"));
        mAxisYValues.add(new AxisValue(50).setLabel("50%"));
        mAxisYValues.add(new AxisValue(100).setLabel("100%"));

        float viewportRight = 4;
        float viewportTop = (float) 110;
        float viewportBottom = -(float) 0.01;//设置负数，为了不和x重合
        float viewportLeft = -(float) 0.8;
        resetViewport(viewportTop, viewportBottom, viewportLeft, viewportRight);
    }

    /**
     * 渲染图，根据Data来渲染数据,同时设置coordinate(坐标系)styles
     */
    private void setChartData() {
        // A new data object is built over the current lists on every call, and it is handed to
        // columnChart at the end, so setMyColumnChart must already have stored the view.
        columnData = new ColumnChartData(mColumnValues);

        if (hasAxes) {
            Axis axisX = new Axis();
            // Only the Y axis draws grid lines across the chart; the X axis gets its own line
            // color instead.
            Axis axisY = new Axis().setHasLines(true);
            axisX.setLineColor(Color.parseColor("#fe949e"));
            if (hasAxesNames) {
                axisX.setName("x轴");
                axisY.setName("y轴");
            }
            // An empty list leaves that axis without custom values, text color or size, which is
            // the case on the first draw before any data arrives.
            if (mAxisXValues != null && mAxisXValues.size() > 0) {
                axisX.setValues(mAxisXValues);
                axisX.setTextColor(Color.parseColor("#9EA1A3"));
                axisX.setTextSize(10);
            }
            if (mAxisYValues != null && mAxisYValues.size() > 0) {
                axisY.setValues(mAxisYValues);
                axisY.setMaxLabelChars(maxLableChart);
                axisY.setTextSize(10);
            }
            columnData.setAxisXBottom(axisX);
            columnData.setAxisYLeft(axisY);

        } else {
            columnData.setAxisXBottom(null);
            columnData.setAxisYLeft(null);
        }

        //柱状上文字
        columnData.setValueLabelTextSize(10);
        columnData.setValueLabel2TextSize(10);
        columnData.setValueLabelsTextColor(Color.parseColor("#707070"));
        columnData.setValueLabelBackgroundColor(Color.parseColor("#44f2f2f2"));
        columnChart.setColumnChartData(columnData);

    }

    public void setMyColumnChart(ColumnChartView columnChartView) {
        this.columnChart = columnChartView;
        // With calculation off, the chart keeps the bounds that resetViewport sets instead of
        // fitting them to the data.
        columnChart.setViewportCalculationEnabled(false);
        columnChart.setZoomEnabled(false);
        columnChart.setBackgroundColor(Color.parseColor("#FFFFFF"));//设置背景颜色
        columnChart.setShiftLastPoint(false);
        columnChart.setLabelBackgroundColor(Color.parseColor("#AAAAAA"));//纯色label
        columnChart.setTwoLineLabel(true);

        // Draws the still-empty lists so the view already holds chart data before the first
        // response.
        setChartData();
    }

    /**
     * 该方法用于调整原点和顶点值
     *
     * @param viewportTop
     * @param viewportBottom
     * @param viewportLeft
     * @param viewportRight
     */
    private void resetViewport(float viewportTop, float viewportBottom, float viewportLeft, float viewportRight) {
        // Copies the current maximum viewport, overrides all four edges and sets the result as
        // both the maximum and the current viewport, so the visible area equals the allowed area.
        final Viewport v = new Viewport(columnChart.getMaximumViewport());
        v.bottom = viewportBottom;
        v.top = viewportTop;
        v.left = viewportLeft;
        v.right = viewportRight;
        columnChart.setMaximumViewport(v);
        columnChart.setCurrentViewport(v);
    }

    public void setMyChartData0(List<IZcPresenter.Productyield> pdList) {
        if (pdList == null) {
            return;
        }
        // An empty list leaves isZero true and also switches to generated data, while a null list
        // returns without redrawing; if any income is non-zero, the lists stay as they are and are
        // only redrawn.
        boolean isZero = true;
        for (IZcPresenter.Productyield pd : pdList) {
            if (pd.getIncome() != 0) {
                isZero = false;
            }
        }
        if (isZero) {
            generateAutoData();
        }
        setChartData();
    }

    public void setMyChartData(List<IFdGmCMyPresenter.FdGmCItemNetResult.FdGmCItemNetData> fdGmCDataList) {
        // Null and empty input both get the zero-point layout, and the fragment shows its chart
        // empty text for the same two cases.
        if (fdGmCDataList == null || fdGmCDataList.size() < 1) {
            generateMyZeroPoints();
        } else {
            generateMyAxisXLables2AxisPoints(fdGmCDataList);
        }
        setChartData();
    }

    private List<Column> generateMyTestAutoData() {
        // Seven single-bar columns with random colors; each value is random*50*sign + sign*5, so
        // its size lies in [5, 55), and a random 0.2 with sign -1 gives -10 - 5 = -15.
        int numColumns = 7;
        int numSubcolumns = 1;
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                int sign = getSign();
                float value = (float) Math.random() * 50 * sign + sign * 5;
                values.add(new SubcolumnValue(value, ChartUtils.pickColor()));
            }
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }
        return columns;
    }

    private List<Column> generateMyTestAutoDataForZero() {
        int numColumns = 4;
        int numSubcolumns = 3;
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                // Each value is a fraction in [0, 1), and the second label shows it times 100, so
                // 0.25 reads as 25 percent, while every first label holds the same fixed date.
                double value = Math.random();
                SubcolumnValue subcolumnValue = new SubcolumnValue((float) value, ChartUtils.pickColor());
                subcolumnValue.setLabel("2018-02-02");
                subcolumnValue.setLabel2("个人：" + MyUtil.getNumber2Format(value * 100) + "%");
                values.add(subcolumnValue);
            }
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        return columns;
    }

    private int getSign() {
        // Math.round of a value in [0, 1) gives 0 below 0.5 and 1 from 0.5 up, so -1 and 1 are
        // picked with about equal chance.
        int[] signs = new int[]{-1, 1};
        return signs[Math.round((float) Math.random())];
    }

    /**
     * 表格颜色
     *
     * @param j
     * @return
     */
    private String getBarColor(int j) {
        // Indexes 0, 1 and 2 match the institutional, individual and internal subcolumns; any
        // other index falls back to the first color.
        String str = "#B48FFF";
        switch (j) {
            case 0:
                str = "#B48FFF";
                break;
            case 1:
                str = "#73A2EE";
                break;
            case 2:
                str = "#FF8E85";
                break;

        }
        return str;
    }
}
