/*
 * Shows either yesterday's income or total income, depending on the TYPE argument. The display
 * sits in a list header that holds the total, a per-product column chart, a product income list
 * and a line chart of recent income. When the list presenter reports success for request id 1, the
 * fragment sends the head refresh request with its type. That request's success handler then fills
 * the total text, the column chart, the list and the line chart in turn. The no-data tips start
 * visible, and the chart setters hide or show them again based on the data received.
 */
package com.zenvivik.ylb.ui.fragment.account.zichan;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.chartTubiao.ColumnChartUtil;
import com.zenvivik.ylb.module.chartTubiao.LineZcChartUtil;
import com.zenvivik.ylb.presenter.IHomeEmptyPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.presenter.IZcPresenter;
import com.zenvivik.ylb.utils.MyTypefaceUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class ZcTotalGainFragment extends XListViewFragment implements CommonHandler.MessageHandler {
    public static final String TAG = "ZcTotalGainFragment";
    //类型 0-昨日收益（默认值） 1-总收益
    public static final String TYPE = "TYPE";
    /**
     * Stays 0 unless the arguments carry a TYPE value.
     */
    private int type = 0;
    /**
     * Receives the result of the head request sent from createPresenter. Null data is ignored, and
     * each setter it calls returns early if its views are not yet bound.
     */
    private IZcPresenter iIZcPresenter = new IZcPresenter(this) {
        @Override
        public void onGetHeadRefreshRequestSuccess(ZcNetData zcNetData) {
            if (zcNetData == null) return;

            if (total_gain_tv != null) {
                total_gain_tv.setText(MyUtil.getNumber2Format(zcNetData.getTotalincome()));
            }
            setMyColumnData(zcNetData);
            setMyListData(zcNetData);
            setMyLineData(zcNetData);
        }
    };

    private TextView total_gain_tip_tv;
    private TextView total_gain_tv;
    private TextView zc_column_nodata_tip_tv;
    private TextView zc_line_nodata_tip_tv;
    private LineChartView chart;
    /**
     * The chart and list helpers are created with the fragment but are bound to views only in
     * onCreateView.
     */
    private LineZcChartUtil mLineChartUtil = new LineZcChartUtil();
    private ColumnChartUtil mColumnChartUtil = new ColumnChartUtil();
    private LinearLayout zc_sy_lists;
    private ColumnChartView columnChart;
    private ColumnChartData columnData;
    private ZcSyListViewUtil mZcSyListViewUtil = new ZcSyListViewUtil();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the TYPE key also falls back to 0.
            type = bundle.getInt(TYPE, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        /**使用Header模式*/
        View header = inflater.inflate(R.layout.zc_total_gain_layout, null);
        head_line.setVisibility(View.GONE);
        mXListView.addHeaderView(header);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setHeaderDividersEnabled(false);
        //普通设置
        total_gain_tip_tv = (TextView) header.findViewById(R.id.total_gain_tip_tv);
        total_gain_tv = (TextView) header.findViewById(R.id.total_gain_tv);
        // Any type other than 0 or 1 keeps the label text that the layout defines.
        if (type == 0) {
            total_gain_tip_tv.setText("昨日收益(元)");
        } else if (type == 1) {
            total_gain_tip_tv.setText("总收益(元)");
        }
        total_gain_tv.setTypeface(MyTypefaceUtil.getMyFontFace());//字体

        /**收益列表*/
        zc_sy_lists = (LinearLayout) header.findViewById(R.id.zc_sy_lists);
        mZcSyListViewUtil.init(zc_sy_lists, inflater);

        /**折线图*/
        chart = (LineChartView) header.findViewById(R.id.chart);
        mLineChartUtil.setMyLineChart(chart);
        // Clicks on the line chart go to this fragment's onClick, which only forwards them to the
        // superclass.
        chart.setOnClickListener(ZcTotalGainFragment.this);

        /**柱状图*/
        columnChart = (ColumnChartView) header.findViewById(R.id.barchart);
        mColumnChartUtil.setMyColumnChart(columnChart);

        zc_column_nodata_tip_tv = (TextView) header.findViewById(R.id.zc_column_nodata_tip_tv);
        zc_line_nodata_tip_tv = (TextView) header.findViewById(R.id.zc_line_nodata_tip_tv);

        // Both tips are shown until data arrives. setMyColumnData and setMyLineData are the only
        // places that hide them.
        zc_column_nodata_tip_tv.setVisibility(View.VISIBLE);
        zc_line_nodata_tip_tv.setVisibility(View.VISIBLE);

        initView();
        setClickListener();
        return view;
    }


    /**
     * Left empty, so the onResume call to refreshFragment does nothing here.
     */
    @Override
    public void refreshFragment() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    public void setXListViewdivider() {
        // The divider drawable comes from a colour resource, but with height 0 no separator is
        // drawn between rows.
        Drawable main_line = ContextCompat.getDrawable(getContext(), R.color.main_line);
        mXListView.setDivider(main_line);
        mXListView.setDividerHeight(0);
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // The adapter starts with no data and uses the home empty layout for its rows.
        YlbBaseListAdapter baseListAdapter = new YlbBaseListAdapter(getActivity(), null,
                R.layout.home_empty_layout, IHomeEmptyPresenter.HomeEmptyViewHolder.class);
        return baseListAdapter;
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Forwards each list callback to the fragment's onMy* handlers. Only a success for request
        // id 1 also sends the head request with the current type.
        return new IHomeEmptyPresenter(this) {
            @Override
            public void onRequestSuccess(int id, List<? extends BaseBean> dataList) {
                ZcTotalGainFragment.this.onMyRequestSuccess(id, dataList);
                if (id == 1) {
                    ZcTotalGainFragment.this.iIZcPresenter.sendHeadRefreshRequest(ZcTotalGainFragment.this.type);
                }
            }

            @Override
            public void onRequestStart(int id) {
                ZcTotalGainFragment.this.onMyRequestStart(id);
            }

            @Override
            public void onRequestEnd(int id) {
                ZcTotalGainFragment.this.onMyRequestEnd(id);
            }

            @Override
            public void onRequestFailure(int id) {
                // The presenter's own failure handling runs first, then the fragment's handler.
                super.onRequestFailure(id);
                ZcTotalGainFragment.this.onMyRequestFailure(id);
            }

            @Override
            public void onRefreshPage() {
                ZcTotalGainFragment.this.onMyRefreshPage();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    public void onXListItemClicked(BaseBean baseBean, int position) {

    }



    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment has lost its context are dropped.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {

        }
    }

    /**
     * 消息Handler
     */
    private Handler mHandler = new CommonHandler(this);

    @Override
    public void changeTitle(int position, String title) {

    }


    @Override
    public void refreshTitle(int oldCurrentIndex, String oldCurrentTitle) {

    }

    @Override
    public void setClickListener() {

    }

    /**
     * Returns before touching the tip when the product list is null or empty, so the tip stays as
     * it was. Otherwise the tip is hidden, then shown again if total income is exactly 0. For
     * example, two products with totalincome 0.0 get a drawn chart and a visible tip.
     */
    private void setMyColumnData(IZcPresenter.ZcNetData zcNetData) {
        if (zcNetData == null) return;
        if (zcNetData.getProductyieldlist() == null || zcNetData.getProductyieldlist().size() < 1)
            return;
        if (columnChart == null || mColumnChartUtil == null) return;
        if (zc_column_nodata_tip_tv != null)
            zc_column_nodata_tip_tv.setVisibility(View.GONE);
        if (zc_column_nodata_tip_tv != null && zcNetData.getTotalincome() == 0d)
            zc_column_nodata_tip_tv.setVisibility(View.VISIBLE);
        mColumnChartUtil.setMyChartData(zcNetData.getProductyieldlist());
    }

    /**
     * A null or empty 30-day list shows the tip and passes true to the chart helper. A non-empty
     * list hides the tip and passes false. The whole data object goes to the helper in both cases.
     */
    private void setMyLineData(IZcPresenter.ZcNetData zcNetData) {
        if (zcNetData == null) return;
        if (chart == null || mLineChartUtil == null) return;
        List<IZcPresenter.Last30daysincome> last30daysincome = zcNetData.getLast30daysincome();
        boolean isVisibility = false;
        if (last30daysincome == null || zcNetData.getLast30daysincome().size() < 1) {
            if (zc_line_nodata_tip_tv != null)
                zc_line_nodata_tip_tv.setVisibility(View.VISIBLE);
            isVisibility = true;
        } else {
            if (zc_line_nodata_tip_tv != null)
                zc_line_nodata_tip_tv.setVisibility(View.GONE);
        }
        mLineChartUtil.setMyChartData(zcNetData, isVisibility);
    }

    /**
     * Always passes type 0, so the rows show each product's income on both tabs.
     */
    private void setMyListData(IZcPresenter.ZcNetData zcNetData) {
        if (zcNetData == null || zcNetData.getProductyieldlist() == null
                || zcNetData.getProductyieldlist().size() < 1) return;
        if (mZcSyListViewUtil == null || zc_sy_lists == null) return;
        mZcSyListViewUtil.setMyListData(zcNetData.getProductyieldlist(), 0);
    }

    /**
     * Math.random() is in [0, 1), and rounding it gives index 0 or 1. For example, 0.3 gives -1
     * and 0.7 gives 1.
     */
    private int getSign() {
        int[] signs = {-1, 1};
        return signs[Math.round((float) Math.random())];
    }

    /**
     * Generates columns with subcolumns.
     */
    private void generateNegativeSubcolumnsData() {
        int numSubcolumns = 1;
        int numColumns = 7;//总列数
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                getSign();
            }
            switch (i) {
                case 0:
                    values.add(new SubcolumnValue(26, ChartUtils.pickColor()));
                    break;
                case 1:
                    values.add(new SubcolumnValue(36, ChartUtils.pickColor()));
                    break;
                case 2:
                    values.add(new SubcolumnValue(20, ChartUtils.pickColor()));
                    break;
                case 3:
                    values.add(new SubcolumnValue(56, ChartUtils.pickColor()));
                    break;
                case 4:
                    values.add(new SubcolumnValue(26, ChartUtils.pickColor()));
                    break;
                case 5:
                    values.add(new SubcolumnValue(26, ChartUtils.pickColor()));
                    break;
                case 6:
                    values.add(new SubcolumnValue(-6, ChartUtils.pickColor()));
                    break;
            }

            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }
        columnData = new ColumnChartData(columns);


        List<AxisValue> values_axis = new ArrayList<AxisValue>();
        values_axis.add(new AxisValue(-50).setLabel("-50"));
        values_axis.add(new AxisValue(-25).setLabel("-25"));
        values_axis.add(new AxisValue(0).setLabel("0"));
        values_axis.add(new AxisValue(25).setLabel("25"));
        values_axis.add(new AxisValue(50).setLabel("50"));
        // Base axis for a single column chart.
        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);
        columnData.setAxisXBottom(axisX);
        columnData.setAxisYLeft(axisY);
        columnChart.setColumnChartData(columnData);
    }

    private void setMyAdsHeight() {

    }

}
