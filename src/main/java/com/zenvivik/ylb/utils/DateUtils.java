/*
 * Each method builds a fresh Calendar in the default time zone and reads one field from it: a
 * month's length, its first day's weekday, or a parsed date's weekday mapped to a name.
 */
package com.zenvivik.ylb.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历用的日期工具，月份与 Calendar 一致从0开始（越界时按日历顺延，如 -1 为上一年12月）
 */
public class DateUtils {
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** 某年某月的天数 */
    public static int getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day and other fields, so only the year, month and day
        // set next count.
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 某年某月1号是星期几：1为周日 ... 7为周六（Calendar.DAY_OF_WEEK） */
    public static int getFirstDayWeek(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** yyyyMMdd 格式的日期是周几，如 "周一"；无法解析时返回空串 */
    public static String getDayOfWeek(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date));
            // DAY_OF_WEEK runs 1 to 7 from Sunday, so subtracting one indexes WEEK_NAMES.
            return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
