/*
 * Date and time helpers built on SimpleDateFormat with the default locale. They give the current
 * time as text, convert text between patterns, turn text into epoch milliseconds, and split a span
 * into days, hours, minutes and seconds. Each call builds its own formatter. Where a method
 * catches parse failures, it returns a fixed fallback ("--", " " or 0) instead of throwing.
 */
package com.zenvivik.ylb.utils;

import android.text.TextUtils;

import com.zenvivik.ylb.common.utils.dateUtils.DateTimeUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTimeUtil extends DateTimeUtils {

    public static String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        String result = simpleDateFormat.format(date);
        return result;
    }

    public static String getCurrentDateNoHours() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        String result = simpleDateFormat.format(date);
        return result;
    }

    /**
     * @param time
     * @param simpleDateFormat 如：yyyy-MM-dd HH:mm:ss, yyyyMMdd
     * @param modifyFormat     如：yyyyMMdd, yyyyMM
     * @return
     */
    public static String processDate(String time, String simpleDateFormat, String modifyFormat) {
        try {
            // One variable first parses time with simpleDateFormat, then formats the Date with
            // modifyFormat. Any exception, including a bad pattern or null input, gives "--".
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(simpleDateFormat, Locale.getDefault());
            Date date = simpleDateFormat2.parse(time);
            simpleDateFormat2 = new SimpleDateFormat(modifyFormat, Locale.getDefault());
            String result = simpleDateFormat2.format(date);
            return result;
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * 输出当前日期 指定格式
     *
     * @param format 时间格式
     */
    public static String getCurrentDate(String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        String result = simpleDateFormat.format(date);
        return result;
    }

    /**
     * 字符串转long
     *
     * @param dateStr
     * @param format
     * @return
     */
    public static long getCurrentTime(String dateStr, String format) {

        // An empty format falls back to yyyy-MM-dd HH:mm:ss. An empty dateStr and a parse failure
        // both return 0.
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat format2 = new SimpleDateFormat(format, Locale.getDefault());
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                return format2.parse(dateStr).getTime();
            } catch (ParseException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 字符串 转时间
     *
     * @param dateStr
     * @param format
     * @return
     */
    public static String getSimpleDate(String dateStr, String format) {
        // Input is always parsed as yyyy-MM-dd HH:mm:ss whatever format is, and applyPattern then
        // switches the same formatter to the output pattern. Null input is returned as null, and a
        // ParseException gives a single space.
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (dateStr != null) {
            try {
                Date date = format2.parse(dateStr);
                format2.applyPattern(format);
                return format2.format(date);
            } catch (ParseException e) {
                return " ";
            }
        }
        return dateStr;
    }

    /**
     * 倒计时
     *
     * @param fromTime
     * @param toTime
     */
    public static String getCountDownTime(long fromTime, long toTime) {
        // 时间转换：秒转成（天、时、分、秒）
        double dd = 0.0;
        double hh = 0.0;
        double ss = 0.0;
        // Long division drops partial seconds before the result becomes a double, so a 1999 ms
        // difference counts as 1 second.
        double ms = (toTime - fromTime) / 1000;

        // Example: a 90061000 ms difference is 90061 s. The day step leaves dd 1 and ms 3661, the
        // hour step leaves hh 1 and ms 61, and the minute step leaves ss 1 and ms 1, giving
        // "01天01小时01分01秒".
        if (ms >= 24 * 60 * 60) {
            dd = Math.floor(ms / (24 * 60 * 60)); // 天
            ms = ms % (24 * 60 * 60);
        }
        if (ms >= 60 * 60) {
            hh = Math.floor(ms / (60 * 60)); // 小时
            ms = ms % (60 * 60);
        }

        if (ms >= 60) {
            ss = Math.floor(ms / 60); // 分钟
            ms = ms % 60;
        }

        StringBuilder builder = new StringBuilder();
        // A minimum of two integer digits pads single values, so 5 prints "05", while 123 still
        // prints "123".
        DecimalFormat decimalFormat = new DecimalFormat("##");
        decimalFormat.setMinimumIntegerDigits(2);

        // dd, hh and ss start at 0.0 and never go negative, so every unit is appended even when
        // zero; a 0 ms difference gives "00天00小时00分00秒".
        if(dd >= 0.0) {
            builder.append(decimalFormat.format(dd));
            builder.append("天");
        }
        if(hh >= 0.0 || dd >= 0.0) {
            builder.append(decimalFormat.format(hh));
            builder.append("小时");
        }
        if(ss >= 0.0 || hh >= 0.0 || dd >= 0.0) {
            builder.append(decimalFormat.format(ss));
            builder.append("分");
        }
        if(ms >= 0 || ss >= 0.0 || hh >= 0.0 || dd >= 0.0) {
            builder.append(decimalFormat.format(ms));
            builder.append("秒");
        }


        if (TextUtils.isEmpty(builder.toString())) {
            builder.append("0");
        }

        return builder.toString();
    }

    public static String[] getCountDownTimeValue(long fromTime, long toTime) {
        String[] result = {"00", "00", "00", "00"};
        // A span of zero or less returns all "00" before any arithmetic.
        if(fromTime >= toTime) {
            return result;
        }

        // 时间转换：秒转成（天、时、分、秒）
        double dd = 0.0;
        double hh = 0.0;
        double ss = 0.0;
        double ms = (toTime - fromTime) / 1000;

        if (ms >= 24 * 60 * 60) {
            dd = Math.floor(ms / (24 * 60 * 60)); // 天
            ms = ms % (24 * 60 * 60);
        }
        if (ms >= 60 * 60) {
            hh = Math.floor(ms / (60 * 60)); // 小时
            ms = ms % (60 * 60);
        }

        if (ms >= 60) {
            ss = Math.floor(ms / 60); // 分钟
            ms = ms % 60;
        }

        DecimalFormat decimalFormat = new DecimalFormat("##");
        decimalFormat.setMinimumIntegerDigits(2);


        // Slots hold days, hours, minutes and seconds in that order, padded the same way as
        // getCountDownTime.
        result[0] = decimalFormat.format(dd);
        result[1] = decimalFormat.format(hh);
        result[2] = decimalFormat.format(ss);
        result[3] = decimalFormat.format(ms);

        return result;
    }

    /**
     * 判断当前时间是否在传进来的开始时间和结束时间之间
     *
     * @param beginTime
     * @param endTime
     * @return
     */
    public static boolean isInTheCurrentTime(String beginTime, String endTime) {
        // Both bounds are parsed as yyyy-MM-dd HH:mm:ss and both are inclusive. An unparsable
        // begin becomes 0 and never blocks, while an unparsable end becomes 0 and makes the result
        // false.
        long beginTimeL = getCurrentTime(beginTime, "");
        long endTimeL = getCurrentTime(endTime, "");
        long nowTimeL = System.currentTimeMillis();

        if (nowTimeL >= beginTimeL && nowTimeL <= endTimeL) {
            return true;
        }

        return false;
    }

    /**
     * 截取期次号
     */
    public static String getZcTimeStr(String str) {

        // Only an 8-character string is reshaped: characters 4–5 and 6–7 are joined by a dot, so
        // "12345678" becomes "56.78". Any other input, including null, is returned unchanged.
        if (!TextUtils.isEmpty(str) && (str.length() == 8)) {
            char[] chars = str.toCharArray();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(chars[4]).append(chars[5]).append(".").append(chars[6]).append(chars[7]);
            return stringBuffer.toString();
        }
        return str;
    }

}
