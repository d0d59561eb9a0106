/*
 * Produces a device identifier by trying sources in turn: the IMEI when READ_PHONE_STATE is
 * granted, then ANDROID_ID, then a random value stored through MyUtil so it stays the same across
 * calls. Separate helpers read the Wi-Fi MAC text, either from WifiManager or by scanning network
 * interfaces for wlan0.
 */
package com.zenvivik.ylb.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MyDeviceIdUtil {

    public static String getDeviceId(Context context) {
        // A null context gives an empty string rather than null.
        if (context == null) {
            return "";
        }

        String deviceId = null;
        deviceId = getIMIEStatus(context);// 获取
        // An empty string counts the same as null, so an empty IMEI falls through to ANDROID_ID.
        if (deviceId == null || "".equals(deviceId)) {// 当获取的手机串号为空的时候，调用getAndroidId()
            try {
                deviceId = getAndroidId(context);
            } catch (Exception e) {

            }
        }

        if ((deviceId == null || "".equals(deviceId))) {
            // Reached only when both system sources are empty. The value stored under the
            // "deviceId" key is reused. A new 32-character hex UUID with the dashes removed is
            // generated and saved only when nothing is stored yet.
            deviceId = MyUtil.getSpValue("deviceId");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                MyUtil.saveSp("deviceId", deviceId);
            }
        }

        return deviceId;
    }

    /**
     * 获取手机的IMEI串号
     *
     * @param context
     * @return
     */
    private static String getIMIEStatus(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        // Returns null without querying TelephonyManager when the permission has not been granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId = tm.getDeviceId();
        }
        return deviceId;
    }

    /**
     * 获取设备的Android_Id
     *
     * @param context
     * @return
     */
    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取本地设备的MAC地址
     *
     * @param context
     * @return
     */
    public static String getLocalMac(Context context) {
        // 获取wifi服务
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // 返回wifi连接信息
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public static String getLocalMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any letter case, is examined. If there is
                // none, the loop ends and null is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res1 = new StringBuilder();
                for (Byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, and the trailing
                    // colon is removed afterwards, so bytes 0x0A and 0xFF give "0A:FF".
                    res1.append(String.format("%02X:",b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
