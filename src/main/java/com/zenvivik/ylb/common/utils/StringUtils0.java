package com.zenvivik.ylb.common.utils;

import java.text.DecimalFormat;

public class StringUtils0 {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** 字节数转可读大小，如 1536 得 "1.50KB"，5242880 得 "5.00MB" */
    public static String formatBytes(long bytes) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return df.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return df.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }
}
