/*
 * Shows fund search results for the text typed on the search screen, driven mostly by broadcasts.
 * EDIT_INPUT_CHANGED sets new query parameters and reloads page 1. CLEAR_MY_DATA posts message 0
 * to the handler, which reloads with a fixed keyword. The follow-codes broadcast invalidates every
 * row. The receiver is registered in onStart and unregistered in onStop. Tapping a row saves a
 * search history entry and opens the fund's web page. Tapping the add icon asks
 * IFollowFundPresenter to follow the fund; on success the code is recorded in
 * MyFollowForSearchUtil and a handler message redraws that one row. TipViewUtil.isSearch stays
 * true from onCreateView until onDestroyView, which also clears the view holder's static
 * searchContent.
 */
package com.zenvivik.ylb.ui.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.TipViewUtil;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.ListViewFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.db.greendao.SearchHistoryEntity;
import com.zenvivik.ylb.db.greendao.utils.SearchHistoryEntityDaoUtil;
import com.zenvivik.ylb.presenter.IFollowFundPresenter;
import com.zenvivik.ylb.presenter.IFundItemPresenter;
import com.zenvivik.ylb.presenter.ISearchResultPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import java.util.List;

/**
 * 搜索界面
 */
public class SearchResultFragment extends ListViewFragment implements CommonHandler.MessageHandler {

    /**
     * Broadcast action that makes this fragment reset its results through handler message 0.
     */
    public static final String CLEAR_MY_DATA = "CLEAR_MY_DATA";

    public static final String TAG = "SearchResultFragment";

    /**
     * Handler message codes. Code 0, with no constant, is the reset request. UPDATE_LIST_ITEM
     * carries the row index in arg1 and the bean in obj.
     */
    public static final int HANDLER_UPDATE_LIST_ITEM = 1;
    public static final int HANDLER_UPDATE_ALL_LIST_ITEM = 2;

    /**
     * Text view taken from the search result header layout.
     */
    protected TextView search_result_num_tv;

    /**
     * 跳转到 SearchResultFragment
     */
    public static void launch(Context context) {
        Intent intent = SingleFragmentActivity.createIntent(context, TAG, "", 0, SearchResultFragment.class, null);
        context.startActivity(intent);
    }

    /**
     * CommonHandler passes every message back to handleMessage below through the MessageHandler
     * interface.
     */
    private Handler mHandler = new CommonHandler(this);

