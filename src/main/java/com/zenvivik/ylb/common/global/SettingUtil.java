/*
 * Stores user display settings in the SETTING_INFO preferences file: an auto-refresh interval for
 * WiFi, one for mobile networks, and a font size from 1 to 4. Integer.MAX_VALUE stands for no
 * auto-refresh, so the defaults mean every 5000 ms on WiFi and no refresh elsewhere.
 * getRefreshIntervalInCurrentNetWork checks the active network and returns the matching stored
 * interval. The single instance is built lazily on the first getInstance call, and its constructor
 * calls MyApplication.getInstance(), which must already be set by then.
 */
package com.zenvivik.ylb.common.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.utils.StringUtils;

public class SettingUtil {

    private static final String SETTING_INFO = "SETTING_INFO";
    private static final String AUTO_REFRESH_INTERVAL = "AUTO_REFRESH_INTERVAL";//自动刷新设置
    private static final String AUTO_REFRESH_INTERVAL_WIFI = "AUTO_REFRESH_INTERVAL_WIFI";//自动刷新设置
    private static final String FONT_SIZE = "FONT_SIZE";//字体大小

    public static final int FONT_SIZE_SMALL = 1;
    public static final int FONT_SIZE_MIDDLE = 2;
    public static final int FONT_SIZE_LARGE = 3;
    public static final int FONT_SIZE_X_LARGE = 4;

    SharedPreferences settingPreferences;


    private SettingUtil() {
        settingPreferences = MyApplication.getInstance().getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE);
    }

    public static SettingUtil getInstance() {
        return SettingUtil.SingletonHolder.instance;
    }

    private static class SingletonHolder {

        /**
         * The JVM initializes the holder class once and thread-safely, so concurrent first calls
         * share one instance.
         */
        static SettingUtil instance = new SettingUtil();

    }

    //行情刷新设置
    public boolean isAutoRefresh() {
        // Both checks compare against the no-refresh sentinel, so by default the mobile check is
        // false and the WiFi check is true.
        return getAutoRefreshInterval() != Integer.MAX_VALUE;
    }

    public boolean isAutoRefreshInWifi() {
        return getAutoRefreshIntervalInWifi() != Integer.MAX_VALUE;
    }

    public void setAutoRefreshIntervalInWifi(int interval) {
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putInt(AUTO_REFRESH_INTERVAL_WIFI, interval);
        // commit writes on the calling thread and its boolean result is ignored.
        editor.commit();
    }

    public int getAutoRefreshIntervalInWifi() {
        return settingPreferences.getInt(AUTO_REFRESH_INTERVAL_WIFI, DEFAULT_INTERVAL_OF_WIFI_NETWORK);
    }

    public static final int SECOND_5 = 5000;
    public static final int SECOND_15 = 15000;
    public static final int SECOND_30 = 30000;
    public static final int SECOND_60 = 60000;
    public static final int DEFAULT_INTERVAL_OF_WIFI_NETWORK = SECOND_5;//wifi刷新间隔
    public static final int DEFAULT_INTERVAL_OF_NORMAL_NETWORK = Integer.MAX_VALUE;//MAX_VALUE代表不自动刷新 wifi下默认5秒
    //DEFAULT_INTERVAL_OF_NORMAL_NETWORK,非wifi下默认不自动刷新

    public void setAutoRefreshInterval(int interval) {
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putInt(AUTO_REFRESH_INTERVAL, interval);
        editor.commit();
    }

    public int getAutoRefreshInterval() {
        return settingPreferences.getInt(AUTO_REFRESH_INTERVAL, DEFAULT_INTERVAL_OF_NORMAL_NETWORK);
    }

    public int getRefreshIntervalInCurrentNetWork() {
        // With nothing stored, WiFi gives 5000; mobile, no active network or any other network
        // type gives Integer.MAX_VALUE.
        int networkStatus = getCurrentNetWorkStatus();
        switch (networkStatus) {
            case NETWORK_WIFI:
                return getAutoRefreshIntervalInWifi();
            case NETWORK_2G3G4G:
                return getAutoRefreshInterval();
            case NETWORK_UNKNOWN:
                return Integer.MAX_VALUE;
            default:
                return Integer.MAX_VALUE;
        }
    }

    private static final int NETWORK_2G3G4G = 2;
    private static final int NETWORK_WIFI = 3;
    private static final int NETWORK_UNKNOWN = 1;

    /**
     * 查看当前网络类型
     */
    private int getCurrentNetWorkStatus() {
        NetworkInfo info = ((android.net.ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null) {
            int networkType = info.getType();
            // A mobile connection counts only when getExtraInfo is non-empty; otherwise, as with a
            // null info or any other type, the result is NETWORK_UNKNOWN.
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                //wifi
                return NETWORK_WIFI;
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                //2g/3g/4g
                if (!StringUtils.isEmpty(info.getExtraInfo()))
                    return NETWORK_2G3G4G;
            }
        }
        return NETWORK_UNKNOWN;
    }

    //字号设置

    /**
     * @param fontSize 1~4 字体增大
     */
    public void setFontSize(int fontSize) {
        // Out-of-range sizes are clamped, not rejected: 0 is stored as 1 and 7 as 4.
        if (fontSize < 1) {
            fontSize = 1;
        }
        if (fontSize > 4) {
            fontSize = 4;
        }
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putInt(FONT_SIZE, fontSize);
        editor.commit();
    }

    public int getFontSize() {//默认大
        return settingPreferences.getInt(FONT_SIZE, FONT_SIZE_LARGE);
    }

    public String getFontSizeByStr() {
        int fontSize = getFontSize();
        // Maps 1 to 4 onto labels; any other stored value, which setFontSize cannot write, falls
        // back to 中.
        switch (fontSize) {
            case FONT_SIZE_SMALL:
                return "小";
            case FONT_SIZE_MIDDLE:
                return "中";
            case FONT_SIZE_LARGE:
                return "大";
            case FONT_SIZE_X_LARGE:
                return "特大";
        }
        return "中";
    }
}
