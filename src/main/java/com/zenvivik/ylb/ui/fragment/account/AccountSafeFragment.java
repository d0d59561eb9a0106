/*
 * Shows the account-security page for a logged-in user and sends each row to its own editor.
 * onCreateView only finds the views. All content comes from refreshFragment, which onResume calls
 * on each return and the GESTURE_EDIT_OK broadcast calls after the gesture dialog closes. The
 * gesture switch never keeps a tapped state on its own: it is reset to the saved state, and the
 * edit page's saved result decides what the next refresh shows.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.utils.Utils;
import com.zenvivik.ylb.module.account.PswChangeFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.fingerprint.FingerPrintMyUtil;
import com.zenvivik.ylb.module.fingerprint.FingerPrintSetting;
import com.zenvivik.ylb.module.fingerprint.FingerSettingFragment;
import com.zenvivik.ylb.module.gesturePassword.GestureEditFragment;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;

/**
 * 账户安全：手机号、登录密码、交易密码、手势密码（开关和修改）、指纹解锁（设备支持时显示）。
 */
public class AccountSafeFragment extends BaseFragment {

    public static final String TAG = "AccountSafeFragment";

    private View safe_mobile_layout;
    private TextView safe_mobile_tv;
    private View safe_login_psw_layout;
    private View safe_trade_psw_layout;
    private TextView safe_trade_psw_tv;
    private CompoundButton safe_gesture_toggle;
    private View safe_gesture_change_layout;
    private View safe_finger_layout;
    private TextView safe_finger_tv;