    @Override
    public void handleMessage(Message msg) {
        // Messages can still arrive after the fragment is detached; with no context the presenter
        // and adapter calls are skipped.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                // Resets the query to page 1 with the default page size and a fixed keyword, then
                // reloads using the same page arguments.
                getISearchResultPresenter().setRequestParams("0", 1, XListViewFragment.DEFAULT_PAGE_SIZE, 1, "ffffffffffffffffffff");
                getISearchResultPresenter().refreshPage("0", 1, XListViewFragment.DEFAULT_PAGE_SIZE, 1);
                break;
            case HANDLER_UPDATE_LIST_ITEM:
                if (getAdapter() != null) {
                    // The row's bean is swapped first so that updateListItemViewForSearch redraws
                    // index arg1 with the new data.
                    getAdapter().updateItemData(msg.arg1, (BaseBean) msg.obj);
                    getAdapter().updateListItemViewForSearch(msg.arg1);
                }
                break;
            case HANDLER_UPDATE_ALL_LIST_ITEM:
                if (getAdapter() != null) {
                    // Invalidating makes every visible row rebind, so follow icons pick up the
                    // follow set just loaded.
                    getAdapter().notifyDataSetInvalidated();
                }
                break;
        }
    }

    private IFollowFundPresenter mFollowFundPresenter = new IFollowFundPresenter(this) {

        // Runs when following a fund succeeds; position is the row index passed to
        // saveMyFollowFund.
        @Override
        public void onFollowFundSuccess(String findId, int position) {
            // The code is added to the local follow set before the redraw, so the rebuilt row
            // shows the fund as followed.
            MyFollowForSearchUtil.addOneMyFollowItem(findId);
            // Passes the current bean at that position as obj and the index as arg1; the row
            // update then runs in handleMessage rather than in this callback.
            mHandler.obtainMessage(HANDLER_UPDATE_LIST_ITEM, position, 0,
                    getAdapter().getListData().get(position)).sendToTarget();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Static flag that stays set while this view exists and is cleared again in onDestroyView.
        TipViewUtil.isSearch = true;
        getConfigureFragmentTitle().hideTitle();
        head_line.setVisibility(View.GONE);
        View headerView = inflater.inflate(R.layout.search_result_head, null);
        search_result_num_tv = (TextView) headerView.findViewById(R.id.search_result_num_tv);

        setClickListener();
        initView();
        return contentView;
    }

    @Override
    public void setClickListener() {
    }

    /********************************** 重写父类方法 ********************************/

    @Override
    public void setListViewdivider() {
        super.setListViewdivider();
        // Draws a divider before footer views as well as between rows.
        mListView.setFooterDividersEnabled(true);
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // The presenter has two success overloads, one for fund item results and one for search
        // results. A null result or null data passes a null list on to onMyRequestSuccess.
        return new ISearchResultPresenter(this) {
            @Override
            public void onRequestSuccess(int curPageIndex, IFundItemPresenter.FundItemNetResult netResult) {
                List<? extends BaseBean> list = null;
                if (netResult != null && netResult.getData() != null) {
                    list = netResult.getData().getList();
                }
                onMyRequestSuccess(curPageIndex, list);
            }

            @Override
            public void onRequestSuccess(int curPageIndex, SearchResult netResult) {
                List<? extends BaseBean> list = null;
                if (netResult != null && netResult.getData() != null) {
                    list = netResult.getData().getCodeData();
                    netResult.getData().getSummary();
                }
                onMyRequestSuccess(curPageIndex, list);
                // Only a search-result success hides the loading view and shows the content, after
                // the list has been handed over.
                loadVg.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestStart(int curPageIndex) {
                onMyRequestStart(curPageIndex);
            }

            @Override
            public void onRequestEnd(int curPageIndex) {
                onMyRequestEnd(curPageIndex);
            }

            @Override
            public void onRequestFailure(int curPageIndex) {
                onMyRequestFailure(curPageIndex);
            }

            @Override
            public void onRefreshPage() {
                onMyRefreshPage();
            }
        };
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // Rows use SearchResultViewHolder, and the adapter starts with null data.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.list_item_search_result_layout, ISearchResultPresenter.SearchResultViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {

                    @Override
                    public void onMyClick(View v) {
                        // The content text opens the fund; the add icon follows it. Taps on other
                        // views fall through with no action.
                        switch (v.getId()) {
                            case R.id.search_result_content_tv:
                                onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                            case R.id.search_add_gz_iv:
                                onMyAddBtnClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                        }
                    }
                };
            }
        };
    }

    /**
     * Builds a history entry stamped with the current time. Its key is the display name and its
     * code is the fund code, taken from whichever of the two bean types the row holds. For
     * example, a SearchDataBean with code 110011 saves that code with its name as the key and
     * opens the page ending in /fund/110011. A bean of neither type leaves findId empty, so
     * nothing is saved or opened.
     */
    public void onMyListItemClicked(BaseBean dataBean, int position) {
        if (dataBean != null) {
            String findId = "";
            SearchHistoryEntity entity = new SearchHistoryEntity();
            entity.setHistory_time(System.currentTimeMillis());
            if (dataBean instanceof IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) {
                IFundItemPresenter.FundItemNetResult.FundItemNetDataBean bean = (IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) dataBean;
                findId = bean.getFundcode();
                entity.setHistory_key(bean.getFundname());
            }
            if (dataBean instanceof ISearchResultPresenter.SearchResult.SearchDataBean) {
                ISearchResultPresenter.SearchResult.SearchDataBean bean = (ISearchResultPresenter.SearchResult.SearchDataBean) dataBean;
                findId = bean.getCode();
                entity.setHistory_key(bean.getName());
            }
            if (!TextUtils.isEmpty(findId)) {
                entity.setCode(findId);
                SearchHistoryEntityDaoUtil.getInstance().saveSearchHistoryEntity(entity);
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://fund.example/m/archives/fund/" + findId, false);
            }
        }
    }

    /**
     * Works out the fund code the same way as a row tap. An empty code sends no follow request.
     * The row position travels with the request so the success callback can redraw that row.
     */
    private void onMyAddBtnClicked(BaseBean dataBean, int position) {
        if (dataBean != null) {
            String findId = "";
            if (dataBean instanceof IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) {
                IFundItemPresenter.FundItemNetResult.FundItemNetDataBean bean = (IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) dataBean;
                findId = bean.getFundcode();
            }
            if (dataBean instanceof ISearchResultPresenter.SearchResult.SearchDataBean) {
                ISearchResultPresenter.SearchResult.SearchDataBean bean = (ISearchResultPresenter.SearchResult.SearchDataBean) dataBean;
                findId = bean.getCode();
            }
            if (!TextUtils.isEmpty(findId)) {
                mFollowFundPresenter.saveMyFollowFund(findId, position);
            }
        }
    }

    @Override
    public void onXListItemClicked(BaseBean dataBean, int position) {

    }

    @Override
    public void refreshTitle(int position, String title) {

    }

    @Override
    public void changeTitle(int position, String title) {

    }

    @Override
    public void refreshFragment() {

    }

    /**
     * The cast holds because createPresenter returns an ISearchResultPresenter.
     */
    public ISearchResultPresenter getISearchResultPresenter() {
        return (ISearchResultPresenter) getIXListViewPresenter();
    }

    /********************************** 重写父类方法 ********************************/
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each text change restarts at page 1 with the broadcast's search text as the keyword.
            if (SearchTabFragments.EDIT_INPUT_CHANGED.equals(intent.getAction())) {
                getISearchResultPresenter().setRequestParams("0", 1, XListViewFragment.DEFAULT_PAGE_SIZE, 1, intent.getStringExtra(SearchTabFragments.SEARCH_CONTENT));
                getISearchResultPresenter().refreshPage("0", 1, XListViewFragment.DEFAULT_PAGE_SIZE, 1);
            } else if (CLEAR_MY_DATA.equals(intent.getAction())) {
                // Reset runs through the handler, so it is skipped if the fragment has lost its
                // context by then.
                mHandler.sendEmptyMessage(0);
            } else if (SearchTabFragments.SEARCH_GET_FOLLOWfUNDS_SUCESS_BC.equals(intent.getAction())) {
                mHandler.sendEmptyMessage(HANDLER_UPDATE_ALL_LIST_ITEM);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SearchTabFragments.EDIT_INPUT_CHANGED);
        intentFilter.addAction(CLEAR_MY_DATA);
        intentFilter.addAction(SearchTabFragments.SEARCH_GET_FOLLOWfUNDS_SUCESS_BC);
        // Listens only between onStart and onStop, so broadcasts sent while the fragment is
        // stopped are missed.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshFragment is empty in this class, so resuming triggers no reload.
        refreshFragment();
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Static state is shared beyond this fragment; both values are reset so a later screen
        // does not see search mode or the old query.
        TipViewUtil.isSearch = false;
        ISearchResultPresenter.SearchResultViewHolder.searchContent = "";
    }
}
