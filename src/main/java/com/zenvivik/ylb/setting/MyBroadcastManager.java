/*
 * Sends app-wide broadcast intents that tell other screens to switch main tabs, close themselves,
 * refresh data or update text. Each method builds a fresh Intent, sets an action string and any
 * extras, calls Context.sendBroadcast and returns without waiting; only sendSetSearchTextBroadcast
 * can return early without sending. No state is kept between calls, so the methods may be called
 * in any order. Senders and listeners are tied together only by literal action and extra-key
 * strings, so changing one here without the listener's registration means nothing receives it.
 * Main-tab jumps add a BROADCAST_TARGET_TAG extra of MainTabFragments and pass indexes as an
 * Integer list under CHANGED_TAB_INDEXS.
 */
package com.zenvivik.ylb.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvivik.ylb.module.bank.IBankMyListPresenter;
import com.zenvivik.ylb.ui.fragment.FixedDateFragment;

import java.util.ArrayList;

/**
 * 对外抛出的广播
 */
public class MyBroadcastManager {

    /**
     * 理财tab tab的改变
     */
    public static final String TabViewChangedBroadcast = "TabViewChangedBroadcast";

    /**
     * 跳至原有理财主页tab
     */
    @Deprecated
    public static void gotoWybTab(Context context) {
        // No component or package is set on the intent, so it goes to every receiver registered
        // for this action.
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_CHANGE_TAB");
        intent.putExtra("BROADCAST_TARGET_TAG", "MainTabFragments");
        ArrayList<Integer> changedTabIndexs = new ArrayList<>();
        // add(index, value) inserts at a position: add(0, 1) gives [1], then add(1, 0) puts 0 at
        // position 1, giving [1, 0]; this is the only method here that sends two indexes.
        changedTabIndexs.add(0, 1);
        changedTabIndexs.add(1, 0);
        // The indexes travel as an Integer ArrayList, so a reader must use the matching array-list
        // getter rather than getIntExtra.
        intent.putIntegerArrayListExtra("CHANGED_TAB_INDEXS", changedTabIndexs);
        context.sendBroadcast(intent);
    }

    /**
     * Sends tab index 2 as the one-element list [2].
     */
    @Deprecated
    public static void gotoFundTab(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_CHANGE_TAB");
        intent.putExtra("BROADCAST_TARGET_TAG", "MainTabFragments");
        ArrayList<Integer> changedTabIndexs = new ArrayList<>();
        changedTabIndexs.add(0, 2);
        intent.putIntegerArrayListExtra("CHANGED_TAB_INDEXS", changedTabIndexs);
        context.sendBroadcast(intent);
    }

    /**
     * Builds the same intent as gotoFundTab, list [2], so a receiver cannot tell these two calls
     * apart.
     */
    @Deprecated
    public static void gotoAssetsTab(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_CHANGE_TAB");
        intent.putExtra("BROADCAST_TARGET_TAG", "MainTabFragments");
        ArrayList<Integer> changedTabIndexs = new ArrayList<>();
        changedTabIndexs.add(0, 2);
        intent.putIntegerArrayListExtra("CHANGED_TAB_INDEXS", changedTabIndexs);
        context.sendBroadcast(intent);
    }

    /**
     * 跳至智能投资tab
     */
    @Deprecated
    public static void gotoHomeZhiNengTab(Context context) {
        // Sends the single-index list [1]; gotoWybTab starts with the same index but adds a second
        // entry, 0.
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_CHANGE_TAB");
        intent.putExtra("BROADCAST_TARGET_TAG", "MainTabFragments");
        ArrayList<Integer> changedTabIndexs = new ArrayList<>();
        changedTabIndexs.add(0, 1);
        intent.putIntegerArrayListExtra("CHANGED_TAB_INDEXS", changedTabIndexs);
        context.sendBroadcast(intent);
    }

    /**
     * 跳至我tab
     */
    @Deprecated
    public static void gotoHomeMeTab(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_CHANGE_TAB");
        intent.putExtra("BROADCAST_TARGET_TAG", "MainTabFragments");
        ArrayList<Integer> changedTabIndexs = new ArrayList<>();
        // Index 3 is the highest fixed index these methods send; the others use 0, 1 and 2.
        changedTabIndexs.add(0, 3);
        intent.putIntegerArrayListExtra("CHANGED_TAB_INDEXS", changedTabIndexs);
        context.sendBroadcast(intent);
    }

