/*
 * Divides by 1024 step by step and formats the first unit whose value is below 1024, rounding half
 * up to two decimals.
 */
package com.zenvivik.ylb.utils;

import java.math.BigDecimal;

public class DataCleanManager {
    /** 字节数格式化为 B/KB/MB/GB/TB（保留两位小数） */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Example: 1536 bytes is 1.5 kilobytes, printed "1.50KB"; building from
            // Double.toString keeps the BigDecimal at the double's printed value.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
