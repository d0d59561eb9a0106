/*
 * Shows a paged list of fund-manager changes for one fund code, built on XListViewFragment.
 * onCreate reads the code from the arguments, sets image options and a page size of 20, and passes
 * the code to the presenter. onCreateView adds a header row, turns off pull-to-refresh and wires
 * the list. The presenter made in createPresenter forwards each request stage (start, success,
 * end, failure, page refresh) to the base class's onMy* methods. The adapter binds rows through
 * FdNowMcItemViewHolder and sends clicks and long clicks on a row's root to hooks that are empty
 * here.
 */
package com.zenvivik.ylb.module.fundDetail.fundManager;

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
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.fundDetail.IFdNowMcMyPresenter;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

public class FdNowMcFragment extends XListViewFragment implements CommonHandler.MessageHandler {

    public static final String TAG = "FdNowMcFragment";

    private Bundle bundle;
    private String title = "基金经理变动";
    /**
     * Empty until onCreate reads "Fundcode"; this value is what gets passed to the presenter.
     */
    private String fundcode = "";
    private Handler mHandler = new CommonHandler(this);

    @Override
    public void setClickListener() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void setXListViewdivider() {
        // The divider drawable is set but the height is 0, so no line is drawn between rows.
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        mXListView.setDividerHeight(0);
        mXListView.setHeaderDividersEnabled(false);//去掉第一条分割线
    }

    /**
     * Opens this list by itself in SingleFragmentActivity, outside the tab host, under the same
     * "Fundcode" key.
     */
    public static void launch(Context context, String fundcode) {
        Bundle bundle = new Bundle();
        bundle.putString("Fundcode", fundcode);
        context.startActivity(SingleFragmentActivity.createIntent(context, FdNowMcFragment.TAG, "", 0,
                FdNowMcFragment.class, bundle));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the tab host, the base onCreate runs first here, before the arguments are read.
        super.onCreate(savedInstanceState);

        bundle = getArguments();
        if (bundle != null) {
            fundcode = bundle.getString("Fundcode", "");
            if (TextUtils.isEmpty(fundcode)) {
                showToast("参数错误，请重试");
                // finish() does not return, so the presenter below still gets the empty code.
                finish();
            }
        } else {
            showToast("参数错误，请重试");
            finish();
        }

        options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv); // 图片选项
        // 设置每页条数
        DEFAULT_PAGE_SIZE = 20;
        // The cast in getIFdNowMcMyPresenter only holds if the base presenter is the
        // IFdNowMcMyPresenter built in createPresenter.
        getIFdNowMcMyPresenter().setMyParams(fundcode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The shared title bar is hidden here; the page title comes from the hosting tab strip
        // instead.
        getConfigureFragmentTitle().hideTitle();
        setMyTitleBar();
        // Inflated with a null parent, so layout parameters on the header's root element are not
        // applied; the view is then placed in the head container.
        View headView = inflater.inflate(R.layout.fd_nowmc_head_layout, null);
        head.addView(headView);
        // Only paging loads data here; pull-down refresh is turned off.
        mXListView.setPullRefreshEnable(false);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setOnScrollListener(this);
        setClickListener();
        mXListView.setHeaderDividersEnabled(false);
        initView();
        setClickListener();
        return view;

    }

    @Override
    public void onClick(View v) {
        // Any exception thrown by the base click handling is caught and dropped here.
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
    public void changeTitle(int id, String title) {
    }

    @Override
    public void refreshTitle(int id, String title) {

    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // Starts with no data; the presenter's success callback fills rows, which are bound by the
        // given view holder class.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.fd_nowmc_funditem_layout,
                IFdNowMcMyPresenter.FdNowMcItemViewHolder.class) {

            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int postion) {
                return new BaseListViewItemClickListener(postion) {
                    @Override
                    public void onMyClick(View v) {
                        switch (v.getId()) {
                            case R.id.fd_nowmc_root_layout:
                                // Only taps on the row's root layout reach onMyListItemClicked;
                                // taps on other views in the row do nothing.
                                onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                        }
                    }
                };
            }

            @Override
            public BaseListViewItemLongClickListener createListViewItemLongClickListener(int postion) {
                return new BaseListViewItemLongClickListener(postion) {
                    @Override
                    public boolean onMyLongClick(View v) {
                        switch (v.getId()) {
                            case R.id.fd_nowmc_root_layout:
                                onMyListItemLongClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                        }
                        // Returns true for every long press, even when the view is not the root
                        // layout, so no later handler sees it.
                        return true;
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cv = super.getView(position, convertView, parent);
                return cv;
            }

        };
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Each callback hands the event to the matching onMy* method of the fragment's base class.
        return new IFdNowMcMyPresenter(this) {

            @Override
            public void onRequestSuccess(int isMore, List<? extends BaseBean> list) {
                onMyRequestSuccess(isMore, list);
            }

            @Override
            public void onRequestStart(int isMore) {
                onMyRequestStart(isMore);
            }

            @Override
            public void onRequestEnd(int isMore) {
                onMyRequestEnd(isMore);
            }

            @Override
            public void onRequestFailure(int isMore) {
                // Failure is the only callback that also runs the presenter's own handling, and it
                // does so first.
                super.onRequestFailure(isMore);
                onMyRequestFailure(isMore);
            }

            @Override
            public void onRefreshPage() {
                onMyRefreshPage();
            }

        };
    }

    /**
     * Narrows the base presenter so setMyParams can be called on it.
     */
    public IFdNowMcMyPresenter getIFdNowMcMyPresenter() {
        return (IFdNowMcMyPresenter) getIXListViewPresenter();
    }

    public void onMyListItemClicked(BaseBean item, int position) {
    }

    public void onMyListItemLongClicked(BaseBean item, int position) {
    }

    public void setMyTitleBar() {

    }

    @Override
    public void onXListItemClicked(BaseBean item, int position) {
    }

    @Override
    public void refreshFragment() {
    }

    /**
     * refreshFragment is empty here, so resuming reloads nothing beyond what the base onResume
     * does.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    public void handleMessage(Message msg) {
        // Guards against messages handled after the fragment is detached; no message types are
        // handled yet.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            default:
                break;
        }
    }

}
