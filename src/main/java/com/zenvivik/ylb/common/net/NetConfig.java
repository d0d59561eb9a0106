/*
 * Assembles the header maps sent with server requests, plus a separate map of device fields for
 * the Dadian methods. getHeaders reads device details from the DeviceStatus singleton, network
 * state from NetUtils and session data from UserInfo; the NoCookie, NoApi and Dadian header
 * variants start from its result and then add, overwrite or drop entries. getDadianMap builds its
 * own map instead and passes each value through getDadianDefaultValue, so no key is left blank.
 * Each call builds a fresh HashMap, so callers may change the result freely.
 */
package com.zenvivik.ylb.common.net;

import android.text.TextUtils;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.global.DeviceStatus;
import com.zenvivik.ylb.common.utils.NetUtils;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.module.account.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class NetConfig {

    /**
     * Key names used in the maps below; a few are standard HTTP header names, the rest are custom
     * keys.
     */
    public static final String Idfa = "idfa";
    public static final String PIXEL = "pixel"; // 分辨率
    public static final String HOST = "Host";
    public static final String User_Agent = "User-Agent";
    public static final String SP = "SP";
    public static final String BRAND = "brand";
    public static final String Domain = "domain";
    public static final String ACCESSURL = "url";
    public static final String CHANNELID = "channelId";
    public static final String PRODUCTID = "productId";
    public static final String SYSTEMVERSION = "systemVersion";
    public static final String SYSTEMNAME = "systemName";
    public static final String LOCALIZEDMODEL = "localizedModel";
    public static final String MODEL = "model";
    public static final String MAC = "mac";
    public static final String APPVER = "appver";
    public static final String PALTID = "paltid";
    public static final String DEVID = "devid";
    public static final String IP = "ip";
    public static final String COOKIE = "Cookie";
    public static final String YYSESSIONID = "YYSESSIONID";
    public static final String NETWORK = "network";
    public static final String APPID = "appid";
    public static final String ACCESSTOKEN = "accessToken";
    public static final String VERIFY = "verifycode";

    /**
     * Forty seconds, exposed through getConnectionTimeout.
     */
    private static final int connectionTimeout = 40 * 1000;

    public static Map<String, String> getHeaders(boolean uploadPhother) {
        Map<String, String> headers = new HashMap<>();
        // The JSON content type is only set when uploadPhother is false; when it is true the
        // caller or the Dadian variant decides the type.
        if (!uploadPhother) {
            headers.put("Content-Type", "application/json");
        }
        headers.put("Charset", "UTF-8");
        String md5_string = null;
        // Without a DeviceStatus instance the map holds only Content-Type and Charset, with no
        // device, user or session keys.
        DeviceStatus st = DeviceStatus.getInstance(null);
        if (st == null) {
            return headers;
        }
        headers.put(DEVID, st.getDevid());
        headers.put(PALTID, st.getPaltid());
        headers.put(APPVER, st.getAppver());
        headers.put(MODEL, st.getModel());
        headers.put(LOCALIZEDMODEL, st.getLocalizedModel());
        headers.put(SYSTEMNAME, st.getSystemName());
        headers.put(SYSTEMVERSION, st.getSystemVersion());
        headers.put(PRODUCTID, st.getProductid());
        headers.put(CHANNELID, st.getChannelid());
        // IP and network type are read at call time rather than from DeviceStatus, so they follow
        // the current connection.
        String tempIp = com.zenvivik.ylb.common.utils.NetUtils.getPhoneIp(MyApplication.getInstance());
        headers.put(IP, tempIp);
        headers.put(SP, st.getSP());
        headers.put(MAC, st.getMac());
        headers.put(NETWORK, com.zenvivik.ylb.common.utils.NetUtils.isWifi(MyApplication.getInstance()) ? "WIFI" : "2G/3G/4G");
        headers.put(BRAND, st.getBrand());
        headers.put(PIXEL, st.getPixel());
        headers.put(User_Agent, st.getUserAgent());
        // The verify value is the MD5 of devid followed by appver, reversed: devid ab and appver
        // 12 give ab12, which reverses to 21ba before hashing.
        String temp = st.getDevid() + st.getAppver();
        temp = new StringBuffer(temp).reverse().toString();
        if (temp != null)
            md5_string = StringUtils.md5(temp);
        if (md5_string != null) {
            headers.put(VERIFY, md5_string);
        }
        headers.put(APPID, "yyrich");

        // The userid header is only added for a non-empty user id, so logged-out requests carry no
        // such key.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            headers.put("userid", UserInfo.getInstance().getUserId());
        }

        headers.put(Idfa, "B045557D-937C-40F6-8595-358E9415C2DB");
        headers.put("Connection", "keep-alive");
        headers.put("api", "app");
        // The session id is read from UserInfo each time the map is built.
        headers.put(YYSESSIONID, UserInfo.getInstance().getYYSESSIONID());
        return headers;
    }

    public static Map<String, String> getHeadersNoCookie(boolean uploadPhother) {
        Map<String, String> headers = getHeaders(uploadPhother);
        headers.remove("Cookie");
        headers.put(YYSESSIONID, UserInfo.getInstance().getYYSESSIONID());
        return headers;
    }

    public static Map<String, String> getHeadersNoCookieNoApi(boolean uploadPhother) {
        Map<String, String> headers = getHeadersNoCookie(uploadPhother);
        headers.remove("api");
        return headers;
    }

    public static Map<String, String> getDadianHeader() {
        // Passing true skips the JSON content type, which is then set to the binary octet-stream
        // type.
        Map<String, String> headers = getHeaders(true);
        headers.put("Content-Type", "application/octet-stream");
        return headers;
    }

    public static Map<String, String> getDadianMap() {
        // Unlike getHeaders, this map carries the login token but no User-Agent, session id or
        // userid, and every value is non-empty.
        Map<String, String> headers = new HashMap<>();
        headers.put(APPID, "yyrich");
        headers.put(Idfa, "-");
        headers.put(ACCESSTOKEN, getDadianDefaultValue(UserInfo.getInstance().getLoginToken()));
        headers.put(IP, getDadianDefaultValue(com.zenvivik.ylb.common.utils.NetUtils.getPhoneIp(MyApplication.getInstance())));
        headers.put(NETWORK, getDadianDefaultValue(com.zenvivik.ylb.common.utils.NetUtils.isWifi(MyApplication.getInstance()) ? "WIFI" : "2G/3G/4G"));
        String md5_string = null;
        DeviceStatus st = DeviceStatus.getInstance(null);
        // With no DeviceStatus every device key, verify included, falls back to a dash, and the
        // api entry is left out.
        if (st == null) {
            headers.put(DEVID, "-");
            headers.put(PALTID, "-");
            headers.put(APPVER, "-");
            headers.put(MODEL, "-");
            headers.put(LOCALIZEDMODEL, "-");
            headers.put(SYSTEMNAME, "-");
            headers.put(SYSTEMVERSION, "-");
            headers.put(PRODUCTID, "-");
            headers.put(CHANNELID, "-");
            headers.put(SP, "-");
            headers.put(MAC, "-");
            headers.put(BRAND, "-");
            headers.put(PIXEL, "-");
            headers.put(VERIFY, "-");
            return headers;
        }
        headers.put(DEVID, getDadianDefaultValue(st.getDevid()));
        headers.put(PALTID, getDadianDefaultValue(st.getPaltid()));
        headers.put(APPVER, getDadianDefaultValue(st.getAppver()));
        headers.put(MODEL, getDadianDefaultValue(st.getModel()));
        headers.put(LOCALIZEDMODEL, getDadianDefaultValue(st.getLocalizedModel()));
        headers.put(SYSTEMNAME, getDadianDefaultValue(st.getSystemName()));
        headers.put(SYSTEMVERSION, getDadianDefaultValue(st.getSystemVersion()));
        headers.put(PRODUCTID, getDadianDefaultValue(st.getProductid()));
        headers.put(CHANNELID, getDadianDefaultValue(st.getChannelid()));
        headers.put(SP, getDadianDefaultValue(st.getSP()));
        headers.put(MAC, getDadianDefaultValue(st.getMac()));
        headers.put(BRAND, getDadianDefaultValue(st.getBrand()));
        headers.put(PIXEL, getDadianDefaultValue(st.getPixel()));
        // Same verify derivation as getHeaders, but the hash also goes through the dash fallback.
        String temp = st.getDevid() + st.getAppver();
        temp = new StringBuffer(temp).reverse().toString();
        if (temp != null)
            md5_string = StringUtils.md5(temp);
        if (md5_string != null) {
            headers.put(VERIFY, getDadianDefaultValue(md5_string));
        }
        // The api entry is only present when device details were available.
        headers.put("api", "app");
        return headers;
    }

    public static String getDadianDefaultValue(String key) {
        // Both null and the empty string map to a dash, so blank values never reach the map.
        return TextUtils.isEmpty(key) ? "-" : key;
    }

    public static int getConnectionTimeout() {
        return connectionTimeout;
    }
}
