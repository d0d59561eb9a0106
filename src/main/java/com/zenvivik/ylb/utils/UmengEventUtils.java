/*
 * Sends Umeng analytics events through MobclickAgent for account and menu actions. Each static
 * method builds a fresh map that holds the user id under the "userid" key, then reports it under
 * that method's own fixed event name. The methods share no state and can be called in any order.
 */
package com.zenvivik.ylb.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * All members are static and the class keeps no state, so calls from any screen report
 * independently of one another.
 */
public class UmengEventUtils {
    private static final String PRICE = "price";
    private static final String GOODSID = "goodsid";
    private static final String PAYWAY = "payway";
    private static final String SHOPID = "shopid";
    private static final String SHOPNAME = "shopname";
    private static final String GOODSNAME = "goodsname";
    private static final String MAC = "mac";
    private static final String IMSI = "imsi";
    private static final String PHONE = "phone";
    private static final String PHONEMODEL = "phone_model";
    private static final String DEVICEID = "deviceid";
    /**
     * Every event sent here records the user id under this key.
     */
    private static final String USERID = "userid";
    /**
     * 实名认证
     * @param context
     * @param userId
     */
    public static void toRealNameClick (Context context, String userId){
        // A new map is built on each call, so events never share attribute values; the id goes in
        // exactly as passed, and a HashMap accepts null for it.
        HashMap<String, String> map = new HashMap<>();
        map.put(USERID, userId);
        // The event id is a fixed string, so renaming it would make the Umeng reports count these
        // clicks under a different event.
        MobclickAgent.onEvent(context, "real_name_authentication", map);
    }



    /**
     * 设置支付密码
     * @param context
     * @param userId
     */
    public static void toSetPayPsdClick(Context context, String userId){
        HashMap<String, String> map = new HashMap<>();
        map.put(USERID, userId);
        MobclickAgent.onEvent(context, "set_payment_password", map);
    }


    /**
     * 快速注册登录
     * @param context
     */
    public static void toRapidLoginClick(Context context){
        HashMap<String, String> map = new HashMap<>();
        // Unlike the other events, this one takes no user id and always records an empty string
        // under the userid key.
        map.put(USERID, "");
        MobclickAgent.onEvent(context, "rapid_registration", map);
    }

    /**
     * 验证手机号
     * @param context
     * @param userId
     */
    public static void toVerifyMobileNumClick(Context context, String userId){
        HashMap<String, String> map = new HashMap<>();
        map.put(USERID, userId);
        MobclickAgent.onEvent(context, "verify_mobile_number", map);
    }

    /**
     * 找回登录密码
     * @param context
     * @param userId
     */
    public static void toRetrieveLoginPsdClick(Context context, String userId){
        HashMap<String, String> map = new HashMap<>();
        map.put(USERID, userId);
        MobclickAgent.onEvent(context, "retrieve_login_password", map);
    }

    /**
     * 消息通知
     * @param context
     * @param userId
     */
    public static void toNoticeClick(Context context, String userId){
        HashMap<String, String> map = new HashMap<>();
        map.put(USERID, userId);
        MobclickAgent.onEvent(context, "notice", map);
    }

    /**
     * 活动
     * @param context
     * @param userId
     */
    public static void toActivityClick(Context context, String userId){
        HashMap<String, String> map = new HashMap<>();
        map.put(USERID, userId);
        MobclickAgent.onEvent(context, "activity", map);
    }

    /**
     * 在线客服
     * @param context
     * @param userId
     */
    public static void toOnlineServiceClick(Context context, String userId){
        HashMap<String, String> map = new HashMap<>();
        map.put(USERID, userId);
        MobclickAgent.onEvent(context, "online_service", map);
    }

    /**
     * 账户
     * @param context
     * @param userId
     */
    public static void toAccountClick(Context context, String userId){
        HashMap<String, String> map = new HashMap<>();
        map.put(USERID, userId);
        MobclickAgent.onEvent(context, "account", map);
    }
}
