/*
 * Rounds a numeric string to a fixed number of decimals and returns non-numeric text unchanged.
 */
package com.zenvivik.ylb.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumUtils {
    /**
     * 把数字字符串四舍五入保留 scale 位小数（如 "0.6000000000000001", 2 得 "0.60"）；不是数字时原样返回
     */
    public static String processDecimal(String num, int scale) {
        // Null gives "--" rather than null, while a non-numeric string such as "abc" comes back as
        // given.
        if (num == null) {
            return "--";
        }
        try {
            // trim lets " 1.005" parse. Parsing from the string keeps the value exact, so with
            // scale 2 and HALF_UP the result is "1.01". toPlainString never uses exponent
            // notation.
            return new BigDecimal(num.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }
}
