/*
 * Maps a minute index across the morning and afternoon sessions to a " HH : MM" string.
 */
package com.zenvivik.ylb.utils;

public class TradeTimeUtils {

    /**
     * 通过坐标值获取对应时间
     * 坐标值按分钟计：0 对应 9:30，120 对应 11:30，121 对应 13:00
     * @param pos
     */
    public static String getTimeByValuationIndex(int pos){
        // Indexes past 120 skip the midday break by adding 89 minutes: 121 becomes 210, then 210 +
        // 570 = 780 minutes, giving " 13 : 00".
        if (pos > 120) {
            pos = pos + 29;
            pos = pos + 60;
        }

        pos = pos + 570;
        int hour = pos / 60;

        int minute = pos % 60;

        return (" " + getTwoDigits(hour) + " : " + getTwoDigits(minute));
    }

    public static String getTwoDigits(int digit){
        if(digit<10){
            return "0"+digit;
        }else{
            return ""+digit;
        }
    }
}
