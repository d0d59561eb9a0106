/*
 * Runs the phone-number and login-password sign-in screen inside a SingleFragmentActivity, along
 * with the static entry points for opening it and for signing out. A static isShowing flag keeps a
 * second copy from opening: launch and onCreate set it, and onDestroy clears it. The password path
 * runs from login() through ILoginPresenter.sendLoginRequest to onLoginSuccess, which hands
 * typeGo, typeGoUrl and backData to LoginAutoUtil. The WeChat path reads the unionid from
 * UMShareAPI and calls sendWxLoginRequest; an unbound account goes on to PhoneNumFragment. A
 * broadcast receiver is registered in onCreate and unregistered in onDestroy, so other screens can
 * close this page or forward a back key press to it.
 */
package com.zenvivik.ylb.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.utils.ResentUserUtils;
import com.zenvivik.ylb.module.push.MyPushController;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.PushMsgSetting;
import com.zenvivik.ylb.setting.PushNetSetting;
import com.zenvivik.ylb.setting.TokenSetting;
import com.zenvivik.ylb.ui.adapter.UserSelecterPopAdapter;
import com.zenvivik.ylb.utils.UmengEventUtils;

import java.util.List;
import java.util.Map;

/**
 * 登录页：手机号+登录密码登录，手机号默认填最近登录的账号（可从下拉列表选择或删除）；
 * 可去注册/验证码登录、找回登录密码，或用微信登录。
 * TYPE_GO/TYPE_GO_URL 是登录成功后要去的页面，由 LoginAutoUtil 处理。
 */
public class LoginFragment extends BaseFragment {

    public static final String TAG = "LoginFragment";

    /**
     * TYPE_GO and TYPE_GO_URL are argument keys, and TYPE_GO_DEFAULT is the value stored when no
     * destination is given. Both launch and onCreate fall back to it, so typeGo is never empty
     * once onCreate has run.
     */
    public static final String TYPE_GO = "TYPE_GO";
    public static final String TYPE_GO_URL = "TYPE_GO_URL";
    public static final String TYPE_GO_DEFAULT = "TYPE_GO_DEFAULT";
    /**
     * 登录后要带回给目标页面的数据
     */
    public static final String BACK_DATA = "BACK_DATA";

    /**
     * The first two actions always finish the page. The third is a forwarded back key press, and
     * only a resumed instance acts on it.
     */
    public static final String BROADCAST_ACTION_LOGIN_CLOSE = "BROADCAST_ACTION_LOGIN_CLOSE";
    public static final String BROADCAST_CLOSE = "Broadcast_Close";
    public static final String BROADCAST_ACTION_KEYBACK = "BROADCAST_ACTION_KEYBACK";

    /**
     * 登录页是否已打开，避免多个请求同时失效时重复打开登录页
     */
    private static volatile boolean isShowing = false;

    private String typeGo = TYPE_GO_DEFAULT;
    /**
     * This is overwritten in onCreate with the argument, which is null when launch received an
     * empty url, because launch only stores the key for a non-empty url.
     */
    private String typeGoUrl = "";
    private Bundle backData;

    private EditText login_tel_et;
    private View login_close_tel_iv;
    private View login_resent_user_iv;
    private EditText login_psw_et;
    private View login_close_psw_iv;
    private CheckBox login_psw_eye;
    private View login_btn;
    private View login_regist_tv;
    private View login_forget_psw_tv;
    private View login_wechat_layout;

    /**
     * A new window is built each time the dropdown opens. The field keeps the latest one so
     * onDestroy can dismiss it if it is still showing.
     */
    private PopupWindow mUserPopupWindow;

    /**
     * 输入框有内容时显示清除按钮，没有内容时隐藏
     */
    public static class MyTextWatcher implements TextWatcher {
        /**
         * May be null, in which case afterTextChanged does nothing. PswFragment also reuses this
         * watcher for its own fields.
         */
        private View mCloseView;

        public MyTextWatcher(View closeView) {
            this.mCloseView = closeView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mCloseView == null) {
                return;
            }
            // Runs after every change, including programmatic setText. For example, clearing the
            // field to "" hides the clear button, and typing "1" or prefilling a saved number
            // shows it.
            mCloseView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * @param from 登录后要去的页面（typeGo），为空时只关闭登录页
     * @param url  登录后要打开的链接（typeGoUrl）
     */
    public static void launch(Context context, String from, String url) {
        // Passes null backData, so no BACK_DATA bundle is stored.
        launch(context, null, from, url);
    }