    /**
     * Returns without opening the page when UserNeedUtil.isGoNeedLogin returns true for this TAG.
     */
    public static void launch(Context context) {
        if (UserNeedUtil.isGoNeedLogin(context, TAG, null)) {
            return;
        }
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, AccountSafeFragment.class, null));
    }

    /**
     * 手势密码设置框关闭后（设置、修改、关闭或放弃）刷新开关状态
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (GestureEditFragment.GESTURE_EDIT_OK.equals(intent.getAction())) {
                refreshFragment();
            }
        }
    };

    /**
     * Tapping on from off shows off again at once. Only a later refreshFragment, from the
     * broadcast or onResume, turns it on, and only if a gesture string was actually saved.
     */
    private CompoundButton.OnCheckedChangeListener mGestureCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 开关先回到实际状态，等设置框关闭后按保存的结果刷新
            setGestureChecked(!isChecked);
            if (isChecked) {
                // 设置新手势
                GesturePassUtil.lauchEditGesture(getActivity(), false, false, false);
            } else {
                // 验证原手势，通过后清除
                GesturePassUtil.lauchEditGesture(getActivity(), false, true, false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(GestureEditFragment.GESTURE_EDIT_OK);
        // Registered for the fragment's whole life, not only while it is resumed. The gesture
        // dialog closes while this page is covered, and its broadcast still triggers a refresh.
        getActivity().registerReceiver(mBaseBroadcastReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The title is set before setContentView. No content is filled here, because onResume's
        // refreshFragment does that.
        changeTitle(0, null);
        View contentView = setContentView(R.layout.account_safe_fragment_layout);
        safe_mobile_layout = contentView.findViewById(R.id.safe_mobile_layout);
        safe_mobile_tv = (TextView) contentView.findViewById(R.id.safe_mobile_tv);
        safe_login_psw_layout = contentView.findViewById(R.id.safe_login_psw_layout);
        safe_trade_psw_layout = contentView.findViewById(R.id.safe_trade_psw_layout);
        safe_trade_psw_tv = (TextView) contentView.findViewById(R.id.safe_trade_psw_tv);
        safe_gesture_toggle = (CompoundButton) contentView.findViewById(R.id.safe_gesture_toggle);
        safe_gesture_change_layout = contentView.findViewById(R.id.safe_gesture_change_layout);
        safe_finger_layout = contentView.findViewById(R.id.safe_finger_layout);
        safe_finger_tv = (TextView) contentView.findViewById(R.id.safe_finger_tv);
        setClickListener();
        return view;
    }

    @Override
    public void changeTitle(int type, String title) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("账户安全");
    }

    @Override
    public void refreshTitle(int type, String title) {

    }

    @Override
    public void setClickListener() {
        // Only the five rows get click handling; the switch gets the checked listener instead.
        safe_mobile_layout.setOnClickListener(this);
        safe_login_psw_layout.setOnClickListener(this);
        safe_trade_psw_layout.setOnClickListener(this);
        safe_gesture_change_layout.setOnClickListener(this);
        safe_finger_layout.setOnClickListener(this);
        safe_gesture_toggle.setOnCheckedChangeListener(mGestureCheckedListener);
    }

    @Override
    public void refreshFragment() {
        // A broadcast that arrives before onCreateView finds null views and returns.
        if (safe_mobile_tv == null) {
            return;
        }
        String mobile = UserInfo.getInstance().getMobile();
        // An empty mobile number shows 未绑定; otherwise the masked form from Utils.getHideMobile is
        // shown.
        safe_mobile_tv.setText(TextUtils.isEmpty(mobile) ? "未绑定" : Utils.getHideMobile(mobile));

        UserInfoOverviewBean bean = UserInfo.getInstance().getUserInfoOverviewBean();
        // Without the overview bean, the trade password reads as not set.
        safe_trade_psw_tv.setText(bean != null && bean.isTranspwdsetting() ? "修改/找回" : "未设置");

        // A gesture counts as set when its stored string is non-empty. The change row is shown
        // only then.
        boolean hasGesture = !TextUtils.isEmpty(GesturePassUtil.getGesturePass(getActivity()));
        setGestureChecked(hasGesture);
        safe_gesture_change_layout.setVisibility(hasGesture ? View.VISIBLE : View.GONE);

        // The fingerprint row is hidden entirely when fingerprint auth is not available. Otherwise
        // its label follows the saved fingerprint switch.
        if (FingerPrintMyUtil.isFingerprintAuthAvailable(getActivity())) {
            safe_finger_layout.setVisibility(View.VISIBLE);
            safe_finger_tv.setText(FingerPrintSetting.isOpenFingerPrint(getActivity()) ? "已开启" : "未开启");
        } else {
            safe_finger_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 改开关状态但不触发监听
     */
    private void setGestureChecked(boolean checked) {
        // There is no null check here, unlike in refreshFragment. The callers reach it only after
        // onCreateView has set the toggle.
        safe_gesture_toggle.setOnCheckedChangeListener(null);
        safe_gesture_toggle.setChecked(checked);
        safe_gesture_toggle.setOnCheckedChangeListener(mGestureCheckedListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.safe_mobile_layout:
                MobileDetailFragment.launch(getActivity());
                break;
            case R.id.safe_login_psw_layout:
                // The login-password row goes straight to PswChangeFragment with LoginType,
                // without the check the trade-password row makes.
                PswChangeFragment.launch(getActivity(), PswChangeFragment.LoginType);
                break;
            case R.id.safe_trade_psw_layout:
                // 没有实名或没设置过交易密码时先去完成这些步骤
                if (!UserNeedUtil.isGoNeedSetTransPsw(getActivity())) {
                    TransactionPswFragment.launch(getActivity());
                }
                break;
            case R.id.safe_gesture_change_layout:
                GesturePassUtil.lauchEditGesture(getActivity(), true, false, false);
                break;
            case R.id.safe_finger_layout:
                FingerSettingFragment.launch(getActivity(), 0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // 在其他页面退出登录后不再停留
        if (!UserInfo.getInstance().isLogin()) {
            finish();
            // The return skips refreshFragment for a page that is finishing.
            return;
        }
        // Refreshing on each resume picks up changes made on the mobile, password and fingerprint
        // pages.
        refreshFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }
}
