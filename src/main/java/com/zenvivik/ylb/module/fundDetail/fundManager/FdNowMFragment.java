/*
 * Shows the current managers of one fund, each with a photo, name, tenure, return, résumé and the
 * funds they have run. onCreate reads the fund code from the arguments and starts the presenter
 * request. The presenter's success callback stores the list and posts message 1 to mHandler, and
 * handleMessage then builds one inflated block per manager inside fd_nowm_root. Until data
 * arrives, the empty area shows a wait text, which becomes a no-data text when the list is null or
 * empty. Tapping a fund row opens that fund's details, using the fund code stored as the row's
 * tag.
 */
package com.zenvivik.ylb.module.fundDetail.fundManager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.fundDetail.IFdNowMMyPresenter;
import com.zenvivik.ylb.module.fundDetail.tese.FdTeseFragment;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.ui.views.ExpandableTextView;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;
import com.zenvivik.ylb.utils.MyUtil;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

/**
 * Serves as the handler target for CommonHandler and as the click listener for every fund row it
 * inflates.
 */
public class FdNowMFragment extends BaseFragment implements CommonHandler.MessageHandler {
    public static final String TAG = "FdNowMFragment";
    private Handler mHandler = new CommonHandler(this);


    /**
     * Holds the manager blocks; requestData also uses its child count to tell whether data is
     * already shown.
     */
    @Bind(R.id.fd_nowm_root)
    LinearLayout fd_nowm_root;

    /**
     * Empty-state area, hidden once at least one manager is rendered.
     */
    @Bind(R.id.fd_nowm_empty_root)
    LinearLayout fd_nowm_empty_root;

    /**
     * Text in the empty area: a wait text when the request starts, a no-data text when the result
     * has no entries.
     */
    @Bind(R.id.fd_nowm_empty_tip_tv)
    TextView fd_nowm_empty_tip_tv;

    private View rootView;


    /**
     * Only the start callback and the manager-info callback act on this fragment; onRequestSuccess
     * and onRequestEnd do nothing.
     */
    private IFdNowMMyPresenter mIFdNowMMyPresenter = new IFdNowMMyPresenter(this) {

        @Override
        public void onRequestStart(int requestId) {
            // The request starts in onCreate, before onCreateView binds the views, so this
            // callback may run while the field is still null.
            if (fd_nowm_empty_tip_tv != null) {
                fd_nowm_empty_tip_tv.setText("请稍后");
            }
        }

        @Override
        public void onRequestSuccess(int requestId, List<? extends BaseBean> beans) {

        }

        @Override
        public void onRequestNowMInfoSuccess(List<FdNowMItemNetResult.FdNowMItemNetData> list) {
            // The message carries no payload, so this field is how the list reaches handleMessage.
            fdNowMItemNetDataList = list;
            // message 1: manager info loaded, render it on the UI thread
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onRequestEnd(int requestId) {

        }

    };

    private List<IFdNowMMyPresenter.FdNowMItemNetResult.FdNowMItemNetData> fdNowMItemNetDataList;

    /**
     * Stays empty until onCreate reads the Fundcode argument.
     */
    private String fundcode = "";
    private Bundle bundle;
    private View fd_nowm_layout;

    /**
     * Reassigned for every manager in setMyNowMData, so after rendering these point only at the
     * last manager's block.
     */
    private ImageView fd_nowM_head_h_iv;
    private TextView fd_nowM_head_name_tv;
    private TextView fd_nowM_head_date_tv;
    private TextView fd_nowM_head_rate_tv;
    private ExpandableTextView fd_nowM_head_i_etv;
    private TextView fd_nowM_head_z_tv;

    /**
     * Reassigned per manager, like the header views above.
     */
    private LinearLayout fd_nowm_listitem_root;
    private LinearLayout fd_nowm_item_layout;
    /**
     * Reassigned for every fund row in the inner loop, so they only ever hold the most recently
     * inflated row.
     */
    public TextView fd_nowm_title_tv, fd_nowm_date_tv, fd_nowm_rate_tv;
    public View fd_line_v;
    public View fd_nowm_root_layout;


    /**
     * Opens this fragment in a SingleFragmentActivity. The code is stored under the key Fundcode,
     * which onCreate reads back, so both places must use the same key.
     */
    public static void launch(Context context, String Fundcode) {
        Bundle params = new Bundle();
        params.putString("Fundcode", Fundcode);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, FdNowMFragment.class, params));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on requestData may fire; earlier calls are ignored.
        isViewInitFinished = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private boolean isViewInitFinished;

