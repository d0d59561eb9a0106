/*
 * Static navigation helpers that open app screens from any caller. Most pass straight to a
 * screen's launch method or open a fixed web page in WebViewActivity. goKefuChatView instead
 * resolves an activity itself, checks UserNeedUtil first, then calls chat login and records a
 * click event.
 */
package com.zenvivik.ylb.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.zhineng.ZhuanDetailFragment;
import com.zenvivik.ylb.module.zhineng.ZnZhuanDetailFragment;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.KeFuChatSettings;
import com.zenvivik.ylb.ui.fragment.FundMarket;
import com.zenvivik.ylb.ui.fragment.MessageCenterFragment;
import com.zenvivik.ylb.ui.fragment.account.YqbFragment;
import com.zenvivik.ylb.ui.fragment.account.YqbMyFragment;

public class MyTiaoUtil {

    public static void goKefuChatView() {
        // Prefers the current activity and falls back to the main activity. If both are null,
        // nothing happens.
        Activity activity = MyApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            activity = MyApplication.getInstance().getMainActivity();
        }

        if (activity == null) {
            return;
        }

        // When isGoNeedLogin returns true, the method stops without calling goLogin or recording
        // the event.
        if(UserNeedUtil.isGoNeedLogin(activity, null, KeFuChatSettings.CHAT_TYPE, null)){
            return;
        }

        KeFuChatSettings.goLogin(activity, true, null);
        // Recorded after goLogin, so the event is saved only on the path that passed the
        // isGoNeedLogin check.
        DadianSetting.saveDadian("ylb_click_wdkf", null);
    }

    public static void goYqb(Context context, Bundle bundle) {
        YqbFragment.launch(context, bundle);
    }

    public static void goMyYqb(Context context, Bundle bundle) {
        YqbMyFragment.launch(context, bundle);
    }

    /**
     * default_index is passed unchanged to FundMarket.launch.
     */
    public static void goFundMarket(Context context, int default_index) {
        FundMarket.launch(context, default_index);
    }

    public static void goMessageCenter(Context context) {
        MessageCenterFragment.launch(context);
    }


    public static void goZnZhuanTi(Context context, String tagName, String state) {
        ZnZhuanDetailFragment.launch(context, tagName, state);
    }

    public static void goZhuanTi(Context context, String tagName, int pageIndex) {
        ZhuanDetailFragment.launch(context, tagName, pageIndex);
    }

    public static void goYqbChartDetail(Context context) {
        // Each web helper opens a fixed page with an empty title and the same true flag; only the
        // URL differs among them.
        WebViewActivity.gotoWebViewActivity(context, "", "https://wealth.example/m/yqb/historydtl.do?type=day7", true);
    }

    public static void goYqbTixianDetail(Context context) {
        WebViewActivity.gotoWebViewActivity(context, "", "https://wealth.example/m/qb/withdraw.do", true);
    }

    public static void goYqbChongzhiDetail(Context context) {
        WebViewActivity.gotoWebViewActivity(context, "", "https://wealth.example/m/qb/recharge.do", true);
    }

    public static void goYqbWalletDetail(Context context) {
        WebViewActivity.gotoWebViewActivity(context, "", "https://wealth.example/m/qb/mywallet.do", true);
    }
}
