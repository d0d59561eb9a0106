/*
 * Lets a logged-in user pick how to confirm identity before changing the account's bound mobile
 * number or email: a verification-code route for the account mobile, or the transaction password.
 * launch either hands off to login or starts a SingleFragmentActivity that hosts this fragment,
 * and may pass viewType in the arguments. onCreate reads viewType and registers a close receiver
 * that stays active until onDestroy. onCreateView inflates and binds the layout and fills the
 * texts. Each click goes to VerifyCodeFragment or TransactionPswVerifyFragment, with a tag chosen
 * by viewType.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.utils.MyTextUtils;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.VerifyCodeFragment;

public class AuthMobileFragment extends BaseFragment {

    public static final String TAG = "AuthMobileFragment";
    public static final String BROADCAST_CLOSE_AuthMobileFragment = "BROADCAST_CLOSE_AuthMobileFragment";
    public static final int MOBILE_VIEWTYPE_0 = 0;// 修改手机验证
    public static final int EMAIL_VIEWTYPE_1 = 1;// 修改邮箱

    @Bind(R.id.am_change_mobile)
    View am_change_mobile;
    @Bind(R.id.am_change_transaction)
    View am_change_transaction;
    @Bind(R.id.help_text)
    TextView help_text;
    @Bind(R.id.auth_mobile_title_desc)
    TextView txtTitleDesc;

    /**
     * Picks the text set and the tags used for the next step: 0 means mobile and 1 means email.
     * Any other value keeps the mobile texts in initView, and both clicks then do nothing.
     */
    private int viewType;

    /**
     * Without a login, TAG goes to LoginFragment and this screen is not opened. Otherwise the
     * fragment opens with no arguments, so viewType stays MOBILE_VIEWTYPE_0.
     */
    public static void launch(Context context) {
        if (!UserInfo.getInstance().isLogin()) {
            LoginFragment.launch(context, TAG, null);
        } else {
            context.startActivity(SingleFragmentActivity.createIntent(context, TAG,
                    "", 0, AuthMobileFragment.class, null));
        }
    }

    /**
     * Same login check as launch(Context), but viewType is stored under the key "viewType", which
     * onCreate reads back.
     */
    public static void launch(Context context, int viewType) {
        if (!UserInfo.getInstance().isLogin()) {
            LoginFragment.launch(context, TAG, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("viewType", viewType);
            context.startActivity(SingleFragmentActivity.createIntent(context, TAG,
                    "", 0, AuthMobileFragment.class, bundle));
        }
    }

    /**
     * Finishes the screen when either BROADCAST_CLOSE_AuthMobileFragment or action_filter_finish
     * arrives, so any sender of either action can close it.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BROADCAST_CLOSE_AuthMobileFragment.equals(intent.getAction()) ||
                    "action_filter_finish".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is set before the arguments are read, so a missing bundle or key leaves the
        // mobile variant.
        viewType = MOBILE_VIEWTYPE_0;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_CLOSE_AuthMobileFragment);
        filter.addAction("action_filter_finish");
        // Registered on the activity here and unregistered in onDestroy; the two calls must stay
        // paired across these callbacks.
        getActivity().registerReceiver(mBaseBroadcastReceiver, filter);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("viewType")) {
            viewType = bundle.getInt("viewType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound from the view that setContentView returns. initView and setClickListener
        // must run after ButterKnife.bind because both use the bound fields.
        View oldView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        View view = setContentView(R.layout.auth_mobile);
        ButterKnife.bind(this, view);
        initView();
        setClickListener();
        return oldView;
    }

    private void initView() {
        String title = "修改认证手机";
        String titleDesc = "您正在修改" + getString(R.string.app_name) + "账户绑定的手机号，请进行身份验证" ;
        // Both cases overwrite the defaults set above. The defaults already match the mobile case,
        // so they only matter when viewType is neither 0 nor 1.
        switch (viewType) {
            case MOBILE_VIEWTYPE_0:
                title = "修改认证手机";
                titleDesc = "您正在修改" + getString(R.string.app_name) + "账户绑定的手机号，请进行身份验证" ;
                break;
            case EMAIL_VIEWTYPE_1:
                title = "修改认证邮箱";
                titleDesc = "您正在修改" + getString(R.string.app_name) + "账户绑定的邮箱账号，请进行身份验证" ;
                break;
        }
        getConfigureFragmentTitle().setTitleCenter(title);
        txtTitleDesc.setText(titleDesc);

        // Hides the transaction-password route when the user overview reports that no transaction
        // password is set, which leaves only the code route.
        if(!UserInfo.getInstance().getUserInfoOverviewBean().isTranspwdsetting()){
            am_change_transaction.setVisibility(View.GONE);
        }
        setMyTvHelp();
    }

    @Override
    public void setClickListener() {
        am_change_mobile.setOnClickListener(this);
        am_change_transaction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each button branches on viewType. The code route launches VerifyCodeFragment with the
        // account mobile and the tag AuthMobileYanzheng or AuthEmailNew. The password route
        // launches TransactionPswVerifyFragment with AuthMobileNew or AuthEmailNew.
        switch (v.getId()) {
            case R.id.am_change_mobile:
                switch (viewType) {
                    case MOBILE_VIEWTYPE_0:
                        VerifyCodeFragment.launch(getActivity(), UserInfo.getInstance().getMobile(), false, "AuthMobileYanzheng", null, null, null);
                        break;
                    case EMAIL_VIEWTYPE_1:
                        VerifyCodeFragment.launch(getActivity(), UserInfo.getInstance().getMobile(), false, "AuthEmailNew", null, null, null);
                        break;
                }
                break;
            case R.id.am_change_transaction:
                switch (viewType) {
                    case MOBILE_VIEWTYPE_0:
                        TransactionPswVerifyFragment.launch(getActivity(), "AuthMobileNew");
                        break;
                    case EMAIL_VIEWTYPE_1:
                        TransactionPswVerifyFragment.launch(getActivity(), "AuthEmailNew");
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void setMyTvHelp() {
        String text = getResources().getString(R.string.change_mobile_help);
        SpannableString spannableString = new SpannableString(text);
        //开始位置
        int start = 16;
        //结束位置
        int end = 28;
        // Only characters 16 up to but not including 28 of change_mobile_help become a link.
        // Because the offsets are fixed, editing that string must keep the clickable part at those
        // positions. If the string is shorter than 28 characters, setSpan throws.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Passes the customer service number and its subtext to MyTextUtils.ToCall.
                MyTextUtils.ToCall(getActivity(),
                        getString(R.string.customer_server_tel),
                        getString(R.string.contact_subtext));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so the default link underline is
                // not drawn.
                ds.setColor(getResources().getColor(R.color.main_blue));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        help_text.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        help_text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int viewId, String registerFrom) {

    }

    @Override
    public void changeTitle(int viewId, String title) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the screen whenever it resumes without a logged-in user. refreshFragment still
        // runs afterwards and is empty here.
        if (!UserInfo.getInstance().isLogin()) {
            finish();
        }
        refreshFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, and needs the activity to still be attached.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

}
