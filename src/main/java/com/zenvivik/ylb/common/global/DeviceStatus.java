/*
 * Collects device and app details once and keeps them in a lazily created singleton used for
 * common request headers. The first getInstance call with a non-null Context reads build
 * constants, the app version, the channel from manifest meta-data, a device id, the network
 * operator and the screen size. Later calls return the same object, so values are fixed for the
 * process lifetime. Every lookup that can fail falls back to a default and never throws, so the
 * instance is always created. The only stored state is a random id in private shared preferences,
 * used when no system id is available.
 */
package com.zenvivik.ylb.common.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息，作为公共请求头发给服务器（见 NetConfig.getHeaders）。
 * Application 启动时用 getInstance(context) 建立；之后 getInstance(null) 取已有的实例（没建立过时为 null）。
 */
public class DeviceStatus {

    /**
     * Shared preferences file holding the fallback device id; renaming it or KEY_DEVID creates a
     * new id on every device.
     */
    private static final String PREFS = "device_status";
    private static final String KEY_DEVID = "devid";
    /** 安卓平台号 */
    private static final String PALTID_ANDROID = "2";
    private static final String PRODUCT_ID = "9";

    /**
     * Guarded by the synchronized getInstance, so concurrent first calls build only one instance.
     */
    private static DeviceStatus sInstance;

    private String devid;
    private String appver;
    private String model;
    private String localizedModel;
    private String systemName;
    private String systemVersion;
    private String productid;
    private String channelid;
    private String sp;
    private String mac;
    private String brand;
    private String pixel;
    private String userAgent;

    /**
     * Returns null when no instance exists yet and context is null, so callers passing null must
     * handle null.
     */
    public static synchronized DeviceStatus getInstance(Context context) {
        if (sInstance == null && context != null) {
            // Stores the application context when there is one, so no Activity is referenced
            // beyond the constructor.
            sInstance = new DeviceStatus(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /**
     * All fields are set here and never changed, so the getters only read values computed once.
     */
    private DeviceStatus(Context context) {
        model = Build.MODEL;
        localizedModel = Build.DEVICE;
        brand = Build.BRAND;
        systemName = "Android";
        systemVersion = Build.VERSION.RELEASE;
        productid = PRODUCT_ID;
        // Defaults to empty so the user agent still builds if the package lookup fails or has no
        // versionName.
        appver = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi.versionName != null) {
                appver = pi.versionName;
            }
        } catch (Exception e) {
            // 取不到版本号时为空
        }
        // The channel, device id and operator lookups each catch their own errors, so a failure in
        // one does not affect the others.
        channelid = readChannel(context);
        devid = readDevid(context);
        sp = readOperator(context);
        // 新系统不再给应用真实的 MAC 地址，统一发送系统返回的占位地址
        mac = "02:00:00:00:00:00";
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels for the current orientation, for example 1080 and 2340 give
        // "1080*2340".
        pixel = dm.widthPixels + "*" + dm.heightPixels;
        // Example: version "3.2.0", release "10" and model "Pixel 4" give "ylb/3.2.0 (Linux;
        // Android 10; Pixel 4)".
        userAgent = "ylb/" + appver + " (Linux; Android " + systemVersion + "; " + model + ")";
    }

    /**
     * Reads the channel meta-data from the manifest and turns any value type into a string through
     * String.valueOf.
     */
    private static String readChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle md = ai.metaData;
            if (md != null) {
                Object v = md.get("UMENG_CHANNEL");
                if (v != null) {
                    return String.valueOf(v);
                }
            }
        } catch (Exception e) {
            // 没有渠道信息
        }
        // Used when the meta-data is missing, null or unreadable.
        return "official";
    }

    /**
     * Prefers the system ANDROID_ID; when it is null or empty, falls back to a random id saved in
     * preferences, so the value stays stable across launches.
     */
    private static String readDevid(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // 取不到时用保存的随机 id
        }
        if (id == null || id.length() == 0) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = prefs.getString(KEY_DEVID, null);
            if (id == null) {
                // A random UUID with its dashes removed and upper-cased: 32 characters of 0-9 and
                // A-F.
                id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
                prefs.edit().putString(KEY_DEVID, id).apply();
            }
        }
        return id;
    }

    /**
     * Returns the network operator name, or an empty string when there is no telephony service,
     * the name is null, or the call throws.
     */
    private static String readOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getNetworkOperatorName() != null) {
                return tm.getNetworkOperatorName();
            }
        } catch (Exception e) {
            // 没有电话功能
        }
        return "";
    }

    public String getDevid() {
        return devid;
    }

    public String getPaltid() {
        return PALTID_ANDROID;
    }

    public String getAppver() {
        return appver;
    }

    public String getModel() {
        return model;
    }

    public String getLocalizedModel() {
        return localizedModel;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getProductid() {
        return productid;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getSP() {
        return sp;
    }

    public String getMac() {
        return mac;
    }

    public String getBrand() {
        return brand;
    }

    public String getPixel() {
        return pixel;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
