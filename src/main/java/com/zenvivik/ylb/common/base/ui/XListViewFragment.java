/*
 * Base fragment for a paged list with head and foot containers around it. Subclasses supply the
 * adapter and presenter in onCreate, and onCreateView puts the include layout into the base
 * fragment's content container and wires refresh, load-more and item clicks. The onMyRequest
 * methods take the action codes back and update pageNum, the rows and whether loading more is
 * allowed. When the list ends up empty, it either hides the list behind a reload tip or, if
 * setShowListHeadWhenNoData(true) was called, keeps the list on screen.
 */
package com.zenvivik.ylb.common.base.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.TipViewUtil;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class XListViewFragment extends BaseFragment implements XListView.OnXScrollListener {

    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOAD_MORE = 2;
    /**
     * A page shorter than this turns load-more off. As a mutable static, it is shared by every
     * instance.
     */
    public static int DEFAULT_PAGE_SIZE = 20;
    public static final String DEFAULT_DATA_ID = "0";
    protected XListView mXListView;
    protected ViewGroup xlistview_include_layout;
    private YlbBaseListAdapter mAdapter = null;
    /**
     * Starts at 1, is reset to 1 by a refresh or an empty list, and grows by one for each
     * successful load-more.
     */
    protected int pageNum = 1;
    private IXListViewPresenter mIXListViewPresenter;

    /**
     * Containers from the include layout that subclasses can fill above and below the list.
     */
    protected ViewGroup head, foot;
    protected View head_line;

    public XListView getXListView() {
        return mXListView;
    }

    public void setXListView(XListView listView) {
        this.mXListView = listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the adapter and presenter before onCreateView, which needs both through
        // initView.
        initData();
    }

    private void initData() {
        mAdapter = createListAdaper();
        mIXListViewPresenter = createPresenter();
    }

    public void initView() {
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mIXListViewPresenter.refreshPage(DEFAULT_DATA_ID, 1, DEFAULT_PAGE_SIZE, TYPE_REFRESH);
            }

            @Override
            public void onLoadMore() {
                // Continues after the adapter's last id with the next page number.
                mIXListViewPresenter.refreshPage(mAdapter.getLastDataId(), pageNum + 1, DEFAULT_PAGE_SIZE, TYPE_LOAD_MORE);
            }
        });
        mXListView.setAdapter(mAdapter);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the item through the list's own adapter, so position i matches what is
                // shown; other item types are ignored.
                Object obj = adapterView.getAdapter().getItem(i);
                if (obj != null && obj instanceof BaseBean) {
                    onXListItemClicked((BaseBean) obj, i);
                }
            }
        });
        mXListView.setOnScrollListener(this);
        mAdapter.setListView(mXListView);
    }

    /**
     * Item被点击时触发
     *
     * @param bean
     * @param i
     */
    public abstract void onXListItemClicked(BaseBean bean, int i);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view supplies content, so it is created before the include layout is added to
        // it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        xlistview_include_layout = (ViewGroup) inflater.inflate(R.layout.xlistview_include_layout, container, false);
        head = (ViewGroup) xlistview_include_layout.findViewById(R.id.head);
        foot = (ViewGroup) xlistview_include_layout.findViewById(R.id.foot);

        head_line = xlistview_include_layout.findViewById(R.id.head_line);
        mXListView = (XListView) xlistview_include_layout.findViewById(R.id.listView);
        setXListViewdivider();
        // Any earlier content is replaced by the list layout.
        content.removeAllViews();
        content.addView(xlistview_include_layout);
        initView();
        return view;
    }

    public void setXListViewdivider() {
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        mXListView.setDividerHeight(1);
    }

    public void onMyRequestFailure(int action) {
    }

    public void onMyRefreshPage() {
        TipViewUtil.removeTipView(content);
        mXListView.setVisibility(View.VISIBLE);
    }

    public void onMyRequestSuccess(int action, List<? extends BaseBean> beans) {
        if (beans == null) {
            // Treating null as an empty page lets a refresh clear the list and turn load-more off.
            beans = new ArrayList<BaseBean>();
        }
        if (action == TYPE_REFRESH) {
            pageNum = 1;
            mAdapter.setListData(beans);
            mXListView.setRefreshTime(System.currentTimeMillis());
            mXListView.setSelection(0);
        } else if (action == TYPE_LOAD_MORE) {
            pageNum++;
            mAdapter.addListData(beans);
        }
        // Example at 20 per page: 20 rows keep load-more on, 19 turn it off.
        if (beans.size() < DEFAULT_PAGE_SIZE) {
            mXListView.setPullLoadEnable(false);
        } else {
            mXListView.setPullLoadEnable(true);
        }
        // Picks the empty-list handling from the flag set through setShowListHeadWhenNoData.
        if (!isShowListHeadWhenNoData) {
            showNoDataTip();
        } else {
            showNoDataTipHoldHead();
        }
    }

    public void showNoDataTip() {
        // Only acts when the adapter is empty: it hides the list and shows a tip whose reload
        // calls onLoad with pageNum back at 1.
        if (mAdapter.getCount() == 0) {
            pageNum = 1;
            mXListView.setVisibility(View.GONE);
            TipViewUtil.setNoDataTip(getActivity(), content, "暂无数据", new TipViewUtil.TipCallBack() {

                @Override
                public void onReloadClick() {
                    onLoad();
                }
            });
        }
    }

    /**
     * False by default, so an empty list is replaced by the no-data tip.
     */
    private boolean isShowListHeadWhenNoData = false;

    public void setShowListHeadWhenNoData(boolean isShowListHeadWhenNoData) {
        this.isShowListHeadWhenNoData = isShowListHeadWhenNoData;
    }

    public void showNoDataTipHoldHead() {
        // Keeps the list visible when empty so its headers stay on screen; no tip is shown.
        if (mAdapter.getCount() == 0) {
            pageNum = 1;
            mXListView.setVisibility(View.VISIBLE);
        }
    }

    public void onMyRequestStart(int action) {
        // Shows the loading indicator only while no rows are displayed.
        if (mAdapter.getCount() == 0) {
            showLoading(mIXListViewPresenter.getRequest());
        }
    }

    public void onMyRequestEnd(int action) {
        // Ends the pull animation that matches the action before hiding the loading indicator.
        if (action == TYPE_REFRESH) {
            mXListView.stopRefresh();
        } else if (action == TYPE_LOAD_MORE) {
            mXListView.stopLoadMore();
        }
        hideLoading(mIXListViewPresenter.getRequest());
    }

    @Override
    protected void onLoad() {
        // Sent as TYPE_REFRESH, so the result replaces the rows whatever pageNum is.
        mIXListViewPresenter.refreshPage(DEFAULT_DATA_ID, pageNum, DEFAULT_PAGE_SIZE, TYPE_REFRESH);
    }

    //子类实现
    public abstract YlbBaseListAdapter createListAdaper();

    public abstract IXListViewPresenter createPresenter();

    public YlbBaseListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onXScrolling(View view) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public IXListViewPresenter getIXListViewPresenter() {
        return mIXListViewPresenter;
    }

    public void setIXListViewPresenter(IXListViewPresenter presenter) {
        this.mIXListViewPresenter = presenter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    @Override
    public View getSlidableView() {
        // Hands the list to BaseFragment when it asks for this fragment's slidable view.
        return mXListView;
    }
}
