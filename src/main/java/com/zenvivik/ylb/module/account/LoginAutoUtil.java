/*
 * The login Activity is finished right after the post-login work starts, so anything that must
 * outlive it goes through AppNetContext. That is an application-level Context that also serves as
 * BaseViewImpl, so requests and page launches keep working after the screen closes. Navigation to
 * the page the user wanted waits until the user overview request succeeds. goTypeGo maps a typeGo
 * string to a page launch and can also be called on its own.
 */
package com.zenvivik.ylb.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.net.NetManager;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.utils.ResentUserUtils;
import com.zenvivik.ylb.module.bank.BankMyListFragment;
import com.zenvivik.ylb.module.bank.BankSelectPayListFragment;
import com.zenvivik.ylb.module.push.MyPushController;
import com.zenvivik.ylb.presenter.IUserPresenter;
import com.zenvivik.ylb.setting.KeFuChatSettings;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.setting.PushMsgSetting;
import com.zenvivik.ylb.ui.fragment.AssetCalendarFragment;
import com.zenvivik.ylb.ui.fragment.BrowseMyFragment;
import com.zenvivik.ylb.ui.fragment.FollowFundFragment;
import com.zenvivik.ylb.ui.fragment.MeFragment;
import com.zenvivik.ylb.ui.fragment.TransactionDetails;
import com.zenvivik.ylb.ui.fragment.account.AccountSafeFragment;
import com.zenvivik.ylb.ui.fragment.account.AuthMobileFragment;
import com.zenvivik.ylb.ui.fragment.account.MobileDetailFragment;
import com.zenvivik.ylb.ui.fragment.account.RealnameVerifyFragment;
import com.zenvivik.ylb.ui.fragment.account.TransactionPswFragment;
import com.zenvivik.ylb.ui.fragment.account.YqbMyFragment;
import com.zenvivik.ylb.ui.fragment.account.zichan.MyZcTabFragments;

/**
 * 登录成功后的统一处理：保存用户信息、记住账号、开启推送、通知并关闭登录相关页面、
 * 刷新用户概况，再按 typeGo/typeGoUrl 打开登录前要去的页面。
 * 密码登录、微信登录、快捷登录（短信验证码）和注册设置密码都走这里。
 */
public class LoginAutoUtil {

    public static final String TAG = "LoginAutoUtil";

    private final Activity mActivity;
    /**
     * 登录前页面要带到目标页面的数据（LoginFragment.launch 的 backData）
     */
    private Bundle mBackData;

    private LoginAutoUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * @param baseView 完成登录的页面。登录后它随即关闭，它发出的请求会被取消，
     *                 所以登录后的请求（用户概况、推送登记）改由 appNetContext 发送
     */
    public static LoginAutoUtil getMyNewInstance(Activity activity, BaseViewImpl baseView) {
        // Each call returns a fresh instance bound to activity; set back data on it before calling
        // loginResultSuccess.
        return new LoginAutoUtil(activity);
    }

    /**
     * Read only when the overview request succeeds, so the value set here before
     * loginResultSuccess is what goTypeGo receives.
     */
    public LoginAutoUtil setBackData(Bundle backData) {
        this.mBackData = backData;
        return this;
    }

