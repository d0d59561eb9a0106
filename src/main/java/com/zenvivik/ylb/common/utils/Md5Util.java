/*
 * Hashes a byte array or a whole stream with MD5 and turns the 16-byte digest into 32 lowercase
 * hex characters with toHex.
 */
package com.zenvivik.ylb.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为32位小写十六进制
 */
public class Md5Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String makeMd5Sum(byte[] data) {
        MessageDigest md = newDigest();
        md.update(data);
        return toHex(md.digest());
    }

    /** 读完整个流计算MD5，流由调用者关闭；读取失败返回 null */
    public static String makeMd5Sum(InputStream in) {
        MessageDigest md = newDigest();
        byte[] buf = new byte[8192];
        int len;
        try {
            // Reads 8 KB at a time until read returns -1, feeding only the len bytes of each read,
            // because the last chunk may be shorter.
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
        } catch (IOException e) {
            return null;
        }
        return toHex(md.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The 0xf mask removes the sign bits that the shift carries in: byte 0xAB is -85, -85
            // >> 4 is -6, and -6 & 0xf is 10, which gives 'a'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
