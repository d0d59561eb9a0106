/*
 * Shows the hot-search list as a list with pull-to-refresh turned off and a custom header view
 * added. Data comes from an anonymous ISearchHotPresenter whose request callbacks are passed
 * straight to the base list fragment's onMy* handlers. The adapter binds each row with
 * HotSearchViewHolder. It sends taps on a row's content text view to onMyListItemClicked, which
 * opens the fund's web page when the row holds a fund item bean. onCreateView also hides the title
 * bar and the head line.
 */
package com.zenvivik.ylb.ui.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.presenter.IFundItemPresenter;
import com.zenvivik.ylb.presenter.ISearchHotPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.List;

/**
 * 搜索界面
 */
public class SearchHotFragment extends XListViewFragment {

    /**
     * Passed to SingleFragmentActivity.createIntent as this screen's tag.
     */
    public static final String TAG = "SearchHotFragment";

    /**
     * 跳转到 SearchHotFragment
     */
    public static void launch(Context context) {
        // Builds the host activity intent with an empty title and no extra bundle; the activity
        // then shows this fragment class.
        Intent intent = SingleFragmentActivity.createIntent(context, TAG, "", 0, SearchHotFragment.class, null);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is created first; mXListView, head_line and head are used only after this
        // call returns.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        // Pull-to-refresh is disabled.
        mXListView.setPullRefreshEnable(false);
        head_line.setVisibility(View.GONE);
        // Inflated with a null parent and then added to the head container by hand.
        View headerView = inflater.inflate(R.layout.search_hot_head, null);
        head.addView(headerView);
        setClickListener();
        return contentView;
    }

    /********************************** 重写父类方法 ********************************/

    @Override
    public IXListViewPresenter createPresenter() {
        // Every callback is forwarded unchanged to the base fragment's matching onMy* method,
        // which keeps page index handling in one place.
        return new ISearchHotPresenter(this) {
            @Override
            public void onRequestSuccess(int curPageIndex, List<? extends BaseBean> dataList) {
                onMyRequestSuccess(curPageIndex, dataList);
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
        // Starts with null data; rows are filled when the presenter reports success.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.list_item_hot_search_layout, ISearchHotPresenter.HotSearchViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {

                    @Override
                    public void onMyClick(View v) {
                        int i = v.getId();
                        // Only taps on the content text view open a page; clicks on any other view
                        // of the row do nothing here.
                        if (i == R.id.search_hot_content_tv) {
                            // The position is the one given to the listener's constructor, so the
                            // bean is read back from the adapter at tap time.
                            onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                        }
                    }
                };
            }
        };
    }

    public void onMyListItemClicked(BaseBean dataBean, int position) {
        // Only fund item beans open a page; any other BaseBean type is silently ignored.
        if (dataBean != null && dataBean instanceof IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) {
            IFundItemPresenter.FundItemNetResult.FundItemNetDataBean bean = (IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) dataBean;
            // The page URL ends with the fund code, so a bean with code 000001 opens the archive
            // page path ending in /fund/000001.
            WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://fund.example/m/archives/fund/" + bean.getFundcode(), false);
        }
    }

    /**
     * Left empty because row taps are handled through the adapter's click listener instead.
     */
    @Override
    public void onXListItemClicked(BaseBean dataBean, int position) {

    }


    @Override
    public void setClickListener() {
    }

    @Override
    public void setXListViewdivider() {
        // A transparent divider drawable with a height of 0 dp leaves no visible gap between rows.
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.transparent));
        mXListView.setDividerHeight(MyUtil.convertDpToPx(0));
    }

    /**
     * No-op; this screen has no title to refresh.
     */
    @Override
    public void refreshTitle(int position, String title) {

    }

    @Override
    public void changeTitle(int position, String title) {

    }

    /**
     * No-op here.
     */
    @Override
    public void refreshFragment() {

    }
}