    /**
     * @param loginType 登录方式，如 "psw_login"、"quick_login"、"wx_login"、"regist"
     * @param typeGo    登录后要去的页面
     * @param typeGoUrl 登录后要打开的链接
     */
    public void loginResultSuccess(ILoginPresenter.Login1Result result, String loginType, final String typeGo, String typeGoUrl) {
        // Without an Activity or login data nothing is saved and the Activity is not finished.
        if (mActivity == null || result == null || result.getData() == null) {
            return;
        }
        final Context context = mActivity;
        // One AppNetContext is shared by push startup, the overview request and the follow-up
        // navigation, and it is created before finish runs.
        final Context appContext = appNetContext(context);
        // The user is saved first, before push starts and the overview request goes out; the
        // last-use time below is written with commit, which completes the write before the method
        // moves on.
        UserInfo.getInstance().setUserInfo(context, result);

        // 记住账号，登录页的历史账号列表从这里取
        ResentUserUtils.saveUser(context, result.getData().getMobile(), "");
        // 启动页据此判断是否超过 7 天未使用
        context.getSharedPreferences("resent_user", Context.MODE_PRIVATE).edit()
                .putLong("last_use_time", System.currentTimeMillis()).commit();

        // 推送开关按账号保存，换账号后重新读取并以该账号注册推送
        PushMsgSetting.setIsOpen(null);
        MyPushController.getInstance().startPush(appContext);

        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();

        MyBroadcastManager.loginSuccess(context);
        MyBroadcastManager.closeLoginFragment(context);
        MyBroadcastManager.closePhoneNumFragment(context);

        // The cast works because appNetContext returns an AppNetContext, which implements
        // BaseViewImpl; only the success callback is overridden, so if the overview request fails
        // no page is opened.
        new IUserPresenter((BaseViewImpl) appContext) {
            @Override
            public void onGetUserInfoOverviewSuccess(UserInfoOverviewBean bean) {
                MyBroadcastManager.sendRefreshUserInfoOverview(appContext);
                // 后面的页面要用到用户概况（是否实名、手机号、交易密码），所以在概况返回后再继续
                if (UserNeedUtil.TypeGoRealName.equals(typeGo)) {
                    UserNeedUtil.isGoNeedRealName(appContext, null, null, false);
                } else if (UserNeedUtil.TypeGoMobileBuquan.equals(typeGo)) {
                    UserNeedUtil.isGoNeedMobileBuquan(appContext);
                } else {
                    // context here is the login Activity captured earlier, not appContext.
                    goTypeGo(context, typeGo, typeGoUrl, mBackData);
                }
            }
        }.getUserInfoOverviewRequest();

        // Runs right after the overview request is sent, without waiting for its reply.
        mActivity.finish();
    }

    /**
     * 按 typeGo 打开页面；typeGo 为空、TYPE_GO_DEFAULT 或未知时什么也不做（回到原来的页面）。
     * 登录成功和设置交易密码成功后都用它继续原来的操作。
     *
     * @param backData 要带给目标页面的数据，可为 null
     */
    public static void goTypeGo(Context context, String typeGo, String typeGoUrl, Bundle backData) {
        // A null context is treated the same as an empty typeGo.
        if (context == null || TextUtils.isEmpty(typeGo)) {
            return;
        }
        // The URL opens unless it is empty, or it is a fund special list link and isGoNeedRealName
        // returns true; isGoNeedRealName is called only for that link.
        if ("WebViewActivity".equals(typeGo)) {
            // 基金专题（享受生活）和入口一样先要实名
            if (!TextUtils.isEmpty(typeGoUrl) && !(typeGoUrl.contains("m/fundSpecial/product_list")
                    && UserNeedUtil.isGoNeedRealName(context, "WebViewActivity", typeGoUrl, false))) {
                WebViewActivity.gotoWebViewActivityForSingleTask(context, "", typeGoUrl, true);
            }
        } else if ("function_native".equals(typeGo)) {
            goNativeModule(context, typeGoUrl);
        } else if (MeFragment.TAG.equals(typeGo)) {
            MeFragment.launch(context);
        } else if (BrowseMyFragment.TAG.equals(typeGo)) {
            BrowseMyFragment.launch(context);
        } else if (AccountSafeFragment.TAG.equals(typeGo)) {
            AccountSafeFragment.launch(context);
        } else if (TransactionPswFragment.TAG.equals(typeGo)) {
            TransactionPswFragment.launch(context);
        } else if ("MobileDetailFragment".equals(typeGo)) {
            MobileDetailFragment.launch(context);
        } else if ("AuthMobileFragment".equals(typeGo)) {
            AuthMobileFragment.launch(context);
        } else if (RealnameVerifyFragment.TAG.equals(typeGo)) {
            RealnameVerifyFragment.launch(context, null, null, false);
        } else if ("BankMyListFragment".equals(typeGo)) {
            BankMyListFragment.launch(context);
        } else if (BankSelectPayListFragment.TAG.equals(typeGo)) {
            BankSelectPayListFragment.launch(context);
        } else if ("YqbMyFragment".equals(typeGo)) {
            YqbMyFragment.launch(context, backData);
        } else if ("MyZcTabFragments".equals(typeGo) || "ZcTotalGainFragment".equals(typeGo)) {
            // Both type names open the same page with backData.
            MyZcTabFragments.launch(context, backData);
        } else if ("AssetCalendarFragment".equals(typeGo)) {
            AssetCalendarFragment.launch(context);
        } else if ("TransactionDetails".equals(typeGo)) {
            TransactionDetails.launch(context);
        } else if ("FollowFundFragment".equals(typeGo)) {
            FollowFundFragment.launch(context);
        } else if (KeFuChatSettings.CHAT_TYPE.equals(typeGo)) {
            // The two chat types cast context to Activity, so they need an Activity context; an
            // application Context would throw ClassCastException here.
            KeFuChatSettings.goLogin((Activity) context, true, backData);
        } else if (KeFuChatSettings.CHAT_VIP_TYPE.equals(typeGo)) {
            KeFuChatSettings.goVipChat((Activity) context, true, backData);
        }
    }