    /**
     * @param backData 登录后带给目标页面的数据
     */
    public static void launch(Context context, Bundle backData, String from, String url) {
        // Returns silently while a login page is already open. The flag stays true until that
        // page's onDestroy, so repeated calls in the meantime open nothing.
        if (context == null || isShowing) {
            return;
        }
        Bundle bundle = new Bundle();
        // An empty or null from is stored as TYPE_GO_DEFAULT, so the destination key is always
        // present in the arguments.
        bundle.putString(TYPE_GO, TextUtils.isEmpty(from) ? TYPE_GO_DEFAULT : from);
        if (!TextUtils.isEmpty(url)) {
            bundle.putString(TYPE_GO_URL, url);
        }
        if (backData != null) {
            bundle.putBundle(BACK_DATA, backData);
        }
        Intent intent = SingleFragmentActivity.createIntent(context, TAG, "", 0, LoginFragment.class, bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Set immediately rather than waiting for onCreate, so a second call made before the new
        // page is created is also ignored.
        isShowing = true;
    }

    /**
     * 已登录时退出登录，未登录时打开登录页
     */
    public static void loginOrLogout(Context context, String typeGo, String typeGoUrl) {
        // The choice depends only on the current UserInfo singleton state.
        if (UserInfo.getInstance().isLogin()) {
            logout(context);
        } else {
            launch(context, typeGo, typeGoUrl);
        }
    }

    /**
     * 退出登录：通知推送服务该账号已退出，清除本地用户信息和交易令牌，推送改为匿名注册
     */
    public static void logout(Context context) {
        if (context == null) {
            return;
        }
        // Uses the application context when it is available and otherwise falls back to the given
        // context. This context is used for every step below.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // The passport id is read here, before clearUserInfo drops the local user data. The push
        // logout notice is sent only when a user was logged in.
        if (UserInfo.getInstance().isLogin()) {
            PushNetSetting.sendAppLogoutedRequest(app, UserInfo.getInstance().getPassportId());
        }
        UserInfo.clearUserInfo(app);
        // The token stored under xjb_token_name is overwritten with an empty string rather than
        // removed.
        TokenSetting.saveToken(app, TokenSetting.xjb_token_name, "");
        PushMsgSetting.setIsOpen(null);
        // 以匿名方式重新注册推送
        MyPushController.getInstance().startPush(LoginAutoUtil.appNetContext(app));
    }

    /**
     * Lives for the whole fragment: it is registered in onCreate and unregistered in onDestroy.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BROADCAST_ACTION_LOGIN_CLOSE.equals(action) || BROADCAST_CLOSE.equals(action)) {
                finish();
            } else if (BROADCAST_ACTION_KEYBACK.equals(action)) {
                // 返回键广播会发给所有监听者，只处理自己在前台时的
                if (isResumed()) {
                    // The keyboard is hidden before back() so it does not stay open over the
                    // previous screen.
                    hideSoftInput();
                    back();
                }
            }
        }
    };

    private ILoginPresenter mILoginPresenter = new ILoginPresenter(this) {
        @Override
        public void onLoginSuccess(Login1Result result) {
            // The response can arrive after the activity is gone; in that case nothing is done.
            if (getActivity() == null) {
                return;
            }
            // "psw_login" labels this path for LoginAutoUtil. backData is attached so the
            // destination page receives it.
            LoginAutoUtil.getMyNewInstance(getActivity(), LoginFragment.this)
                    .setBackData(backData)
                    .loginResultSuccess(result, "psw_login", typeGo, typeGoUrl);
        }

        @Override
        public void onWxNeedBindMobile(String unionId) {
            // 微信号还没有绑定手机号：去绑定，验证码通过后快捷登录时带上 unionid
            PhoneNumFragment.launch(getActivity(), PhoneNumFragment.WeChat, typeGo, typeGoUrl, unionId);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here too, so the flag is true even when the page was created without going through
        // launch.
        isShowing = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys give null. typeGo is repaired just below, while typeGoUrl and backData
            // may stay null.
            typeGo = bundle.getString(TYPE_GO);
            typeGoUrl = bundle.getString(TYPE_GO_URL);
            backData = bundle.getBundle(BACK_DATA);
        }
        if (TextUtils.isEmpty(typeGo)) {
            typeGo = TYPE_GO_DEFAULT;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_LOGIN_CLOSE);
        filter.addAction(BROADCAST_CLOSE);
        filter.addAction(BROADCAST_ACTION_KEYBACK);
        // Registered on the hosting activity. The matching unregister in onDestroy must use the
        // same activity and receiver.
        getActivity().registerReceiver(mBaseBroadcastReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        changeTitle(0, null);
        // Views are looked up in the inflated content layout, but the base fragment's root view
        // from super is what gets returned.
        View contentView = setContentView(R.layout.login_fragment_layout);
        login_tel_et = (EditText) contentView.findViewById(R.id.login_tel_et);
        login_close_tel_iv = contentView.findViewById(R.id.login_close_tel_iv);
        login_resent_user_iv = contentView.findViewById(R.id.login_resent_user_iv);
        login_psw_et = (EditText) contentView.findViewById(R.id.login_psw_et);
        login_close_psw_iv = contentView.findViewById(R.id.login_close_psw_iv);
        login_psw_eye = (CheckBox) contentView.findViewById(R.id.login_psw_eye);
        login_btn = contentView.findViewById(R.id.login_btn);
        login_regist_tv = contentView.findViewById(R.id.login_regist_tv);
        login_forget_psw_tv = contentView.findViewById(R.id.login_forget_psw_tv);
        login_wechat_layout = contentView.findViewById(R.id.login_wechat_layout);

        // Both clear buttons start hidden, and their text watchers show them once the fields
        // contain text.
        login_close_tel_iv.setVisibility(View.GONE);
        login_close_psw_iv.setVisibility(View.GONE);
        // Listeners must be attached before fillResentUser, so that the prefilled number triggers
        // the watcher and shows the phone clear button.
        setClickListener();
        fillResentUser();
        return view;
    }

    @Override
    public void changeTitle(int type, String title) {
        // The type and title arguments are ignored; the title is always the fixed login title with
        // a back button.
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("登录");
    }

    @Override
    public void refreshTitle(int type, String title) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void setClickListener() {
        login_close_tel_iv.setOnClickListener(this);
        login_resent_user_iv.setOnClickListener(this);
        login_close_psw_iv.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        login_regist_tv.setOnClickListener(this);
        login_forget_psw_tv.setOnClickListener(this);
        login_wechat_layout.setOnClickListener(this);
        login_tel_et.addTextChangedListener(new MyTextWatcher(login_close_tel_iv));
        login_psw_et.addTextChangedListener(new MyTextWatcher(login_close_psw_iv));
        login_psw_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // HideReturnsTransformationMethod shows the password as plain text, and
                // PasswordTransformationMethod masks it.
                login_psw_et.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                CharSequence content = login_psw_et.getText();
                if (content != null) {
                    // 切换显示方式后光标会回到开头，放回末尾
                    Selection.setSelection((Spannable) content, content.length());
                }
            }
        });
    }

    /**
     * 最近登录的账号：第一个填进手机号输入框，有记录时才显示下拉按钮
     */
    private void fillResentUser() {
        // The first stored entry is used only when the phone field is empty, so a number the user
        // already typed is never replaced.
        List<String> users = ResentUserUtils.getResentUsers(getActivity());
        if (users == null || users.isEmpty()) {
            login_resent_user_iv.setVisibility(View.GONE);
            return;
        }
        login_resent_user_iv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(login_tel_et.getText())) {
            login_tel_et.setText(users.get(0));
            login_tel_et.setSelection(login_tel_et.getText().length());
        }
    }

