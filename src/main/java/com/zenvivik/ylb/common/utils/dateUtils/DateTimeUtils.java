/*
 * Formats epoch milliseconds with the pattern yyyy-MM-dd HH:mm.
 */
package com.zenvivik.ylb.common.utils.dateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化基类
 */
public class DateTimeUtils {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";

    /** 毫秒时间戳按默认格式 yyyy-MM-dd HH:mm 输出 */
    public static String formatDefault(long millis) {
        // SimpleDateFormat is not thread-safe, so a new one is built per call. It uses the default
        // locale and time zone, so 0 prints "1970-01-01 00:00" only in a UTC zone.
        return new SimpleDateFormat(DEFAULT_FORMAT, Locale.getDefault()).format(new Date(millis));
    }
}
