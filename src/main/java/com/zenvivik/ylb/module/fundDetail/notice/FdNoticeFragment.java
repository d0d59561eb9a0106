/*
 * Shows a paged list of one fund's announcements, filtered by a notice type, and opens a tapped
 * entry's URL in a web view. The fund code and type arrive in the arguments under "Fundcode" and
 * TypeNotice, either from launch or from the tab host, which builds one instance per type.
 * onCreate checks the code and passes both values to the presenter from createPresenter. That
 * presenter passes its request callbacks on to the base list fragment, and row taps come back
 * through the adapter's listeners for each row.
 */
package com.zenvivik.ylb.module.fundDetail.notice;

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
import com.zenvivik.ylb.module.fundDetail.IFdNoticeMyPresenter;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

public class FdNoticeFragment extends XListViewFragment implements CommonHandler.MessageHandler {

    public final static String TAG = "FdNoticeFragment";

    /**
     * Argument key for the notice type. The tab host sets it to 0 through 3, one value per tab,
     * and a missing key reads as 0.
     */
    public static final String TypeNotice = "TypeNotice";

    private Bundle bundle;

    private String title = "公告";

    private String fundcode = "";

    private int typeNotice = 0;

    /**
     * Unlike the tab host, this passes on whatever int the caller gives as the type.
     */
    public static void launch(Context context, String fundcode, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TypeNotice, type);
        bundle.putString("Fundcode", fundcode);
        context.startActivity(SingleFragmentActivity.createIntent(
                context, FdNoticeFragment.TAG, "", 0, FdNoticeFragment.class, bundle));
    }

    /**
     * Only calls the base class. Unlike the news list, nothing is posted when the page becomes
     * visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();

        if (bundle != null) {
            typeNotice = bundle.getInt(TypeNotice,0);
            // The fund code is read here with no default, so a missing key gives null.
            // TextUtils.isEmpty treats null and "" the same, so both take the error path.
            fundcode = bundle.getString("Fundcode");
            if (TextUtils.isEmpty(fundcode)) {
                showToast("参数错误，请重试");
                finish();
            }
        }else {
            showToast("参数错误，请重试");
            finish();
        }

        options=ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);

        DEFAULT_PAGE_SIZE = 20;
        // The page size of 20 is set first, then the presenter gets the fund code and notice type
        // together, all before any view exists.
        getINoticeMyPresenter().setMyParams(fundcode, typeNotice);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list setup below runs after super.onCreateView. Unlike the news list, no header row
        // is added.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        getConfigureFragmentTitle().hideTitle();
        setMyTitleBar();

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
        // The divider drawable is set, but a height of 0 keeps rows flush.
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        mXListView.setDividerHeight(0);
        mXListView.setHeaderDividersEnabled(false);

    }
    @Override
    public void setClickListener() {

    }

    /**
     * Exceptions from the base click handling are caught and dropped, and left_title does nothing
     * more.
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
        // The adapter starts empty and inflates fd_notice_item_layout rows, which are bound by
        // FdNoticeItemViewHolder. Each row's listeners keep their own position.
        return new YlbBaseListAdapter(getActivity(), null,
                R.layout.fd_notice_item_layout,
                IFdNoticeMyPresenter.FdNoticeItemViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {

                    @Override
                    public void onMyClick(View v) {
                        // Only clicks on the view with id fd_notice_item_layout are passed on,
                        // together with the bean at that row's position.
                        if (v.getId() == R.id.fd_notice_item_layout) {// item监听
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
                        if (v.getId() == R.id.fd_notice_item_layout) {// item监听
                            onMyListItemLongClicked((BaseBean) getItem(getPosition()), getPosition());
                        }
                        // Every long click is reported as handled, matched or not.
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
        // Only FdNoticeItemNetData beans open a web view at their URL. Null and other bean types
        // do nothing.
        if(bean != null && bean instanceof IFdNoticeMyPresenter.FdNoticeItemNetResult.FdNoticeItemNetData){
            IFdNoticeMyPresenter.FdNoticeItemNetResult.FdNoticeItemNetData object = (IFdNoticeMyPresenter.FdNoticeItemNetResult.FdNoticeItemNetData)bean;

            WebViewActivity.gotoWebViewActivity(getActivity(), "", object.getUrl(), false);
        }

    }

    public IFdNoticeMyPresenter getINoticeMyPresenter(){
        return (IFdNoticeMyPresenter)getIXListViewPresenter();
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Each callback is passed on to the fragment's onMy* method. onRequestFailure runs the
        // presenter's own failure handling first.
        return new IFdNoticeMyPresenter(this) {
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

    /**
     * Resuming only calls refreshFragment, which is empty, and posts no handler message.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();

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
     * Set up with the instance, so it exists as soon as the fragment is constructed.
     */
    private Handler mHandler = new CommonHandler(this);

    @Override
    public void handleMessage(Message msg) {
        // Returns early once the fragment has no Context. Message 1 is accepted but does nothing,
        // and nothing in this class posts to mHandler.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                break;
        }
    }
}
