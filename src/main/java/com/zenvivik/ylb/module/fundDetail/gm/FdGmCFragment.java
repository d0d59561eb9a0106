/*
 * Shows the holder-structure screen for one fund as a list whose header holds the column chart,
 * with rows bound through the fd_gmc_item_layout view holder. onCreate reads the fund code from
 * the "Fundcode" argument and passes it to the presenter, and onCreateView inflates the header and
 * attaches the chart helper before any data arrives. The anonymous presenter sends two kinds of
 * results back: list data goes to the base list handling and toggles the list's empty layout,
 * while holder-structure data goes to FdGmCColumnChartUtil and toggles the chart's empty text.
 */
package com.zenvivik.ylb.module.fundDetail.gm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseListViewItemLongClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;

public class FdGmCFragment extends XListViewFragment implements CommonHandler.MessageHandler {

    public static final String TAG = "FdGmCFragment";
    private Bundle bundle;
    private String fundcode = "";
    private String title = "持有人结构";
    private ColumnChartView columnChart; // 统计图表
    private ColumnChartData columnData; // 统计图表数据组
    private View fd_empty_layout;
    private TextView barchart_empty_tv;
    /**
     * setMyChartData needs this helper's setMyColumnChart call to have run first, since it redraws
     * through the stored chart view.
     */
    private FdGmCColumnChartUtil mColumnChartUtil = new FdGmCColumnChartUtil();
    /**
     * Passes its messages to handleMessage below through the MessageHandler interface this class
     * implements.
     */
    private Handler mHandler = new CommonHandler(this);

    /**
     * Opens this fragment on its own in a SingleFragmentActivity; the "Fundcode" key must match
     * the one onCreate reads.
     */
    public static void launch(Context context, String fundCode) {
        Bundle bundle = new Bundle();
        bundle.putString("Fundcode", fundCode);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG,
                "", 0, FdGmCFragment.class, bundle));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or empty code shows a toast and calls finish(), but neither branch
        // returns, so the lines below still run, with fundcode possibly empty.
        bundle = getArguments();
        if (bundle != null) {
            fundcode = bundle.getString("Fundcode", "");
            if (TextUtils.isEmpty(fundcode)) {
                showToast("参数错误，请重试");
                finish();
            }
        } else {
            showToast("参数错误，请重试");
            finish();
        }
        options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);
        // The inherited page size is set before the presenter gets its parameters.
        DEFAULT_PAGE_SIZE = 20;
        // The presenter gets the fund code here, before any view exists.
        getIFdGmCMyPresenter().setMyParams(fundcode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        setMyTitleBar();

        // Keeps the header, and with it the chart and both empty views, visible when the list has
        // no rows.
        setShowListHeadWhenNoData(true);
        View headView = inflater.inflate(
                R.layout.fd_gmc_head_layout, null);
        View foot = inflater.inflate(R.layout.fd_head_fenge_line, null);
        columnChart = (ColumnChartView) headView.findViewById(R.id.barchart);
        // Attaching the chart draws an empty chart at once, and this must come before any
        // setMyChartData call from the presenter.
        mColumnChartUtil.setMyColumnChart(columnChart);
        fd_empty_layout = headView.findViewById(R.id.fd_empty_layout);
        barchart_empty_tv = (TextView) headView.findViewById(R.id.barchart_empty_tv);
        mXListView.addHeaderView(headView);
        mXListView.addFooterView(foot);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setOnScrollListener(FdGmCFragment.this);
        setClickListener();
        mXListView.setHeaderDividersEnabled(false);
        mXListView.setPullRefreshEnable(false);

        initView();

        setClickListener();
        return view;
    }

    @Override
    public void setXListViewdivider() {
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        // With a height of zero no divider is drawn, even though a drawable is set.
        mXListView.setDividerHeight(0);
        mXListView.setHeaderDividersEnabled(false);
    }

    @Override
    public void setClickListener() {
    }

    @Override
    public void onClick(View v) {
        // Any exception from the base click handling is caught here and dropped, so it never
        // reaches the caller.
        try {
            super.onClick(v);
            switch (v.getId()) {
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        return new YlbBaseListAdapter(getActivity(), null,
                R.layout.fd_gmc_item_layout, IFdGmCMyPresenter.FdGmcItemViewHolder.class) {

            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                // Only taps on the row root view reach onMyListItemClicked, which gets the item at
                // the listener's stored position.
                return new BaseListViewItemClickListener(position) {
                    @Override
                    public void onMyClick(View v) {
                        switch (v.getId()) {
                            case R.id.fd_gmc_root:
                                onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                        }
                    }
                };
            }

            @Override
            public BaseListViewItemLongClickListener createListViewItemLongClickListener(int position) {
                return new BaseListViewItemLongClickListener(position) {
                    @Override
                    public boolean onMyLongClick(View v) {
                        switch (v.getId()) {
                            case R.id.fd_gmc_root:
                                onMyListItemLongClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                        }
                        // Returning true marks the long press as consumed for every view,
                        // including views the switch does not match.
                        return true;
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
    }

    public void onMyListItemClicked(BaseBean baseBean, int position) {

    }

    public void onMyListItemLongClicked(BaseBean baseBean, int position) {

    }

    @Override
    public void onXListItemClicked(BaseBean baseBean, int position) {
    }

    @Override
    public IXListViewPresenter createPresenter() {
        return new IFdGmCMyPresenter(this) {

            @Override
            public void onRequestSuccess(int requestCode, List<? extends BaseBean> dataList) {
                // The base list handling runs first, and the list empty layout is then shown only
                // when the result is null or empty.
                FdGmCFragment.this.onMyRequestSuccess(requestCode, dataList);
                if (dataList != null && dataList.size() >= 1) {
                    fd_empty_layout.setVisibility(View.GONE);
                } else {
                    fd_empty_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestStart(int requestCode) {
                FdGmCFragment.this.onMyRequestStart(requestCode);
            }

            @Override
            public void onRequestEnd(int requestCode) {
                FdGmCFragment.this.onMyRequestEnd(requestCode);
            }

            @Override
            public void onRequestFailure(int requestCode) {
                // The presenter's own failure handling runs before the fragment's.
                super.onRequestFailure(requestCode);
                FdGmCFragment.this.onMyRequestFailure(requestCode);
            }

            @Override
            public void onRefreshPage() {
                FdGmCFragment.this.onMyRefreshPage();
            }

            @Override
            public void onGetMyGmCSuccess(List<IFdGmCMyPresenter.FdGmCItemNetResult.FdGmCItemNetData> fdGmCDataList) {
                // For null or empty data the helper draws four zero columns, and the same test
                // shows the chart's empty text.
                mColumnChartUtil.setMyChartData(fdGmCDataList);
                if (fdGmCDataList == null || fdGmCDataList.size() < 1) {
                    barchart_empty_tv.setVisibility(View.VISIBLE);
                } else {
                    barchart_empty_tv.setVisibility(View.GONE);
                }
            }
        };
    }


    /**
     * 刷新Fragment
     */
    @Override
    public void refreshFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops messages that arrive while the fragment has no context.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {

        }
    }

    public IFdGmCMyPresenter getIFdGmCMyPresenter() {
        // This cast holds only while the base presenter is the IFdGmCMyPresenter built in
        // createPresenter.
        return (IFdGmCMyPresenter) getIXListViewPresenter();
    }

    @Override
    public void changeTitle(int position, String titleName) {

    }

    @Override
    public void refreshTitle(int position, String titleName) {

    }

    public void setMyTitleBar() {

    }

}
