/*
 * Turns a list of period results into a single-series column chart, with one labelled bar per item
 * from getChng and one X-axis label from getPeriod. setMyColumnChart must run first: it stores the
 * ColumnChartView that every later step draws into and turns off the library's own viewport
 * fitting. setMyChartData fills the shared column and axis lists from real items or from four
 * blank placeholder bars, fits the viewport to them and rebuilds the chart data. setMyChartData0
 * instead swaps in random sample bars when every income it receives is zero.
 */
package com.zenvivik.ylb.module.fundDetail.gm;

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

public class FdGmBColumnChartUtil {

	private ColumnChartView columnChart;
	private ColumnChartData columnData;

	private boolean hasAxes = true;
	private boolean hasAxesNames = false;

	/**
	 * Filled by the generate methods and read by setChartData, which wraps them into a fresh
	 * ColumnChartData on each call.
	 */
	private List<Column> mColumnValues = new ArrayList<>();
	private List<AxisValue> mAxisXValues = new ArrayList<>();
	private List<AxisValue> mAxisYValues = new ArrayList<AxisValue>();
	private int maxLableChart = 5;

	/**
	 * 根据通用标准组装的数据
	 */
	private void generateMyAxisXLables2AxisPoints(
			List<IFdGmBMyPresenter.FdGmBItemNetResult.FdGuiMoBItemNetData> mdGmBItemList) {
		// Returns before the clears, so the last bars built stay in place; setMyChartData sends
		// this case to generateZeroData instead.
		if (mdGmBItemList == null || mdGmBItemList.size() < 1) {
			return;
		}
		mAxisXValues.clear();
		mColumnValues.clear();
		mAxisYValues.clear();
		float max = 0.0f;
		List<Float> valueList = new ArrayList<Float>();
		float value = 0;
		for (int i = 0; i < mdGmBItemList.size(); i++) {
			// Index i ties each bar to its colour from getBarColor and to its X-axis label.
			value = (float) mdGmBItemList.get(i).getChng();
			valueList.add(value);
			SubcolumnValue subcolumnValue = new SubcolumnValue(value,
					Color.parseColor(getBarColor(i)));
			subcolumnValue.setLabel(MyUtil.getNumber2Format(value) + "亿元");
			List<SubcolumnValue> subcolumnValues = new ArrayList<SubcolumnValue>();
			subcolumnValues.add(subcolumnValue);
			Column column = new Column(subcolumnValues);
			column.setHasLabels(true);
			column.setHasLabelsOnlyForSelected(false);
			mColumnValues.add(column);
			mAxisXValues.add(new AxisValue(i).setLabel(mdGmBItemList.get(i)
					.getPeriod()));
		}
		// The top of the range is scaled by absolute value, so a large negative change still gets
		// headroom. The bottom sits just below zero, or below the most negative change with a 20% margin.
		List<Float> absF = new ArrayList<Float>();
		for (float tempValue : valueList) {
			absF.add(Math.abs(tempValue));
		}
		// Example for changes 3, -5 and 2: the largest absolute value is 5, so max is 6 after the
		// 1.2 scale (if the formatting keeps 6). Bottom is then -5 * 1.2 - 0.06 = -6.06 and top is
		// 6 * 1.05 = 6.3.
		Collections.sort(absF);
		max = absF.get(absF.size() - 1);

		// The 0.02 floor keeps the range from collapsing when every change is zero or tiny.
		if (max < 0.02) {
			max = 0.02f;
		} else {
			max *= 1.2f;
		}

		max = MyUtil.getNumber2Format(max);

		float bottom = Math.min(0f, Collections.min(valueList)) * 1.2f - max * 0.01f;
		// Columns sit at x = 0 to count - 1, so -1 and count + 0.1 leave room at both ends; three
		// items give a range of -1 to 3.1.
		resetViewport(max + max * 0.05f, bottom, -1f,
				mdGmBItemList.size() + 0.1f);

	}

	/**
	 * Sample bars lie in [0, 4), so a top of 4.4 clears the tallest one and a right edge of 4.1
	 * fits the four columns.
	 */
	private void generateAutoData() {
		mAxisXValues.clear();
		mColumnValues.clear();
		mAxisYValues.clear();
		mColumnValues = generateMyTestAutoDataForZero();
		mAxisXValues.add(new AxisValue(0).setLabel("2017Q1"));
		mAxisXValues.add(new AxisValue(1).setLabel("2017Q2"));
		mAxisXValues.add(new AxisValue(2).setLabel("2017Q3"));
		mAxisXValues.add(new AxisValue(3).setLabel("2017Q4"));
		resetViewport(4.4f, -0.1f, -1f, 4.1f);
	}

	/**
	 * Four zero-height white bars with empty labels keep the X axis drawn when no items arrive.
	 */
	private void generateZeroData() {
		mAxisXValues.clear();
		mColumnValues.clear();
		mAxisYValues.clear();
		mColumnValues = generateMyDataForZero();
		mAxisXValues.add(new AxisValue(0).setLabel("Q4"));
		mAxisXValues.add(new AxisValue(1).setLabel("Q3"));
		mAxisXValues.add(new AxisValue(2).setLabel("Q2"));
		mAxisXValues.add(new AxisValue(3).setLabel("Q1"));
		resetViewport(4.4f, -0.1f, -1f, 4.1f);
	}