    private void showResentUserPop() {
        // The list is re-read on every open, so numbers deleted in an earlier dropdown do not
        // reappear.
        final List<String> users = ResentUserUtils.getResentUsers(getActivity());
        if (users == null || users.isEmpty()) {
            login_resent_user_iv.setVisibility(View.GONE);
            return;
        }
        // The keyboard is hidden first so it does not cover the dropdown.
        hideSoftInput();
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        // The width matches the phone field, so the list lines up under it. Passing focusable true
        // lets the popup take touches and the back key.
        mUserPopupWindow = new PopupWindow(listView, login_tel_et.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside-touchable, so a tap outside the list
        // dismisses it.
        mUserPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mUserPopupWindow.setOutsideTouchable(true);
        UserSelecterPopAdapter adapter = new UserSelecterPopAdapter(getActivity(), users, mUserPopupWindow);
        adapter.setRefreshListener(new UserSelecterPopAdapter.RefreshListener() {
            // Called by the adapter. Here it only hides the dropdown button and leaves the current
            // phone text unchanged.
            @Override
            public void refreshPopView() {
                // 账号全部删除后不再显示下拉按钮
                login_resent_user_iv.setVisibility(View.GONE);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each list item is the stored mobile string itself.
                String mobile = (String) parent.getItemAtPosition(position);
                login_tel_et.setText(mobile);
                login_tel_et.setSelection(login_tel_et.getText().length());
                // Any typed password belonged to the previous number, so it is cleared and focus
                // moves to the password field.
                login_psw_et.setText("");
                login_psw_et.requestFocus();
                mUserPopupWindow.dismiss();
            }
        });
        mUserPopupWindow.showAsDropDown(login_tel_et);
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first, and then this page's own views are dispatched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_close_tel_iv:
                login_tel_et.setText("");
                break;
            case R.id.login_close_psw_iv:
                login_psw_et.setText("");
                break;
            case R.id.login_resent_user_iv:
                showResentUserPop();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.login_regist_tv:
                // The click is recorded with DadianSetting and Umeng before PhoneNumFragment opens
                // in Regist mode. typeGo and typeGoUrl are carried along so registration ends at
                // the same destination.
                DadianSetting.saveDadian(DadianSetting.ylb_click_dl_zc, null);
                UmengEventUtils.toRapidLoginClick(getActivity());
                PhoneNumFragment.launch(getActivity(), PhoneNumFragment.Regist, typeGo, typeGoUrl, null);
                break;
            case R.id.login_forget_psw_tv:
                DadianSetting.saveDadian(DadianSetting.ylb_click_dl_wjmm, null);
                UmengEventUtils.toRetrieveLoginPsdClick(getActivity(), UserInfo.getInstance().getUserId());
                // Opens the reset-login-password flow with the same destination, passing no
                // unionid.
                PhoneNumFragment.launch(getActivity(), PhoneNumFragment.ResetLoginPsw, typeGo, typeGoUrl, null);
                break;
            case R.id.login_wechat_layout:
                wxLogin();
                break;
        }
    }

