package com.zenvivik.ylb.common.utils;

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
}