	/**
	 * 设置柱状图的数据
	 */
	private void setChartData() {
		columnData = new ColumnChartData(mColumnValues);

		if (hasAxes) {
			Axis axisX = new Axis().setHasLines(false);
			Axis axisY = new Axis().setHasLines(false); // 去除y轴网格线
			axisX.setLineColor(Color.parseColor("#fe949e"));
			if (hasAxesNames) {
				axisX.setName("x轴");
				axisY.setName("y轴");
			}
			if (mAxisXValues != null && mAxisXValues.size() > 0) {
				axisX.setValues(mAxisXValues);
				axisX.setTextColor(Color.parseColor("#9EA1A3"));// x轴字体颜色
				axisX.setTextSize(12);
			}
			if (mAxisYValues != null && mAxisYValues.size() > 0) {
				axisY.setValues(mAxisYValues);
				axisY.setMaxLabelChars(maxLableChart);
				axisY.setTextSize(10);
			}
			// Only the bottom X axis is attached; the left axis is cleared in both branches, so
			// values are read from the bar labels.
			columnData.setAxisXBottom(axisX);
			columnData.setAxisYLeft(null);
		} else {
			columnData.setAxisXBottom(null);
			columnData.setAxisYLeft(null);
		}

		columnData.setValueLabelsTextColor(Color.parseColor("#454545")); // 柱状图内文字颜色
		columnChart.setColumnChartData(columnData);
	}

	/**
	 * Must precede either setMyChartData method, since both draw into the view stored here; the
	 * closing setChartData draws the current lists, which are empty on a new instance.
	 */
	public void setMyColumnChart(ColumnChartView columnChart) {
		this.columnChart = columnChart;

		columnChart.setViewportCalculationEnabled(false); // 视口由resetViewport手动设置
		columnChart.setZoomEnabled(false); // 不可进行放大缩小
		columnChart.setBackgroundColor(Color.parseColor("#FFFFFF")); // 图表背景色
		columnChart.setShiftLastPoint(false);
		columnChart.setLabelBackgroundColor(Color.parseColor("#FFFFFF")); // 设置标签背景色
		setChartData();
	}

	/**
	 * Setting the same rectangle as both maximum and current viewport makes the visible area equal
	 * the allowed one, leaving nothing to scroll to.
	 */
	private void resetViewport(float top, float bottom, float left, float right) {
		final Viewport v = new Viewport(columnChart.getMaximumViewport());
		v.bottom = bottom;
		v.top = top;
		v.left = left;
		v.right = right;
		columnChart.setMaximumViewport(v);
		columnChart.setCurrentViewport(v);
	}

	/**
	 * 生成自定义的数组
	 */
	private List<Column> generateMyTestAutoData() {
		List<Column> columns = new ArrayList<Column>();

		for (int i = 0; i < 7; ++i) {
			List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
			for (int j = 0; j < 1; ++j) {
				int sign = getSign();
				values.add(new SubcolumnValue(sign * 5 + (float) Math.random()
						* 50 * sign, ChartUtils.pickColor()));
			}
			Column column = new Column(values);
			column.setHasLabels(false);
			column.setHasLabelsOnlyForSelected(false);
			columns.add(column);
		}
		return columns;
	}

	/**
	 * 生成自定义的数组
	 */
	private List<Column> generateMyTestAutoDataForZero() {
		List<Column> columns = new ArrayList<Column>();

		for (int i = 0; i < 4; ++i) {
			List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
			for (int j = 0; j < 1; ++j) {
				float f = (float) Math.random() * 4;
				SubcolumnValue subcolumnValue = new SubcolumnValue(f,
						ChartUtils.pickColor());
				subcolumnValue.setLabel(MyUtil.getNumber2Format(f) + "亿元");
				values.add(subcolumnValue);
			}
			Column column = new Column(values);
			column.setHasLabels(true);
			column.setHasLabelsOnlyForSelected(false);
			columns.add(column);
		}
		return columns;
	}

	/**
	 * 生成自定义的数组
	 */
	private List<Column> generateMyDataForZero() {
		List<Column> columns = new ArrayList<Column>();

		for (int i = 0; i < 4; ++i) {
			List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
			for (int j = 0; j < 1; ++j) {
				SubcolumnValue subcolumnValue = new SubcolumnValue(0f,
						ChartUtils.DEFAULT_WHITE);
				subcolumnValue.setLabel("");
				values.add(subcolumnValue);
			}
			Column column = new Column(values);
			column.setHasLabels(true);
			column.setHasLabelsOnlyForSelected(false);
			columns.add(column);
		}
		return columns;
	}

	/**
	 * Rounding a value in [0, 1) gives index 0 or 1, which picks -1 or 1.
	 */
	private int getSign() {
		int[] sign = new int[] { -1, 1 };
		return sign[Math.round((float) Math.random())];
	}

	// 收益全为0时生成示例数据
	public void setMyChartData0(List<IZcPresenter.Productyield> model) {
		if (model == null)
			return;
		// An empty list leaves flag true and so also gets sample data; any non-zero income only
		// redraws the lists as they stand.
		boolean flag = true;
		for (IZcPresenter.Productyield mProductyield : model) {
			if (mProductyield.getIncome() != 0.0)
				flag = false;
		}
		if (flag) {
			generateAutoData();
		}
		setChartData();
	}

	public void setMyChartData(List<IFdGmBMyPresenter.FdGmBItemNetResult.FdGuiMoBItemNetData> mdGmbList) {
		if (mdGmbList == null || mdGmbList.size() < 1) {
			generateZeroData();
		} else {
			generateMyAxisXLables2AxisPoints(mdGmbList);
		}

		setChartData();

	}

	/**
	 * Index 4 and beyond fall back to the colour of index 0.
	 */
	private String getBarColor(int i) {
		String color = "#B48FFF";
		switch (i) {
		case 0:
			color = "#B48FFF";// 紫色
			break;
		case 1:
			color = "#CF5AE8";// 紫红色
			break;
		case 2:
			color = "#FF6E63";// 红色
			break;
		case 3:
			color = "#5E9AF3";// 蓝色
			break;

		default:
			break;
		}
		return color;
	}
}
