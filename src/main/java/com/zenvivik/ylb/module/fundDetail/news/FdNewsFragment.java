/*
 * Shows one fund's news as a paged list and opens a tapped item's URL in a web view. launch puts
 * the fund code under the "Fundcode" key, and onCreate reads it back, closes the screen when it is
 * missing, and gives it to the presenter that createPresenter builds. That presenter passes its
 * request callbacks on to the base list fragment's onMy* methods. Row taps come back through
 * listeners that the adapter makes for each row. Each time the page becomes visible or resumes, a
 * delayed handler message broadcasts a tab-view change.
 */
package com.zenvivik.ylb.module.fundDetail.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseListViewItemLongClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.fundDetail.IFdNewsMyPresenter;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

/**
 * Passes itself to CommonHandler as the MessageHandler, so messages posted to mHandler arrive in
 * handleMessage below.
 */
public class FdNewsFragment extends XListViewFragment implements CommonHandler.MessageHandler {

    public final static String TAG = "FdNewsFragment";

    private Bundle bundle;

    private String title = "资讯";

    private String fundcode = "";

    /**
     * Opens a host activity through SingleFragmentActivity.createIntent with this class and TAG.
     * The fund code travels under the literal key "Fundcode", which onCreate must read back with
     * the same spelling.
     */
    public static void launch(Context context, String fundcode) {
        Bundle bundle = new Bundle();
        bundle.putString("Fundcode", fundcode);
        context.startActivity(SingleFragmentActivity.createIntent(
                context,FdNewsFragment.TAG, "", 0,FdNewsFragment.class, bundle));
    }

    /**
     * Each time the page becomes visible, this posts message 1 with a 200 ms delay, and
     * handleMessage then sends the tab-view broadcast. Hiding the page posts nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mHandler.sendEmptyMessageDelayed(1, 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();

        // A missing bundle and an empty fund code both show the same toast and call finish().
        // Because getString defaults to "", a missing key counts as the empty case.
        if (bundle != null) {
            fundcode = bundle.getString("Fundcode", "");
            if (TextUtils.isEmpty(fundcode)) {
                showToast("参数错误，请重试");
                finish();
            }
        }else {
            showToast("参数错误，请重试");
            finish();
        }

        options=ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);

        // The page size is fixed at 20 here in onCreate, before the presenter gets its parameter
        // and before any list view exists.
        DEFAULT_PAGE_SIZE = 20;
        // The cast in getIFdNewsMyPresenter matches the type that createPresenter returns. The
        // fund code is the only parameter handed over.
        getIFdNewsMyPresenter().setMyParams(fundcode);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All the list setup below runs after super.onCreateView, and the root view it returns is
        // handed back unchanged.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        getConfigureFragmentTitle().hideTitle();
        setMyTitleBar();

        // A separator layout is inflated with no parent and added as the list's header row, so it
        // scrolls with the items.
        View headdivier = inflater.inflate(R.layout.fd_head_fenge_line, null);
        mXListView.addHeaderView(headdivier);
        mXListView.setVerticalScrollBarEnabled(false);

        mXListView.setOnScrollListener(this);
        setClickListener();

        mXListView.setHeaderDividersEnabled(false);

        mXListView.setPullRefreshEnable(false);

        initView();

        setClickListener();

        return v;
    }

    public void setMyTitleBar() {


    }
    @Override
    public void setXListViewdivider() {
        // The main_line colour is set as the divider, but a height of 0 keeps it from taking any
        // space between rows.
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        mXListView.setDividerHeight(0);
        mXListView.setHeaderDividersEnabled(false);

    }
    @Override
    public void setClickListener() {

    }

    /**
     * Any exception from the base click handling is caught and dropped. The left_title case adds
     * nothing.
     */
    @Override
    public void onClick(View v) {
        try {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.left_title:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // The adapter starts with no data and inflates fd_news_item_layout rows, which are bound
        // by the presenter's FdNewsItemViewHolder. Each row gets its own click and long-click
        // listener that keeps its position.
        return new YlbBaseListAdapter(getActivity(), null,
                R.layout.fd_news_item_layout,
                IFdNewsMyPresenter.FdNewsItemViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {

                    @Override
                    public void onMyClick(View v) {
                        // Only clicks on the view with id fd_news_layout are passed on.
                        // getItem(getPosition()) fetches that row's bean, which is cast to
                        // BaseBean.
                        if (v.getId() == R.id.fd_news_layout) {// item监听
                            onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                        }
                    }
                };
            }
            @Override
            public BaseListViewItemLongClickListener createListViewItemLongClickListener(int position) {
                return new BaseListViewItemLongClickListener(position) {
                    @Override
                    public boolean onMyLongClick(View v) {
                        if (v.getId() == R.id.fd_news_layout) {// item监听
                            onMyListItemLongClicked((BaseBean) getItem(getPosition()), getPosition());
                        }
                        // Returns true for every long click, so the event counts as handled even
                        // when the id does not match and nothing is passed on.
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

    public void onMyListItemLongClicked(BaseBean bean, int position) {

    }

    @Override
    public void onXListItemClicked(BaseBean bean, int position) {

    }

    public void onMyListItemClicked(BaseBean bean, int position) {
        // Beans that are not FdNewsItemNetData, null included, are ignored. A match opens its URL
        // in WebViewActivity, with an empty string and false as the other arguments.
        if(bean != null && bean instanceof IFdNewsMyPresenter.FdNewsItemNetResult.FdNewsItemNetData){
            IFdNewsMyPresenter.FdNewsItemNetResult.FdNewsItemNetData object = (IFdNewsMyPresenter.FdNewsItemNetResult.FdNewsItemNetData)bean;

            WebViewActivity.gotoWebViewActivity(getActivity(), "", object.getUrl(), false);

        }

    }

    public IFdNewsMyPresenter getIFdNewsMyPresenter(){
        return (IFdNewsMyPresenter)getIXListViewPresenter();
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Passes each request callback on to the fragment's matching onMy* method. Only
        // onRequestFailure also calls the presenter's own version first, so that handling runs
        // before the fragment's.
        return new IFdNewsMyPresenter(this) {
            @Override
            public void onRequestSuccess(int requestCode, List<? extends BaseBean> list) {
                onMyRequestSuccess(requestCode, list);
            }

            @Override
            public void onRequestStart(int requestCode) {
                onMyRequestStart(requestCode);
            }

            @Override
            public void onRequestEnd(int requestCode) {
                onMyRequestEnd(requestCode);
            }

            @Override
            public void onRequestFailure(int requestCode) {
                super.onRequestFailure(requestCode);
                onMyRequestFailure(requestCode);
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

        // Resuming also posts the delayed message 1, so the broadcast goes out on resume as well
        // as on becoming visible. Both paths can queue it.
        mHandler.sendEmptyMessageDelayed(1,200);

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void changeTitle(int fragmentPos, String title) {

    }

    @Override
    public void refreshTitle(int fragmentPos, String title) {

    }

    /**
     * Set up with the instance itself, so it exists before setUserVisibleHint or onResume can post
     * to it, even though it is declared this far down.
     */
    private Handler mHandler = new CommonHandler(this);

    @Override
    public void handleMessage(Message msg) {
        // A delayed message can arrive after the fragment has detached. With no Context, the
        // broadcast is skipped.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                MyBroadcastManager.sendTabViewChanged(getContext());
                break;
        }
    }
}