    private void login() {
        hideSoftInput();
        // Spaces are stripped before validation. For example, "138 0000 0000" becomes
        // "13800000000".
        String tel = login_tel_et.getText().toString().replace(" ", "");
        String psw = login_psw_et.getText().toString();
        CheckUtils.CheckResponse checkResponse = CheckUtils.isValidPhoneNum(tel);
        if (!checkResponse.isValid) {
            showToast(checkResponse.rtMsg);
            return;
        }
        // 登录只要求填写密码，格式规则只在设置新密码时检查（老账号的密码可能不符合现在的规则）
        if (TextUtils.isEmpty(psw)) {
            showToast("请输入登录密码");
            return;
        }
        // The click is recorded only after both checks pass, right before the request is sent.
        DadianSetting.saveDadian(DadianSetting.ylb_click_dl, null);
        mILoginPresenter.sendLoginRequest(tel, psw);
    }

    private void wxLogin() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        UMShareAPI api = UMShareAPI.get(activity);
        // Authorization is not attempted without the WeChat app; a toast is shown instead.
        if (!api.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            showToast("请先安装微信客户端");
            return;
        }
        api.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A null data map results in a null unionId, which is still passed to the
                // presenter.
                String unionId = data == null ? null : data.get("unionid");
                mILoginPresenter.sendWxLoginRequest(unionId);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Both failure and cancel only show a toast; the page stays open so the user can
                // sign in with a phone number.
                showToast("微信授权失败，请使用手机号登录");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                showToast("已取消微信授权");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired: it starts in onResume and ends in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag here is what lets the next launch call open the page again.
        isShowing = false;
        // A popup still showing when the page is destroyed would leak its window, so it is
        // dismissed first.
        if (mUserPopupWindow != null && mUserPopupWindow.isShowing()) {
            mUserPopupWindow.dismiss();
        }
        // Mirrors the registration in onCreate.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }
}