    /**
     * 首页功能入口登录后的原生跳转，url 形如 "my_native:nativewyb"
     */
    private static void goNativeModule(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Every occurrence of native is removed after the prefix. For example, my_native:nativejj
        // becomes nativejj and then jj, which opens the fund tab; an unmatched module does
        // nothing.
        String module = url.replace("my_native:", "").replace("native", "");
        if ("wyb".equals(module)) {
            MyBroadcastManager.gotoWybTab(context);
        } else if ("jj".equals(module)) {
            MyBroadcastManager.gotoFundTab(context);
        } else if ("zntg".equals(module)) {
            MyBroadcastManager.gotoHomeZhiNengTab(context);
        }
    }

    /**
     * 不随页面关闭的请求发送者：应用级 Context，同时实现 BaseViewImpl，请求经 NetManager 发出，
     * 不显示进度框。RequestHandlerListener 刷新令牌后重发请求、推送登记都需要 Context 能当 BaseViewImpl 用。
     */
    static Context appNetContext(Context context) {
        // Falls back to the given context when there is no application context; each call builds a
        // new wrapper with its own NetManager.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        return new AppNetContext(app);
    }

    /**
     * Lets code that needs a view use an application Context: send and cancel go to its own
     * NetManager, and the dialog and loading methods do nothing.
     */
    private static class AppNetContext extends ContextWrapper implements BaseViewImpl {
        private final NetManager mNetManager;

        AppNetContext(Context base) {
            super(base);
            mNetManager = new NetManager(base);
        }

        @Override
        public Context getContext() {
            // Returns this rather than the base context, so callers that start pages or show
            // toasts through getContext still get the NEW_TASK and empty-text handling below.
            return this;
        }

        @Override
        public void send(Request<?> request) {
            mNetManager.send(request);
        }

        @Override
        public void cancel(Request<?> request) {
            mNetManager.cancel(request);
        }

        @Override
        public void showDialog(Request<Object> request) {
        }

        @Override
        public void showDialog(Request<Object> request, String message) {
        }

        @Override
        public void hideDialog(Request<Object> request) {
        }

        @Override
        public void showLoading(Request<Object> request) {
        }

        @Override
        public void hideLoading(Request<Object> request) {
        }

        /**
         * 登录页已关闭时继续打开实名、补全手机号等页面：应用级 Context 启动页面要带 NEW_TASK
         */
        @Override
        public void startActivity(Intent intent) {
            // addFlags keeps any flags the caller already set; the overload with options adds the
            // same flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            super.startActivity(intent);
        }

        @Override
        public void startActivity(Intent intent, Bundle options) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            super.startActivity(intent, options);
        }

        @Override
        public void showToast(String text) {
            // Null or empty text is ignored; the toast is shown through the base context.
            if (!TextUtils.isEmpty(text)) {
                Toast.makeText(getBaseContext(), text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
