/*
 * AES-encrypts a string (ECB, PKCS5 padding) into Base64 text, and desEncrypt reverses it; each
 * call builds its own Cipher from the key string's bytes, and any failure is printed and returned
 * as null rather than thrown.
 */
package com.zenvivik.ylb.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    public static String encrypt(String str, String key) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES accepts only 16-, 24- or 32-byte keys; any other length makes init throw, and
            // the caller gets null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            byte[] b=cipher.doFinal(str.getBytes());
            String strTemp= Base64.encodeToString(b, Base64.DEFAULT);

            return strTemp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String desEncrypt(String str, String key) throws Exception {
        try {
            byte[] c=Base64.decode(str.getBytes(),Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            SecretKeySpec sec_key=new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE,sec_key );
            byte[] p=cipher.doFinal(c);
            return new String(p,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
