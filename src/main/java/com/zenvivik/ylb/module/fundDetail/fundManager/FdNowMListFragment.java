/*
 * Shows a paged list of entries that a presenter loads for one fund code, with taps leading either
 * to fund details or to a notice. onCreate reads the Fundcode argument, sets the page size to 20
 * and passes the code to the presenter. createPresenter builds that presenter and forwards each
 * request callback to the base class's matching onMy method. createListAdaper supplies the
 * adapter, which binds rows through FdNowMItemViewHolder and sends taps on a row's content root to
 * onMyListItemClicked. That method opens details only for items whose agent flag is 1.
 */
package com.zenvivik.ylb.module.fundDetail.fundManager;

import android.content.Context;
import android.content.DialogInterface;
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
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

public class FdNowMListFragment extends XListViewFragment implements CommonHandler.MessageHandler {
    public static final String TAG = "FdNowMListFragment";
    private String title = "基金经理";
    private Bundle bundle;
    private String fundcode = "";
    private Handler mHandler = new CommonHandler(this);

    /**
     * Stores the code under the key Fundcode, which onCreate reads back, so both places must use
     * the same key.
     */
    public static void launch(Context context, String Fundcode) {
        Bundle params = new Bundle();
        params.putString("Fundcode", Fundcode);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, FdNowMListFragment.class, params));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        // A missing bundle, or an absent or empty Fundcode, shows an error toast and finishes.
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
        // Placeholder image options for the list's images.
        options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);
        // Sets the page size for this list to 20 items, replacing the base value.
        DEFAULT_PAGE_SIZE = 20;
        // Relies on getIXListViewPresenter already holding the object from createPresenter; the
        // cast in getIFdNowMListMyPresenter fails for any other type.
        getIFdNowMListMyPresenter().setMyParams(fundcode);
    }

    @Override
    public void setXListViewdivider() {
        // With a divider height of 0, the divider drawable takes no space, so rows sit directly
        // against each other.
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        mXListView.setDividerHeight(0);
        mXListView.setHeaderDividersEnabled(false);

    }

    public void setMyTitleBar() {

    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment has lost its context are dropped before the
        // switch.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {

        }
    }

    @Override
    public void changeTitle(int state, String title) {

    }

    @Override
    public void refreshTitle(int colorId, String title) {

    }


    @Override
    public void setClickListener() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        setMyTitleBar();
        // Pull-to-refresh is turned off, and this fragment is registered as the list's scroll
        // listener.
        mXListView.setPullRefreshEnable(false);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setOnScrollListener(this);
        setClickListener();
        mXListView.setHeaderDividersEnabled(false);
        initNowMView();
        setClickListener();
        return contentView;
    }

    @Override
    public void refreshFragment() {
    }

    private void initNowMView() {
        refreshFragment();
    }

    @Override
    public void onClick(View v) {
        // Any exception from the base click handling is caught and ignored.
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
    public void onXListItemClicked(BaseBean bean, int position) {

    }


    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();

    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // The adapter starts with a null data list. Rows are inflated from
        // fd_nowm_list_funditem_layout and bound through the given view holder class.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.fd_nowm_list_funditem_layout, IFdNowMListMyPresenter.FdNowMItemViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                // One listener per row position. Only taps on the view with id
                // fd_nowm_list_content_root reach onMyListItemClicked, and other ids are ignored.
                return new BaseListViewItemClickListener(position) {
                    @Override
                    public void onMyClick(View layout) {
                        switch (layout.getId()) {
                            case R.id.fd_nowm_list_content_root:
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
                    public boolean onMyLongClick(View layout) {
                        switch (layout.getId()) {
                            case R.id.fd_nowm_list_content_root:
                                onMyListItemLongClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                        }
                        // Returns true for every view, so a long press is consumed even when the
                        // id does not match and nothing runs.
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

    public void onMyListItemClicked(BaseBean bean, int position) {
        // The instanceof test also rejects null, so other bean types and missing items do nothing.
        if (bean != null && bean instanceof IFdNowMListMyPresenter.FdNowMItemNetResult.FdNowMItemFListNetData) {
            IFdNowMListMyPresenter.FdNowMItemNetResult.FdNowMItemFListNetData fdNowMItemFListNetData = (IFdNowMListMyPresenter.FdNowMItemNetResult.FdNowMItemFListNetData) bean;
            // An agent flag of 1 opens the fund details. Any other value, such as 0, shows a
            // dialog saying the fund is not on sale yet, with one button that only closes it.
            if (fdNowMItemFListNetData.getAgent() == 1) {
                MyUriTiaoUtil.openFundDetails(getActivity(),fdNowMItemFListNetData.getFundcode());
            } else {
                MyDialogUtil.showDialog(getContext(), "提示", "该基金暂未销售", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    public void onMyListItemLongClicked(BaseBean bean, int position) {

    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Each callback forwards to the base class's onMy method for the same event. On failure,
        // the presenter's own onRequestFailure runs before the forward.
        return new IFdNowMListMyPresenter(this) {
            @Override
            public void onRequestSuccess(int requestId, List<? extends BaseBean> beans) {
                onMyRequestSuccess(requestId, beans);
            }

            @Override
            public void onRequestStart(int requestId) {
                onMyRequestStart(requestId);
            }

            @Override
            public void onRequestEnd(int requestId) {
                onMyRequestEnd(requestId);
            }

            @Override
            public void onRequestFailure(int requestId) {
                super.onRequestFailure(requestId);
                onMyRequestFailure(requestId);
            }

            @Override
            public void onRefreshPage() {
                onMyRefreshPage();
            }
        };
    }

    /**
     * Casts the base presenter, so it only works while createPresenter returns an
     * IFdNowMListMyPresenter.
     */
    public IFdNowMListMyPresenter getIFdNowMListMyPresenter() {
        return (IFdNowMListMyPresenter) getIXListViewPresenter();
    }

}
