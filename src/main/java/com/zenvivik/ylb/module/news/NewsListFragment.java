/*
 * Shows one news channel, picked by the chnum and cls arguments, as a list that supports
 * pull-to-refresh and load-more. On first view creation it builds the list and adapter around the
 * listData list. It then creates a NewsPresenter that fills that same list, and requests the first
 * page plus, for channel "000" only, a banner. Presenter callbacks pass the page index back,
 * switch load-more on or off, and end the list's refresh states while redrawing. Tapping a row
 * opens its link in WebViewActivity.
 */
package com.zenvivik.ylb.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.module.news.adapter.NewsListAdapter;
import com.zenvivik.ylb.module.news.bean.NewsListResponse;
import com.zenvivik.ylb.module.news.presenter.NewsPresenter;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, NewsListAdapter.OnNewsItemClickListener {

    private View mView;
    private XListView mXListView;

    private NewsListAdapter mAdapter;

    private Bundle mBundle;
    private String chnum, cls;

    private List<NewsListResponse.DataBean.ListBean> listData;

    private int pageIndex = 1, pageSize = 10;
    private NewsPresenter mNewsPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These arguments come from NewsTabFragment's pager. Without them chnum and cls stay null,
        // which skips the banner and sends nulls with the list request.
        mBundle = getArguments();
        if (mBundle != null) {
            chnum = mBundle.getString("chnum");
            cls = mBundle.getString("cls");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and cached, so later calls, as when the pager re-attaches this
        // page, keep the same list contents and page index.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            getConfigureFragmentTitle().hideTitle();
            getConfigureFragmentTitle().hideBack();
            setContentView(inflater.inflate(getLayoutId(), container, false));
            // The order matters: initView creates listData, which initPresenter hands to the
            // presenter, and initData's requests do nothing while mNewsPresenter is still null.
            initView(mView);
            initPresenter();
            initData();
        }
        return mView;
    }

    private void initView(View mView) {
        mXListView = (XListView) mView.findViewById(R.id.fragment_news_listView);
        listData = new ArrayList<>();
        mAdapter = new NewsListAdapter(getActivity(), listData, this);
        mXListView.setAdapter(mAdapter);

        // This anonymous listener receives the list's pull gestures. Refresh reloads the banner
        // and page 1. Load-more asks for the current pageIndex, which the presenter updates
        // through onNewsListRefresh(int).
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                doRequestBanner(true);
                doRequest(true);
            }

            @Override
            public void onLoadMore() {
                doRequest(false);
            }
        });

    }

    private void initPresenter() {
        mNewsPresenter = new NewsPresenter(this, null, listData) {
            @Override
            public void onNewsListRefresh(int pageIndex) {
                super.onNewsListRefresh(pageIndex);
                // Keeps the fragment's page cursor in step with the presenter, so the next
                // load-more asks for the page it reported.
                NewsListFragment.this.pageIndex = pageIndex;
                NewsListFragment.this.refreshView();
            }

            @Override
            public void onNewsListRefresh() {
                super.onNewsListRefresh();
                NewsListFragment.this.refreshView();
            }

            @Override
            public void onHasLoadMore(boolean isHasLoadMore) {
                super.onHasLoadMore(isHasLoadMore);
                if (NewsListFragment.this.mXListView != null) {
                    NewsListFragment.this.mXListView.setPullLoadEnable(isHasLoadMore);
                }
            }

            @Override
            public void onError() {
                super.onError();
                NewsListFragment.this.refreshView();
            }
        };
        mNewsPresenter.initDefault(chnum);
    }

    /**
     * Ends both the refresh and the load-more states, since either kind of request can finish
     * here, then redraws the rows from listData, which the presenter has already changed.
     */
    private void refreshView() {
        if (mXListView != null) {
            mXListView.setRefreshTime(System.currentTimeMillis());
            mXListView.stopRefresh();
            mXListView.stopLoadMore();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void changeTitle(int _id, String title) {

    }

    @Override
    public void refreshTitle(int _id, String title) {

    }

    private int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void initData() {
        doRequestBanner(true);
        doRequest(true);
    }

    private void doRequestBanner(boolean showPb) {
        // The banner is requested only when chnum is exactly "000", and it uses the current
        // pageIndex.
        if (mNewsPresenter != null && chnum != null && chnum.equals("000")) {
            mNewsPresenter.doRequestNewsListBanner(pageIndex, showPb);
        }
    }

    private void doRequest(boolean isRefresh) {
        if (mNewsPresenter != null) {
            if (isRefresh) {
                // A refresh always restarts from page 1. The page size of 10 is sent as the string
                // "10".
                pageIndex = 1;
            }
            mNewsPresenter.doRequestNewsList(chnum, cls, pageIndex, pageSize + "", isRefresh);
        }
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void onNewsItemClick(NewsListResponse.DataBean.ListBean listInfo) {
        // Items of view type 0, 1 or 2 open their link in a web page with an empty title. Any
        // other type does nothing.
        switch (listInfo.getViewType()) {
            case 0: // 纯文字样式
            case 1: // 右边带一张小图
            case 2: // Banner样式
                WebViewActivity.gotoWebViewActivity(getActivity(), "", listInfo.getLink(), false);
                break;
            default:
                break;
        }
    }
}
