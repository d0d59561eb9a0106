package com.zenvivik.ylb.module.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.utils.ResentUserUtils;
import com.zenvivik.ylb.module.bank.BankMyListFragment;
import com.zenvivik.ylb.module.bank.BankSelectPayListFragment;
import com.zenvivik.ylb.module.push.MyPushController;
import com.zenvivik.ylb.presenter.IUserPresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.setting.PushMsgSetting;
import com.zenvivik.ylb.ui.fragment.AssetCalendarFragment;
import com.zenvivik.ylb.ui.fragment.BrowseMyFragment;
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
    private final BaseViewImpl mBaseView;
    /**
     * 登录前页面要带到目标页面的数据（LoginFragment.launch 的 backData）
     */
    private Bundle mBackData;

    private LoginAutoUtil(Activity activity, BaseViewImpl baseView) {
        this.mActivity = activity;
        this.mBaseView = baseView;
    }

    public static LoginAutoUtil getMyNewInstance(Activity activity, BaseViewImpl baseView) {
        return new LoginAutoUtil(activity, baseView);
    }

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
        if (mActivity == null || result == null || result.getData() == null) {
            return;
        }
        final Context context = mActivity;
        UserInfo.getInstance().setUserInfo(context, result);

        // 记住账号，登录页的历史账号列表从这里取
        ResentUserUtils.saveUser(context, result.getData().getMobile(), "");
        // 启动页据此判断是否超过 7 天未使用
        context.getSharedPreferences("resent_user", Context.MODE_PRIVATE).edit()
                .putLong("last_use_time", System.currentTimeMillis()).commit();

        // 推送开关按账号保存，换账号后重新读取并以该账号注册推送
        PushMsgSetting.setIsOpen(null);
        MyPushController.getInstance().startPush(context);

        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();

        MyBroadcastManager.loginSuccess(context);
        MyBroadcastManager.closeLoginFragment(context);
        MyBroadcastManager.closePhoneNumFragment(context);

        if (mBaseView != null) {
            new IUserPresenter(mBaseView) {
                @Override
                public void onGetUserInfoOverviewSuccess(UserInfoOverviewBean bean) {
                    MyBroadcastManager.sendRefreshUserInfoOverview(context);
                    // 这两步要用到用户概况（是否实名、手机号），所以在概况返回后再继续
                    if (UserNeedUtil.TypeGoRealName.equals(typeGo)) {
                        UserNeedUtil.isGoNeedRealName(context, null, null, false);
                    } else if (UserNeedUtil.TypeGoMobileBuquan.equals(typeGo)) {
                        UserNeedUtil.isGoNeedMobileBuquan(context);
                    }
                }
            }.getUserInfoOverviewRequest();
        }

        goTypeGo(context, typeGo, typeGoUrl, mBackData);
        mActivity.finish();
    }

    /**
     * 按 typeGo 打开页面；typeGo 为空、TYPE_GO_DEFAULT 或未知时什么也不做（回到原来的页面）。
     * 登录成功和设置交易密码成功后都用它继续原来的操作。
     *
     * @param backData 要带给目标页面的数据，可为 null
     */
    public static void goTypeGo(Context context, String typeGo, String typeGoUrl, Bundle backData) {
        if (context == null || TextUtils.isEmpty(typeGo)) {
            return;
        }
        if ("WebViewActivity".equals(typeGo)) {
            if (!TextUtils.isEmpty(typeGoUrl)) {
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
            MyZcTabFragments.launch(context, backData);
        } else if ("AssetCalendarFragment".equals(typeGo)) {
            AssetCalendarFragment.launch(context);
        } else if ("TransactionDetails".equals(typeGo)) {
            TransactionDetails.launch(context);
        }
    }

    /**
     * 首页功能入口登录后的原生跳转，url 形如 "my_native:nativewyb"
     */
    private static void goNativeModule(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String module = url.replace("my_native:", "").replace("native", "");
        if ("wyb".equals(module)) {
            MyBroadcastManager.gotoWybTab(context);
        } else if ("jj".equals(module)) {
            MyBroadcastManager.gotoFundTab(context);
        } else if ("zntg".equals(module)) {
            MyBroadcastManager.gotoHomeZhiNengTab(context);
        }
    }
}