    /**
     * 跳至首页
     */
    @Deprecated
    public static void gotoHomeFirstTab(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_CHANGE_TAB");
        intent.putExtra("BROADCAST_TARGET_TAG", "MainTabFragments");
        ArrayList<Integer> changedTabIndexs = new ArrayList<>();
        // Inserting 0 at position 0 of an empty list gives [0].
        changedTabIndexs.add(0, 0);
        intent.putIntegerArrayListExtra("CHANGED_TAB_INDEXS", changedTabIndexs);
        context.sendBroadcast(intent);
    }

    /**
     * 跳至指定 tab
     */
    public static void gotoHomeTab(Context context, int indexTab) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_CHANGE_TAB");
        intent.putExtra("BROADCAST_TARGET_TAG", "MainTabFragments");
        ArrayList<Integer> changedTabIndexs = new ArrayList<>();
        // indexTab is passed through as the only list entry; for example 2 gives [2], the same
        // intent gotoFundTab builds.
        changedTabIndexs.add(0, indexTab);
        intent.putIntegerArrayListExtra("CHANGED_TAB_INDEXS", changedTabIndexs);
        context.sendBroadcast(intent);

    }

    /**
     * 跳至指定子Tab
     */
    public static void goSubTab(Context context, int index) {
        Intent intent = new Intent();
        // Action and extra key come from FixedDateFragment constants, so sender and receiver share
        // one definition instead of copied literals.
        intent.setAction(FixedDateFragment.TOOGLE_TAB);
        // The index goes as a plain int extra, unlike the main-tab methods, which wrap indexes in
        // a list.
        intent.putExtra(FixedDateFragment.TAB_INDEX, index);
        context.sendBroadcast(intent);
    }

    /**
     * 收到推送消息 -- 是否再设置界面显示红点
     */
    public static void receivedPushMsg(Context context, boolean showTitleTip) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_REFRESH_TITLE_TIP");
        intent.putExtra("BROADCAST_TARGET_TAG", "MainTabFragments");
        // Both true and false produce a broadcast; the boolean under SHOW_OR_HIDE_TITLE_TIP is the
        // only thing that changes.
        intent.putExtra("SHOW_OR_HIDE_TITLE_TIP", showTitleTip);
        // CHANGED_TAB_INDEX (singular) holds a plain int 0, a different key and type from the
        // CHANGED_TAB_INDEXS list that the tab jumps use.
        intent.putExtra("CHANGED_TAB_INDEX", 0);
        context.sendBroadcast(intent);
    }

    /**
     * 修改设置页面 消息信号check
     */
    public static void receivedMsgSwitch(Context context, int isOn) {
        Intent intent = new Intent();
        // The same string serves as both the action and the extra key; the int isOn is sent as
        // given, so the caller decides how on and off are encoded.
        intent.setAction("SettingMsgPushFragment");
        intent.putExtra("SettingMsgPushFragment", isOn);
        context.sendBroadcast(intent);
    }

    /**
     * 通知底部Tab 刷新公告条数
     */
    public static void refreshGonggaoTip(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_REFRESH_GONGGAO_TIP");
        // No count travels in this intent; only the action and the target tag are sent.
        intent.putExtra("BROADCAST_TARGET_TAG", "MainTabFragments");
        context.sendBroadcast(intent);
    }

    /**
     * 登陆后关闭手机号登陆页面
     */
    public static void closePhoneNumFragment0(Context context) {
        // closePhoneNumFragment0 and closePhoneNumFragment differ only in their action string, and
        // each reaches only receivers registered for its own literal.
        Intent intent = new Intent();
        intent.setAction("Broadcast_Close_PhoneNumFragment");
        context.sendBroadcast(intent);
    }

    /**
     * 登陆后关闭手机号登陆页面
     */
    public static void closePhoneNumFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_PHONENUM_CLOSE");
        context.sendBroadcast(intent);
    }

    /**
     * 登陆后关闭设置手机号页面
     */
    public static void closeAuthMobileFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_CLOSE_AuthMobileFragment");
        context.sendBroadcast(intent);
    }

    /**
     * 设置手机页返回关闭手机详情页面
     */
    public static void closeMobileDetailFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_CLOSE_MobileDetailFragment");
        context.sendBroadcast(intent);
    }

    /**
     * 登陆后关闭登陆页面
     */
    public static void closeLoginFragment0(Context context) {
        // Uses the action Broadcast_Close; closeLoginFragment sends BROADCAST_ACTION_LOGIN_CLOSE
        // instead, so a listener for one does not get the other.
        Intent intent = new Intent();
        intent.setAction("Broadcast_Close");
        context.sendBroadcast(intent);
    }

    /**
     * 登陆后关闭登陆页面
     */
    public static void closeLoginFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_LOGIN_CLOSE");
        context.sendBroadcast(intent);
    }

    /**
     * 关闭 WebViewAc
     */
    public static void closeWebViewActivity(Context context) {
        // closeWebViewActivity and reloadWebViewActivityUrl use separate actions, so one never
        // triggers the other's handling.
        Intent intent = new Intent();
        intent.setAction("BROADCAST_CLOSE_WebViewActivity");
        context.sendBroadcast(intent);
    }

    /**
     * 发送 回到mefragment 顶部广播
     */
    public static void scrollToMeFragmentTop(Context context) {
        Intent intent = new Intent();
        // Nothing in this intent narrows it to one screen, so any receiver registered for this
        // action reacts.
        intent.setAction("BROADCAST_ACTION_SCROLL_TO_TOP");
        context.sendBroadcast(intent);
    }

    /**
     * 发送 登陆成功 广播
     */
    public static void loginSuccess(Context context) {
        Intent intent = new Intent();
        // Carries no user data; listeners learn only that the event happened.
        intent.setAction("BROADCAST_ACTION_LOGIN_SUCCESS");
        context.sendBroadcast(intent);
    }

    /**
     * 发送 关闭 添加银行卡 fragment 广播
     */
    public static void closeBankAddContentFragment(Context context) {
        // Like the other close methods, this sends an action-only intent, and it has effect only
        // if a receiver for that action is registered at the moment of sending.
        Intent intent = new Intent();
        intent.setAction("BROADCAST_CLOSE_BankAddContentFragment");
        context.sendBroadcast(intent);
    }

    /**
     * 发送 关闭 xuan ze bank list fragment 广播
     */
    public static void closeBankSelectListFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_CLOSE_BankSelectListFragment");
        context.sendBroadcast(intent);
    }

    /**
     * 发送 关闭 xuan ze extra fee bank list fragment 广播
     */
    public static void closeBankSelectDaiJiFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_CLOSE_BankSelectDaiJiFragment");
        context.sendBroadcast(intent);
    }


    /**
     * 发送 刷新银行卡列表 fragment 广播
     */
    public static void refreshBankMyListFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_REFRESH_BankMyListFragment");
        context.sendBroadcast(intent);
    }


    /**
     * 发送 将选择获得的银行卡数据带到FmLicaiAddBankFragment
     */
    public static void sendGetBankInfoForFm(Context context, IBankMyListPresenter.BankMyListResult.BankMyListDataBean bean) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_GET_BANK_FmLicaiAddBankFragment");
        // setPackage limits delivery to receivers inside this app's package; this is the only
        // method here that sets it.
        intent.setPackage(context.getPackageName());
        // putExtra accepts this bean only as a Parcelable or Serializable, and a listener reads it
        // back under the key TAG_BANK.
        intent.putExtra("TAG_BANK", bean);
        context.sendBroadcast(intent);
    }

    /**
     * 发送 刷新用户 银行卡补贴信息广播
     */
    public static void sendGetSubsidyInfoBroad(Context context) {
        Intent intent = new Intent();
        // This action is lower-case refresh_subsidy_info, unlike the BROADCAST_-prefixed ones, so
        // a listener must match it exactly.
        intent.setAction("refresh_subsidy_info");
        context.sendBroadcast(intent);
    }


    /**
     * 发送 关闭 FmLicaiAddBankFragment 广播
     */
    public static void closeFmLicaiAddBankFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_CLOSE_FmLicaiAddBankFragment");
        context.sendBroadcast(intent);
    }

    /**
     * 发送 关闭 FmLicaiPhoneFragment 广播
     */
    public static void closeFmLicaiPhoneFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_CLOSE_FmLicaiPhoneFragment");
        context.sendBroadcast(intent);
    }

    /**
     * 发送 关闭 BankSelectPayListFragment 广播
     */
    public static void closeBankSelectPayListFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_CLOSE_BankSelectPayListFragment");
        context.sendBroadcast(intent);
    }


    /**
     * 发送 重载 WebViewActivity 当前url
     */
    public static void reloadWebViewActivityUrl(Context context) {
        Intent intent = new Intent();
        intent.setAction("BROADCAST_RELOAD_NOW_URL_WebViewActivity");
        context.sendBroadcast(intent);
    }


    /**
     * 发送 按键返回按钮按下广播
     */
    public static void keyBack(Context context) {
        Intent intent = new Intent();
        // Sending this does not perform a back press itself; it only announces one to listeners.
        intent.setAction("BROADCAST_ACTION_KEYBACK");
        context.sendBroadcast(intent);
    }


    /**
     * 登陆环信
     */
    public static void registChat(Context context) {
        Intent intent = new Intent();
        // Only an action is sent; no account data is placed in the intent.
        intent.setAction("regist_chat_to_huanxin");
        context.sendBroadcast(intent);
    }


    /**
     * 跳转tab 发送主页 获取配置信息
     */
    public static void sendGetMainTabsConfig(Context context) {

        Intent intent = new Intent();
        intent.setAction("BROADCAST_ACTION_SET_TAB_CONFIG");
        // The intent carries no configuration data, only the action and the target tag.
        intent.putExtra("BROADCAST_TARGET_TAG", "MainTabFragments");
        context.sendBroadcast(intent);
    }

    /**
     * 发送 获取主页tabs配置过期
     */
    public static void sendExpiredMainTabsConfig(Context context) {
        Intent intent = new Intent();
        // Differs from sendGetMainTabsConfig only in its action string.
        intent.setAction("BROADCAST_ACTION_TAB_CONFIG_EXPIRED");
        intent.putExtra("BROADCAST_TARGET_TAG", "MainTabFragments");
        context.sendBroadcast(intent);
    }

    /**
     * 设置搜索栏文字
     */
    public static void sendSetSearchTextBroadcast(Context context, String text) {
        // TextUtils.isEmpty is true for null or a zero-length string, so a null context, null text
        // or empty text returns silently and nothing is sent.
        if (context == null || TextUtils.isEmpty(text))
            return;
        Intent intent = new Intent();
        intent.setAction("EDIT_INPUT_SET");
        // The text passes through unchanged; whitespace-only text is not empty, so it is still
        // sent.
        intent.putExtra("SEARCH_CONTENT", text);
        context.sendBroadcast(intent);
    }

    /**
     * 刷新我的个人 overview 界面 view
     */
    public static void sendRefreshUserInfoOverview(Context context) {
        Intent intent = new Intent();
        intent.setAction("refresh_userInfo_overview");
        context.sendBroadcast(intent);
    }

    /**
     * 清除搜索结果 保持界面干净
     */
    public static void sendClearSearchResult(Context context) {
        Intent intent = new Intent();
        // No extras are added; only the action is sent.
        intent.setAction("CLEAR_MY_DATA");
        context.sendBroadcast(intent);
    }

    /**
     * 在搜索fragment 获取关注数据
     */
    public static void sendGetFollowFundsSucessInSearch(Context context) {
        Intent intent = new Intent();
        // The action literal keeps its mixed casing, FOLLOWfUNDS, so a receiver must register the
        // identical string.
        intent.setAction("SEARCH_GET_FOLLOWfUNDS_SUCESS_BC");
        context.sendBroadcast(intent);
    }

    /**
     * tab view 改变
     */
    public static void sendTabViewChanged(Context context) {
        Intent intent = new Intent();
        // Uses the public TabViewChangedBroadcast constant, so receivers can register with the
        // same field instead of a copied literal.
        intent.setAction(TabViewChangedBroadcast);
        context.sendBroadcast(intent);
    }

}
