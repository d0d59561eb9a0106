/*
 * Base fragment for a paged list shown under a floating title bar whose background darkens as the
 * list scrolls. Subclasses supply the adapter and presenter in onCreate, and onCreateView puts the
 * list-and-title layout into the base fragment's content container and wires refresh, load-more,
 * item clicks and scroll callbacks. Requests go to the presenter as (last id, page, size, action).
 * The onMyRequest methods take the same action codes and update pageNum, the adapter rows, whether
 * loading more is allowed, and the no-data tip.
 */
package com.zenvivik.ylb.common.base.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.TipViewUtil;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class XListFloatTitleFragment extends BaseFragment implements XListView.OnXScrollListener, XListView.XListViewOnOperateScrollerListener {

    /**
     * Action codes sent to refreshPage and passed back to the onMyRequest methods to tell a
     * replace from an append.
     */
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOAD_MORE = 2;
    /**
     * This is a mutable static, so changing it affects every instance. A returned page shorter
     * than this turns load-more off.
     */
    public static int DEFAULT_PAGE_SIZE = 20;
    public static final String DEFAULT_DATA_ID = "0";
    protected XListView mXListView;
    protected ViewGroup xlistview_include_layout;
    private YlbBaseListAdapter mAdapter = null;
    /**
     * The number of pages loaded so far: reset to 1 by a refresh and raised by one for each
     * successful load-more.
     */
    protected int pageNum = 1;
    private IXListViewPresenter mIXListViewPresenter;


    protected View float_title_layout;
    protected ImageView float_title_left_iv;
    protected ImageView float_title_right_iv;
    protected TextView float_title_toptitle_tv;

    public XListView getXListView() {
        return mXListView;
    }

    public void setXListView(XListView listView) {
        this.mXListView = listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the adapter and presenter already exist when initView wires
        // them to the list.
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
                // Pull-to-refresh always asks for page 1 from the default id.
                mIXListViewPresenter.refreshPage(DEFAULT_DATA_ID, 1, DEFAULT_PAGE_SIZE, TYPE_REFRESH);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after pageNum, starting after the adapter's last id. pageNum
                // itself only grows once the result arrives in onMyRequestSuccess.
                mIXListViewPresenter.refreshPage(mAdapter.getLastDataId(), pageNum + 1, DEFAULT_PAGE_SIZE, TYPE_LOAD_MORE);
            }
        });
        mXListView.setAdapter(mAdapter);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read through the view's own adapter, so position i resolves the same
                // way the list shows it. Null and non-BaseBean items are ignored.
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
        // The base view is created first because it supplies the content container that is filled
        // below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        xlistview_include_layout = (ViewGroup) inflater.inflate(R.layout.xlistview_float_title_layout, container, false);
        mXListView = (XListView) xlistview_include_layout.findViewById(R.id.listView);
        // Lets header drags reach onHeaderScroller, which shows or hides the floating title.
        mXListView.setXListViewOnOperateScrollerListener(this);
        setXListViewdivider();
        float_title_layout = xlistview_include_layout.findViewById(R.id.float_title_layout);
        float_title_left_iv = (ImageView) xlistview_include_layout.findViewById(R.id.float_title_left_iv);
        float_title_right_iv = (ImageView) xlistview_include_layout.findViewById(R.id.float_title_right_iv);
        float_title_toptitle_tv = (TextView) xlistview_include_layout.findViewById(R.id.float_title_toptitle_tv);
        // Both title icons report to this fragment's own click handler.
        float_title_left_iv.setOnClickListener(this);
        float_title_right_iv.setOnClickListener(this);
        setToolbarHeight(getActivity(), float_title_layout);
        // Replaces whatever content held with the list layout.
        content.removeAllViews();
        content.addView(xlistview_include_layout);
        // Needs mXListView from above and mAdapter from onCreate to be set.
        initView();
        return view;
    }

    public void setXListViewdivider() {
        // A colour resource is used as the divider drawable, at 1 px high.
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
        // A null result counts as an empty page, so a refresh with null clears the list.
        if (beans == null) {
            beans = new ArrayList<BaseBean>();
        }
        // A refresh replaces the rows, resets pageNum and scrolls to the top; a load-more appends
        // and raises pageNum. Any other action only reaches the checks below.
        if (action == TYPE_REFRESH) {
            pageNum = 1;
            mAdapter.setListData(beans);
            mXListView.setRefreshTime(System.currentTimeMillis());
            mXListView.setSelection(0);
        } else if (action == TYPE_LOAD_MORE) {
            pageNum++;
            mAdapter.addListData(beans);
        }
        // Example with the default size of 20: 20 rows keep load-more on, while 7 rows or an empty
        // result turn it off.
        if (beans.size() < DEFAULT_PAGE_SIZE) {
            mXListView.setPullLoadEnable(false);
        } else {
            mXListView.setPullLoadEnable(true);
        }
        // An empty adapter hides the list and shows a tip whose reload button calls onLoad;
        // pageNum is 1 by then.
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

    public void onMyRequestStart(int action) {
        // The loading indicator only shows when no rows are displayed, so a refresh over existing
        // rows relies on the list's own animation.
        if (mAdapter.getCount() == 0) {
            showLoading(mIXListViewPresenter.getRequest());
        }
    }

    public void onMyRequestEnd(int action) {
        // Stops the pull animation that matches the action, then always hides the loading
        // indicator.
        if (action == TYPE_REFRESH) {
            mXListView.stopRefresh();
        } else if (action == TYPE_LOAD_MORE) {
            mXListView.stopLoadMore();
        }
        hideLoading(mIXListViewPresenter.getRequest());
    }

    @Override
    protected void onLoad() {
        // Sends the current pageNum but with TYPE_REFRESH, so success replaces the rows and sets
        // pageNum back to 1.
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
        switch (scrollState) {
            // The floating title is shown again once scrolling stops.
            case SCROLL_STATE_IDLE:
                float_title_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 标题栏背景随列表滚动由透明渐变为主色
        View first = view.getChildAt(0);
        // With no visible child there is no offset to measure, so the colour is left as it is.
        if (first == null) {
            return;
        }
        int topPosition = first.getTop();
        // Past the second item, 200 is subtracted. Example: a child top of -10 at item 3 becomes
        // -210, which gives the full colour.
        if (firstVisibleItem > 1) {
            topPosition -= 200;
        }
        // Above -60 the bar is transparent with no title text, from -61 to -120 it uses the 80 %
        // colour, and below -120 the full colour; exactly -60 matches no branch and keeps the
        // previous background.
        if (topPosition > -60) {
            float_title_layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            float_title_toptitle_tv.setText("");
        } else if (topPosition < -120) {
            float_title_layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else if (topPosition < -60) {
            float_title_layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary80));
        }
    }

    public IXListViewPresenter getIXListViewPresenter() {
        return mIXListViewPresenter;
    }

    public void setIXListViewPresenter(IXListViewPresenter presenter) {
        this.mIXListViewPresenter = presenter;
    }

    @Override
    public void onOperateScroller(float diff) {
    }

    @Override
    public void onHeaderScroller(float diff) {
        // A positive diff hides the floating title; zero or a negative value shows it.
        if (diff > 0) {
            float_title_layout.setVisibility(View.GONE);
        } else {
            float_title_layout.setVisibility(View.VISIBLE);
        }
    }
}
