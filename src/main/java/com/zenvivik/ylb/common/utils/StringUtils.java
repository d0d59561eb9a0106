/*
 * Null-safe emptiness checks, a UTF-8 MD5 hash computed by Md5Util, and readable byte sizes.
 */
package com.zenvivik.ylb.common.utils;

import java.text.DecimalFormat;

public class StringUtils {
    /** null 或 "" 为空 */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** null、"" 或只含空白字符为空 */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            // Uses Character.isWhitespace, so " \t\n" counts as blank but a string holding only
            // the no-break space U+00A0 does not.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 字符串（UTF-8）的MD5，32位小写十六进制；null 返回 null */
    public static String md5(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Md5Util.makeMd5Sum(str.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 字节数转可读大小，如 1536 得 "1.50KB"，5242880 得 "5.00MB" */
    public static String formatBytes(long bytes) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Units step by 1024. Byte counts below 1024, including negative ones, print as whole
        // numbers, for example 512 gives "512B".
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return df.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return df.format(bytes / (1024.0 * 1024)) + "MB";
        }
        // Everything from 1 GiB up is shown in GB, for example 3221225472 gives "3.00GB".
        return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }
}
