/*
 * Shows an asset summary as the header of a pull-to-refresh list: a pie chart plus a list of rows,
 * both built from one server response. When the list presenter reports a successful page-1 load,
 * the fragment asks an IZcPresenter for the total data. That presenter's success callback passes
 * the result to ZcTotalViewUtil for the chart and to ZcSyListViewUtil for the rows. The list
 * adapter is created with a null list and the home_empty_layout item, so the header holds the
 * content this screen is built around. Both view utilities are initialised in onCreateView, and
 * each setter returns early while its target view is still null.
 */
package com.zenvivik.ylb.ui.fragment.account.zichan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.presenter.IHomeEmptyPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.presenter.IZcPresenter;

import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.PieChartView;

public class ZcTotalZcFragment extends XListViewFragment implements CommonHandler.MessageHandler {

    public static final String TAG = ZcTotalZcFragment.class.getSimpleName();
    private PieChartData data;
    private PieChartView chart;

    private ZcSyListViewUtil mZcSyListViewUtil = new ZcSyListViewUtil();
    private ZcTotalViewUtil mZcTotalViewUtil = new ZcTotalViewUtil();

    private LinearLayout zc_sy_lists;

    /**
     * This anonymous presenter's success callback is the only place chart and row data are
     * applied. A null response is dropped without touching either view.
     */
    private IZcPresenter iIZcPresenter = new IZcPresenter(this) {
        @Override
        public void onGetHeadRefreshRequestTotalZcSuccess(IZcPresenter.ZcTotalNetData serverData) {
            //request data success
            if(serverData==null)return;
            setMyPieData(serverData);
            setMyListData(serverData);
        }
    };

    /**
     * Messages posted to this handler are routed back to handleMessage below through
     * CommonHandler.
     */
    private Handler mHandler = new CommonHandler(this);

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        View contentView = inflater.inflate(R.layout.zc_total_zc_layout, null);
        head_line.setVisibility(View.GONE);
        // The summary layout is added as a list header rather than placed above the list, so it
        // scrolls together with the list rows.
        mXListView.addHeaderView(contentView);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setHeaderDividersEnabled(false);

        zc_sy_lists = (LinearLayout) contentView.findViewById(R.id.zc_sy_lists);
        // The row container is handed to ZcSyListViewUtil here; until this runs, zc_sy_lists is
        // null and setMyListData returns without drawing.
        mZcSyListViewUtil.init(zc_sy_lists, inflater);

        chart = (PieChartView) contentView.findViewById(R.id.piechart);
        // Chart clicks reach onClick below, where the piechart case only breaks after
        // super.onClick has run.
        chart.setOnClickListener(this);
        mZcTotalViewUtil.init(getActivity(), chart);


        initView();
        setClickListener();
        return rootView;
    }

    @Override
    public void setXListViewdivider() {
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        // With a divider height of zero no space is left between rows, so the main_line drawable
        // does not appear.
        mXListView.setDividerHeight(0);
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.piechart:
                break;
            default:
                break;
        }
    }


    @Override
    public void setClickListener() {

    }

    @Override
    public void refreshTitle(int titleType, String rightTitle) {

    }

    @Override
    public void changeTitle(int index, String id) {

    }

    @Override
    public void onXListItemClicked(BaseBean baseBean, int position) {
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        return new YlbBaseListAdapter(getActivity(), null, R.layout.home_empty_layout, IHomeEmptyPresenter.HomeEmptyViewHolder.class);
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Each callback forwards to the base class's onMy... handler, so the usual list start,
        // end, failure and refresh handling still runs.
        return new IHomeEmptyPresenter(this) {

            @Override
            public void onRequestSuccess(int pageNo, List<? extends BaseBean> beanList) {
                onMyRequestSuccess(pageNo, beanList);
                // Only page 1, which is a refresh, triggers the total request; a load of page 2 or
                // later updates only the list, so the chart and rows reload once per pull.
                if (pageNo == 1) {//刷新操作
                    iIZcPresenter.sendHeadRefreshRequestTotalZc();
                }
            }

            @Override
            public void onRequestStart(int pageNo) {
                onMyRequestStart(pageNo);
            }

            @Override
            public void onRequestEnd(int pageNo) {
                onMyRequestEnd(pageNo);
            }

            @Override
            public void onRequestFailure(int pageNo) {
                // On failure the presenter's own handling runs first, then the fragment's.
                super.onRequestFailure(pageNo);
                onMyRequestFailure(pageNo);
            }

            @Override
            public void onRefreshPage() {
                onMyRefreshPage();
            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    public void handleMessage(Message msg) {
        // A message can arrive after the fragment has detached, when getContext() returns null; it
        // is ignored in that case. No what value has its own case, so every message reaches
        // default.
        if (getContext() == null)
            return;
        switch (msg.what) {
            default:
                break;
        }
    }

    private void setMyListData(IZcPresenter.ZcTotalNetData serverData) {
        // Returns with nothing changed when the list is null or empty, so a response whose
        // totallist has size 0 leaves the previously shown rows in place.
        if (serverData == null || serverData.getTotallist() == null || serverData.getTotallist().size()<1)return;
        if (mZcSyListViewUtil == null || zc_sy_lists == null) return;
        mZcSyListViewUtil.setMyListData(serverData.getTotallist(), 1);
    }

    private void setMyPieData(IZcPresenter.ZcTotalNetData serverData) {
        if (serverData == null || serverData.getTotallist() == null || serverData.getTotallist().size()<1)return;
        // The whole response is passed on, yet the chart is skipped under the same empty-totallist
        // rule as the rows.
        if (chart == null || mZcTotalViewUtil == null) return;
        mZcTotalViewUtil.setMyPieData(serverData);
    }
}