    /**
     * Requests again only when the view is ready and fd_nowm_root has no children, so a list that
     * is already on screen is not fetched twice. When needRequest is false, or before
     * onActivityCreated, nothing happens.
     */
    public void requestData(boolean needRequest) {
        if (isViewInitFinished && needRequest) {
            if (fd_nowm_root != null && fd_nowm_root.getChildCount() == 0) {
                mIFdNowMMyPresenter.sendGetNowMInfoRequest(fundcode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // A missing bundle, or an absent or empty Fundcode, shows an error toast and finishes.
        bundle = getArguments();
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
        // Placeholder avatar options, which imageLoader uses in setMyNowMData when a manager has a
        // picture URL.
        options = ImageLoaderOptions.getCommonOptions(R.drawable.jd_jl_touxiang);
        // Runs before onCreateView, which is why the callbacks and setMyNowMData check the views
        // for null.
        mIFdNowMMyPresenter.sendGetNowMInfoRequest(fundcode);

    }

    public static final int HIDE_DIALOG = 0;

    @Override
    public void handleMessage(Message msg) {
        // Only message 1, posted after the manager list is stored, is handled; other codes are
        // ignored.
        switch (msg.what) {
            case 1:
                setMyNowMData(fdNowMItemNetDataList);
                break;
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
    public View getSlidableView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from the base class is what gets returned. The layout from setContentView is
        // the one ButterKnife binds and getSlidableView hands out.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        rootView = this.setContentView(R.layout.fd_nowm_root_layout);
        // Fills the three @Bind fields from rootView; they are null until this call.
        ButterKnife.bind(this, rootView);
        initView();
        setClickListener();
        return contentView;

    }

    @Override
    public void refreshFragment() {
    }

    private void initView() {
        refreshFragment();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                try {
                    // Fund rows carry their fund code under tag_first. Views with no tag give null
                    // or an empty string and are skipped. Any exception from the cast or from
                    // opening the details is caught, so the tap is simply dropped.
                    String tag = (String) v.getTag(R.id.tag_first);
                    if (!TextUtils.isEmpty(tag)) {
                        MyUriTiaoUtil.openFundDetails(getActivity(),tag);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the root also resets the child-count check that requestData relies on.
        if (fd_nowm_root != null) {
            fd_nowm_root.removeAllViews();
        }
    }

    private void setMyNowMData(List<IFdNowMMyPresenter.FdNowMItemNetResult.FdNowMItemNetData> fdNowMItemNetData) {

        // A null or empty list goes to the else branch and shows the no-data text, and the empty
        // area stays visible.
        if (fdNowMItemNetData != null && fdNowMItemNetData.size() >= 1) {
            // If the views are not bound, nothing is drawn.
            if (fd_nowm_root == null) {
                return;
            }
            fd_nowm_empty_root.setVisibility(View.GONE);

            // Removing old blocks first means a repeated result replaces the display rather than
            // adding a second copy.
            fd_nowm_root.removeAllViews();
            for (int i = 0; i < fdNowMItemNetData.size(); i++) {
                fd_nowm_layout = getLayoutInflater().inflate(R.layout.fd_nowm_layout, null);
                fd_nowM_head_h_iv = (ImageView) fd_nowm_layout.findViewById(R.id.fd_nowM_head_h_iv);
                fd_nowM_head_name_tv = (TextView) fd_nowm_layout.findViewById(R.id.fd_nowM_head_name_tv);
                fd_nowM_head_date_tv = (TextView) fd_nowm_layout.findViewById(R.id.fd_nowM_head_date_tv);
                fd_nowM_head_rate_tv = (TextView) fd_nowm_layout.findViewById(R.id.fd_nowM_head_rate_tv);
                fd_nowM_head_i_etv = (ExpandableTextView) fd_nowm_layout.findViewById(R.id.fd_nowM_head_i_etv);
                fd_nowM_head_z_tv = (TextView) fd_nowm_layout.findViewById(R.id.fd_nowM_head_z_tv);
                fd_nowm_listitem_root = (LinearLayout) fd_nowm_layout.findViewById(R.id.fd_nowm_listitem_root);
                // The default avatar is set first, so a manager without a picture URL still shows
                // it.
                fd_nowM_head_h_iv.setImageResource(R.drawable.jd_jl_touxiang);
                if (!TextUtils.isEmpty(fdNowMItemNetData.get(i).getHeader_pic())) {
                    imageLoader.displayImage(fdNowMItemNetData.get(i).getHeader_pic(), fd_nowM_head_h_iv, options);
                }
                fd_nowM_head_name_tv.setText(fdNowMItemNetData.get(i).getName());
                // Tenure is the start date followed by the "to present" text.
                fd_nowM_head_date_tv.setText(fdNowMItemNetData.get(i).getStartdate() + "至今");
                // Return is formatted to 2 digits with a percent sign added, and the same raw
                // value picks the text color.
                fd_nowM_head_rate_tv.setText(MyUtil.getNumberNFormat(fdNowMItemNetData.get(i).getCp_rate(), 2) + "%");
                MyUtil.setMyTextColorDependValueFd(getContext(), fd_nowM_head_rate_tv, fdNowMItemNetData.get(i).getCp_rate());
                fd_nowM_head_i_etv.setText(fdNowMItemNetData.get(i).getResume());
                // The count is wrapped in parentheses, so 5 becomes "(5)".
                fd_nowM_head_z_tv.setText("(" + fdNowMItemNetData.get(i).getFnd_num() + ")");
                // Each fund adds a row followed by a divider view, so 3 funds add 6 children to
                // fd_nowm_listitem_root, the last of them a divider.
                for (int j = 0; j < fdNowMItemNetData.get(i).getTermlist().size(); j++) {
                    fd_nowm_item_layout = (LinearLayout) getLayoutInflater().inflate(R.layout.fd_nowm_funditem_layout, null);
                    fd_line_v = getLayoutInflater().inflate(R.layout.fd_listitem_line_s, null);
                    fd_nowm_title_tv = (TextView) fd_nowm_item_layout.findViewById(R.id.fd_nowm_title_tv);
                    fd_nowm_date_tv = (TextView) fd_nowm_item_layout.findViewById(R.id.fd_nowm_date_tv);
                    fd_nowm_rate_tv = (TextView) fd_nowm_item_layout.findViewById(R.id.fd_nowm_rate_tv);
                    fd_nowm_title_tv.setText(fdNowMItemNetData.get(i).getTermlist().get(j).getFundname());
                    // No end date means the term is still running, so start S gives "S至今". With an
                    // end date E the text reads "S至E".
                    if (TextUtils.isEmpty(fdNowMItemNetData.get(i).getTermlist().get(j).getEnddate())) {
                        fd_nowm_date_tv.setText(fdNowMItemNetData.get(i).getTermlist().get(j).getStartdate() + "至今");
                    } else {
                        fd_nowm_date_tv.setText(fdNowMItemNetData.get(i).getTermlist().get(j).getStartdate() + "至" + fdNowMItemNetData.get(i).getTermlist().get(j).getEnddate());
                    }
                    // The term return is divided by 100 before formatting, so a cp_rate of 12.5 is
                    // passed as 0.125, while the color check still uses the raw 12.5.
                    fd_nowm_rate_tv.setText(MyUtil.getMyPercent2Format(fdNowMItemNetData.get(i).getTermlist().get(j).getCp_rate() / 100.0));
                    MyUtil.setMyTextColorDependValueFd(getContext(), fd_nowm_rate_tv, fdNowMItemNetData.get(i).getTermlist().get(j).getCp_rate());
                    // The fund-code tag together with this listener is what lets onClick open that
                    // fund's details.
                    fd_nowm_item_layout.setTag(R.id.tag_first, fdNowMItemNetData.get(i).getTermlist().get(j).getFundcode());
                    fd_nowm_item_layout.setOnClickListener(this);
                    fd_nowm_listitem_root.addView(fd_nowm_item_layout);
                    fd_nowm_listitem_root.addView(fd_line_v);
                }
                // A manager's block is added only after all of its fund rows are filled.
                fd_nowm_root.addView(fd_nowm_layout);
            }
        } else {
            if (fd_nowm_empty_tip_tv != null) {
                fd_nowm_empty_tip_tv.setText("暂无数据");
            }
        }
    }


}
