/*
 * Shows the user's masked phone number or email address, with a button that opens
 * AuthMobileFragment to change it. launch checks login first; otherwise it starts a
 * SingleFragmentActivity hosting this fragment, optionally with a view type and an email in the
 * arguments. onCreate reads those arguments and registers a receiver that finishes the fragment on
 * either close action, and onDestroy unregisters it. onCreateView binds the views, then initView
 * picks the texts by viewType before the click listener is set.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.utils.Utils;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;

/**
 * 手机号/邮箱认证详情
 */
public class MobileDetailFragment extends BaseFragment {
    public static final String TAG = "MobileDetailFragment";
    /**
     * These are the values for viewType, read from the "viewType" argument. initView treats any
     * other value as the phone case, because its defaults match MOBILE_VIEWTYPE_0.
     */
    public static final int MOBILE_VIEWTYPE_0 = 0;
    public static final int EMAIL_VIEWTYPE_1 = 1;
    /**
     * Broadcast action that makes the registered receiver finish this fragment, as
     * "action_filter_finish" also does.
     */
    public static final String BROADCAST_CLOSE_MobileDetailFragment = "BROADCAST_CLOSE_MobileDetailFragment";

    @Bind(R.id.md_mobile_tv)
    protected TextView md_mobile_tv;

    @Bind(R.id.btn_next)
    protected Button btn_next;

    @Bind(R.id.mobile_detail_title)
    TextView txtTitle;

    @Bind(R.id.mobile_detail_sub_desc)
    TextView txtSubDesc;
    /**
     * Stays at the phone view when the fragment is launched without arguments or without a
     * "viewType" key.
     */
    private int viewType = MOBILE_VIEWTYPE_0;
    /**
     * Read only by the email view, and null when no "emailAddress" argument was passed.
     */
    private String emailAddress;
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BROADCAST_CLOSE_MobileDetailFragment.equals(intent.getAction()) || "action_filter_finish".equals(intent.getAction())) {
                MobileDetailFragment.this.finish();
            }
        }
    };

    public static void launch(Context context) {
        // When the user is not logged in, the login screen opens with this fragment's tag and the
        // detail page is not started.
        if (!UserInfo.getInstance().isLogin()) {
            LoginFragment.launch(context, "MobileDetailFragment", null);
            return;
        }
        // Passes no arguments, so onCreate keeps the phone view type.
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, MobileDetailFragment.class, null));
    }

    public static void launch(Context context, int viewType, String emailAddress) {
        if (!UserInfo.getInstance().isLogin()) {
            LoginFragment.launch(context, "MobileDetailFragment", null);
            return;
        }
        Bundle data = new Bundle();
        data.putInt("viewType", viewType);
        data.putString("emailAddress", emailAddress);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, MobileDetailFragment.class, data));
    }

    public static MobileDetailFragment newInstance() {
        return new MobileDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_CLOSE_MobileDetailFragment);
        intentFilter.addAction("action_filter_finish");
        // The receiver is registered on the hosting activity, so onDestroy must unregister it on
        // that same activity. It lives from onCreate to onDestroy.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);

        Bundle bd = getArguments();
        if (null != bd) {
            if (bd.containsKey("viewType"))
                viewType = bd.getInt("viewType");
            if (bd.containsKey("emailAddress"))
                emailAddress = bd.getString("emailAddress");

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        // The views must be bound before initView and setClickListener, because both dereference
        // the bound fields.
        ButterKnife.bind(this, setContentView(R.layout.mobile_detail_layout));
        initView();
        setClickListener();

        return contentView;
    }

    private void initView() {

        String titleText = "手机认证详情";
        String desc = "手机号是您在" + getString(R.string.app_name) + "理财的重要凭证，请谨慎修改";
        String subtxt = "手机号";
        String buttonText = "修改手机号";
        // The defaults equal the phone case, so a viewType that matches neither case still shows
        // the phone texts. For example, viewType 2 shows the masked mobile number.
        String mobile = Utils.getHideMobile(UserInfo.getInstance().getMobile());

        switch (viewType) {
            case MOBILE_VIEWTYPE_0:
                titleText = "手机认证详情";
                desc = "手机号是您在" + getString(R.string.app_name) + "理财的重要凭证，请谨慎修改";
                subtxt = "手机号";
                buttonText = "修改手机号";
                mobile = Utils.getHideMobile(UserInfo.getInstance().getMobile());
                break;

            case EMAIL_VIEWTYPE_1:
                titleText = "邮箱认证详情";
                desc = "邮箱账号是您在" + getString(R.string.app_name) + "理财的重要凭证，请谨慎修改";
                subtxt = "邮箱账号";
                buttonText = "修改邮箱账号";
                // The masked email goes into the same TextView that shows the number in the phone
                // case.
                mobile = Utils.getHideEmail(emailAddress);
                break;

        }

        setTitle(titleText);
        txtTitle.setText(desc);
        txtSubDesc.setText(subtxt);
        btn_next.setText(buttonText);
        md_mobile_tv.setText(mobile);
    }


    @Override
    public void refreshFragment() {

    }

    private void setTitle(String title) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter(title);
    }

    @Override
    public void refreshTitle(int id, String title) {

    }

    @Override
    public void changeTitle(int id, String title) {

    }

    @Override
    public void setClickListener() {
        // Clicks are routed to this fragment's onClick, which passes them to the base class before
        // checking for btn_next.
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        if (v.getId() == R.id.btn_next) {
            next();
        }


    }

    private void next() {
        // Passes viewType on unchanged, for example 1 for the email view.
        AuthMobileFragment.launch(getActivity(), viewType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

}
