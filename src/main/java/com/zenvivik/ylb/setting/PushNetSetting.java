/*
 * Registers this device's push token with a remote push service on app open, login and logout, and
 * reads or changes the message switch. Each method fills a form-parameter map with a device token,
 * fixed deviceType, appName and productId, plus a userType, then POSTs it. Four methods go through
 * bvi.send with a StringRequest. sendAppLogoutedRequest instead needs only a Context and posts
 * with its own AsyncHttpClient. Of all the reply handlers, only the one in sendGetMsgSwitchRequest
 * acts on the reply, by passing the switch state to MyBroadcastManager.receivedMsgSwitch.
 */
package com.zenvivik.ylb.setting;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.android.tpush.XGPushConfig;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.module.account.UserInfo;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushNetSetting {
    /**
     * The five endpoint URLs below are this base plus a path, so changing it moves all of them.
     */
    public final static String host = "https://push-service.example";
    public final static String loginApp = host + "/xinge/login.jspa";
    public final static String logoutApp = host + "/xinge/logout.jspa";
    public final static String openApp = host + "/xinge/openApp.jspa";
    public final static String switchGetApp = host + "/xinge/switchList.jspa";
    public final static String switchChangeApp = host + "/xinge/switchModify.jspa";
    /**
     * Compared with Build.BRAND using equalsIgnoreCase, so "HONOR" and "Honor" both match.
     */
    public final static String HONOR_BRAND = "HONOR" ;
    public final static String HUA_WEI_BRAND = "Huawei" ;


    /**
     * appName and PRODUCT_ID are sent unchanged with every request this class makes.
     */
    private static String appName = "yyrich_app" ;
    private static String PRODUCT_ID = "9" ;
    private static String MI_BRAND = "Xiaomi" ;
    private static String REDMI_BRAND = "Redmi" ;

    /**
     * Does nothing when bvi is null; otherwise POSTs to openApp with userType fixed at "13" and no
     * userId.
     */
    public static void sendAppOpenedRequest(BaseViewImpl bvi) {
        if(bvi == null) {
            return ;
        }
        Map<String, String> parames = new HashMap<String, String>();


        // Brand picks the token source and channel type: HONOR or Huawei give getDeviceToken with
        // "3", Redmi or Xiaomi give getDeviceToken with "2", any other brand gives
        // getOldDeviceToken with "1". For example, Build.BRAND "HUAWEI" matches Huawei
        // case-insensitively and yields channel "3"; because paired brands give the same values,
        // the order of the branches does not change the result.
        if (HONOR_BRAND.equalsIgnoreCase(Build.BRAND)) {
            parames.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
            parames.put("newChannelType", "3");
        } else if (HUA_WEI_BRAND.equalsIgnoreCase(Build.BRAND)){
            parames.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
            parames.put("newChannelType", "3");
        }else if(REDMI_BRAND.equalsIgnoreCase(Build.BRAND)) {
            parames.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
            parames.put("newChannelType", "2");
        }else if (MI_BRAND.equalsIgnoreCase(Build.BRAND)){
            parames.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
            parames.put("newChannelType", "2");
        }else{
            parames.put("deviceToken", PushMsgSetting.getOldDeviceToken(MyApplication.getInstance()));
            parames.put("newChannelType", "1");
        }
        //3表示android
        parames.put("deviceType", "3");
        parames.put("appName", appName);
        parames.put("userType", "13");//10：已登陆 13：未登陆
        parames.put("productId", PRODUCT_ID);

        // 1: POST
        bvi.send(new StringRequest(1, openApp, parames, new RequestHandlerListener(bvi.getContext()) {
            // A null body is ignored; otherwise the raw string is logged and parsed, and a body
            // that is not JSON throws inside the try and is swallowed, so nothing reaches the
            // caller either way.
            @Override
            public void onSuccess(String tag, Object obj) {
                if(obj == null) {
                    return;
                }
                Logger.error("11111111111111", (String)obj);
                try {
                    JSONObject jsonObj = new JSONObject((String)obj);
                    int ret = jsonObj.optInt("ret");
                } catch (Exception e) {
                }
            }

            // Runs the base failure handling first, then logs the message and the body, using ""
            // when the body is null.
            @Override
            public void onFailure(String tag, int errorno, String strMsg, Object obj) {
                super.onFailure(tag, errorno, strMsg, obj);
                Logger.error("sendAppOpenedRequest:", strMsg + "obj:" + (obj == null ? "" : (String)obj));

            }
        }));
    }

    /**
     * 登陆/注销接口
     * @param isLogin
     */
    public static  void sendAppLoginedOrLogoutedRequest(BaseViewImpl bvi , boolean isLogin,final String userId) {
        // Returns before anything is built when bvi is null; isLogin chooses both the userType and
        // the endpoint.
        if(bvi == null) {
            return ;
        }
        //10:已登陆,13:未登陆
        String strUserType = isLogin ? "10" : "13" ;
        Map<String, String> parames = new HashMap<String, String>();


        if (HONOR_BRAND.equalsIgnoreCase(Build.BRAND)) {
            parames.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
            parames.put("newChannelType", "3");
        } else if (HUA_WEI_BRAND.equalsIgnoreCase(Build.BRAND)){
            parames.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
            parames.put("newChannelType", "3");
        } else if(REDMI_BRAND.equalsIgnoreCase(Build.BRAND)) {
                parames.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
                parames.put("newChannelType", "2");
        }else if (MI_BRAND.equalsIgnoreCase(Build.BRAND)){
            parames.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
            parames.put("newChannelType", "2");
        }else{
            // For other brands the old token is preferred, but when it is null or ""
            // (TextUtils.isEmpty) the token from XGPushConfig is sent instead; the other two brand
            // chains send the old token even when it is empty.
            if(!TextUtils.isEmpty(PushMsgSetting.getOldDeviceToken(MyApplication.getInstance())))
                parames.put("deviceToken", PushMsgSetting.getOldDeviceToken(MyApplication.getInstance()));
            else
                parames.put("deviceToken", XGPushConfig.getToken(MyApplication.getInstance()));
            parames.put("newChannelType", "1");
        }

        //3表示android
        parames.put("deviceType", "3");
        parames.put("appName", appName);
        parames.put("userType", strUserType);//10：已登陆 13：未登陆
        parames.put("productId", PRODUCT_ID);
        // userId goes into the map as given, with no check.
        parames.put("userId", userId);

        String url;
        // For example, isLogin=false sends userType "13" to logoutApp, and isLogin=true sends "10"
        // to loginApp.
        if(isLogin) {
            url = loginApp;
        } else {
            url = logoutApp;
        }

        // 1: POST
        bvi.send(new StringRequest(1, url, parames, new RequestHandlerListener(bvi.getContext()) {
            // The reply is parsed but its ret value does not change what happens next.
            @Override
            public void onSuccess(String tag, Object obj) {
                if(obj == null) {
                    return;
                }

                try {
                    JSONObject jsonObj = new JSONObject((String)obj);
                    int ret = jsonObj.optInt("ret");

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String tag, int errorno, String strMsg, Object obj) {
                super.onFailure(tag, errorno, strMsg, obj);
                Logger.error("sendAppOpenedRequest:", strMsg + "obj:" + (obj == null ? "" : (String)obj));

            }
        }));
    }

    /**
     * Returns at once when ctx is null; builds the same brand-based token and channel parameters
     * as the methods above, but posts them through AsyncHttpClient.
     */
    public static void sendAppLogoutedRequest(final Context ctx , final String userId){
        if(ctx == null) {
            return ;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout is 40000 ms, that is 40 seconds.
        client.setTimeout(40000);
        RequestParams param = new RequestParams();
        // Any exception while filling the parameters returns before the post, so a partly filled
        // request is never sent.
        try {

            if (HONOR_BRAND.equalsIgnoreCase(Build.BRAND)) {
                param.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
                param.put("newChannelType", "3");
            } else if (HUA_WEI_BRAND.equalsIgnoreCase(Build.BRAND)){
                param.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
                param.put("newChannelType", "3");
            } else if(REDMI_BRAND.equalsIgnoreCase(Build.BRAND)) {
                param.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
                param.put("newChannelType", "2");
            }else if (MI_BRAND.equalsIgnoreCase(Build.BRAND)){
            param.put("deviceToken", PushMsgSetting.getDeviceToken(MyApplication.getInstance()));
            param.put("newChannelType", "2");
        }else{
            param.put("deviceToken", PushMsgSetting.getOldDeviceToken(MyApplication.getInstance()));
            param.put("newChannelType", "1");
        }
            //3表示android
            param.put("deviceType", "3");
            param.put("appName", appName);
            // userType is fixed at "13" here, the not-logged-in value, to go with the logout
            // endpoint.
            param.put("userType", "13");//10：已登陆 13：未登陆
            param.put("productId", PRODUCT_ID);
            param.put("userId", userId);
        } catch (Exception e) {
            return;
        }

        // The URL is passed through NetManager.routeUrl first, whereas the bvi.send methods use
        // the constant as it is.
        client.post(ctx ,com.zenvivik.ylb.common.net.NetManager.routeUrl(logoutApp), param,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

                        // Decodes the reply bytes with the platform default charset and only logs
                        // them; onStart, onFinish and onFailure have empty bodies.
                        String temp = new String(arg2);
                        try {
                            Logger.error("推送接口" , temp);
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

                    }
                });
    }


    /**
     * The token comes straight from XGPushConfig for every brand, not from the brand chain;
     * userType and userId are read from the UserInfo singleton at call time.
     */
    public static void sendGetMsgSwitchRequest(final BaseViewImpl bvi) {
        if(bvi == null) {
            return ;
        }
        Map<String, String> parames = new HashMap<String, String>();
        parames.put("deviceToken", XGPushConfig.getToken(bvi.getContext()));
        parames.put("deviceType", "3");
        parames.put("appName", appName);
        parames.put("userType", UserInfo.getInstance().isLogin() ? "10" : "13");//10：已登陆 13：未登陆
        parames.put("productId", PRODUCT_ID);
        parames.put("userId", UserInfo.getInstance().getPassportId());

        // 1: POST
        bvi.send(new StringRequest(1, switchGetApp, parames, new RequestHandlerListener(bvi.getContext()) {
            @Override
            public void onSuccess(String tag, Object obj) {
                if(obj == null) {
                    return;
                }

                try {
                    Logger.error("1111111111111", (String)obj);

                    JSONObject jsonObj = new JSONObject((String)obj);
                    int ret = jsonObj.optInt("ret");
                    // optInt returns 0 when ret is missing or not a number, so such a reply also
                    // enters this branch.
                    if(ret == 0) {
                        JSONArray jsonArray = jsonObj.getJSONArray("items");
                        // The first item's switchOpen of 0 broadcasts 0 and any other value
                        // broadcasts 1; for example {"ret":0,"items":[{"switchOpen":1}]} calls
                        // receivedMsgSwitch with 1. A missing items key or an empty array throws
                        // and lands in the catch.
                        if(jsonArray.getJSONObject(0).optInt("switchOpen") == 0) {
                            MyBroadcastManager.receivedMsgSwitch(bvi.getContext(), 0);
                        } else {
                            MyBroadcastManager.receivedMsgSwitch(bvi.getContext(), 1);
                        }
                    }
                } catch (Exception e) {
                    // Only the exception message is logged; no switch state is broadcast in this
                    // case.
                    Logger.error("e", e.getMessage());
                }
            }

            @Override
            public void onFailure(String tag, int errorno, String strMsg, Object obj) {
                super.onFailure(tag, errorno, strMsg, obj);
                Logger.error("sendGetMsgSwitchRequest:", strMsg + "obj:" + (obj == null ? "" : (String)obj));

            }
        }));
    }

    /**
     * Does nothing when bvi is null. isOpen maps to switchType inversely: true sends "0" and false
     * sends "1"; msgType is always "21".
     */
    public static void sendChangeMsgSwitchRequest(BaseViewImpl bvi, boolean isOpen) {
        if(bvi == null) {
            return ;
        }
        Map<String, String> parames = new HashMap<String, String>();
        parames.put("deviceToken", XGPushConfig.getToken(bvi.getContext()));
        parames.put("deviceType", "3");
        parames.put("appName", appName);
        parames.put("userType", UserInfo.getInstance().isLogin() ? "10" : "13");//10：已登陆 13：未登陆
        parames.put("productId", PRODUCT_ID);
        parames.put("userId", UserInfo.getInstance().getPassportId());
        if(isOpen) {
            parames.put("switchType", "0");
        } else {
            parames.put("switchType", "1");
        }

        parames.put("msgType", "21");

        // 1: POST
        bvi.send(new StringRequest(1, switchChangeApp, parames, new RequestHandlerListener(bvi.getContext()) {
            // The reply is logged and parsed, but its ret value does not change what happens next.
            @Override
            public void onSuccess(String tag, Object obj) {
                if(obj == null) {
                    return;
                }

                try {
                    Logger.error("1111111111111", (String)obj);

                    JSONObject jsonObj = new JSONObject((String)obj);
                    int ret = jsonObj.optInt("ret");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String tag, int errorno, String strMsg, Object obj) {
                super.onFailure(tag, errorno, strMsg, obj);
                Logger.error("sendGetMsgSwitchRequest:", strMsg + "obj:" + (obj == null ? "" : (String)obj));

            }
        }));
    }

}
