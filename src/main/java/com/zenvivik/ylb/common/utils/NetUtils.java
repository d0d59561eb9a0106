/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, and
 * finds a local IPv4 address by walking the network interfaces. activeInfo is the shared entry
 * point for the checks. It turns a null context, a missing service or any exception into null, and
 * the public checks treat null as not connected. Callers therefore get false rather than an
 * exception.
 */
package com.zenvivik.ylb.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络状态工具：是否联网、是否 WiFi、本机 IP。
 */
public class NetUtils {

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        // Any exception from the lookup is reported as null, the same as having no active network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** 当前有可用的网络连接 */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    /** 当前连接是 WiFi */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // Both conditions are needed: a WiFi network that is still connecting gives false, and so
        // does a connected mobile network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 本机第一个非回环的 IPv4 地址，没有时为空串 */
    public static String getPhoneIp(Context context) {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            // Interfaces and their addresses are scanned in enumeration order, so the first
            // non-loopback IPv4 address wins. IPv6 addresses are always skipped, even when no IPv4
            // address exists.
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 取不到时按空处理
        }
        // Reached when no interface has a qualifying address or when the enumeration threw.
        return "";
    }
}
