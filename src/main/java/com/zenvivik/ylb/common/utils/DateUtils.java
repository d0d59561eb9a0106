/*
 * Formats and parses with a new SimpleDateFormat in the default locale on every call.
 * getTimeAgoString first brings its input to milliseconds and then picks a relative phrase.
 */
package com.zenvivik.ylb.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** 解析失败返回null */
    public static Date parser(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 距今多久的描述：刚刚 / N分钟前 / N小时前 / 昨天 / N天前，超过一周显示日期（pattern为空时用 yyyy-MM-dd）。
     * time 为毫秒时间戳；10位秒级时间戳和8位 yyyyMMdd 日期自动换算。
     */
    public static String getTimeAgoString(long time, String pattern) {
        // Eight-digit values in this range are read as yyyyMMdd. If parsing fails, time keeps its
        // value and is later treated as milliseconds.
        if (time >= 19000101L && time <= 29991231L) {
            Date d = parser(String.valueOf(time), "yyyyMMdd");
            if (d != null) {
                time = d.getTime();
            }
        } else if (time > 0 && time < 100000000000L) {
            time = time * 1000;
        }
        long diff = System.currentTimeMillis() - time;
        // A future time is clamped to zero and shows 刚刚.
        if (diff < 0) {
            diff = 0;
        }
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Division rounds down: a 90-minute gap is 5,400,000 ms, which falls in the hour band
            // and gives 1小时前.
            return diff / HOUR + "小时前";
        } else if (diff < 2 * DAY) {
            return "昨天";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return format(time, pattern == null || pattern.length() == 0 ? "yyyy-MM-dd" : pattern);
    }
}
