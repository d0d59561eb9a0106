/*
 * Masks phone numbers, ID numbers, names and emails for display by replacing part of each with '*'
 * characters built by stars. Each method returns "" for null or empty input, and leaves very short
 * input partly or fully visible.
 */
package com.zenvivik.ylb.common.utils;

import android.text.TextUtils;

/**
 * 个人信息脱敏显示
 */
public class Utils {
    /** 手机号：保留前3后4，如 138****5678 */
    public static String getHideMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        // Input shorter than 7 characters is returned unmasked. Exactly 7 characters gives zero
        // stars, so "1234567" stays as it is, and "13812345678" gives "138****5678".
        if (mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + stars(mobile.length() - 7) + mobile.substring(mobile.length() - 4);
    }

    /** 证件号：保留前4后4，如 1101**********1234 */
    public static String getHideID(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        if (id.length() <= 8) {
            // Eight characters or fewer keep only the first one, so "12345678" becomes "1*******".
            return id.substring(0, 1) + stars(id.length() - 1);
        }
        return id.substring(0, 4) + stars(id.length() - 8) + id.substring(id.length() - 4);
    }

    /** 姓名：只显示最后一个字，如 **明 */
    public static String getHideName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // A one-character name is shown as is. Otherwise every character but the last is starred,
        // so a three-character name gets two stars.
        if (name.length() == 1) {
            return name;
        }
        return stars(name.length() - 1) + name.substring(name.length() - 1);
    }

    /** 邮箱：@前保留前3位（不足3位保留1位），如 abc****@example.com */
    public static String getHideEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        int at = email.indexOf('@');
        // Text with no '@', or with '@' as its first character, is returned unmasked.
        if (at <= 0) {
            return email;
        }
        String name = email.substring(0, at);
        int keep = name.length() > 3 ? 3 : 1;
        if (name.length() <= keep) {
            return name + "****" + email.substring(at);
        }
        return name.substring(0, keep) + "****" + email.substring(at);
    }

    /**
     * n of zero or less gives "".
     */
    private static String stars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
