/*
 * Encrypts strings with a public key embedded as Base64 X.509 data and returns Base64 text. The
 * key is parsed lazily, once, into sPublicKey. The String overload encodes the text as UTF-8 and
 * hands the bytes to the byte overload, which encrypts in blocks and concatenates the results.
 */
package com.zenvivik.ylb.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密：用户输入的敏感信息（密码的MD5、手机号、证件号等）用服务端公钥加密后再上传，
 * 只有持有私钥的服务端能解密。结果为Base64字符串（不换行）。
 */
public class RSACoder {
    /**
     * Algorithm name passed to KeyFactory when the embedded key is parsed.
     */
    public static final String KEY_ALGORITHM = "RSA";
    /** PKCS#1 v1.5 填充，服务端用同样的方式解密 */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /** 2048位密钥，PKCS#1填充每块最多 256 - 11 字节明文 */
    private static final int MAX_ENCRYPT_BLOCK = 245;

    /** 服务端公钥（X.509 DER，Base64） */
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAm4vKDhMiqVd7Da1EB1QzPV5lmF14v8MZ8rCRH3XCXEQvoWFXGsubvBvE9FU+ZhtyRxGyZdt9azDEtVqcajdssPKo0hZ3rY56zB9gykcda9e3dzCGJsh5z3+D4KxFa3E78iFIbXzjNZ9RkjvHxvIcdeC4EOKB1BnEISTE3PnZsyjZ2mmr1Ve2tKQT7u2pdRb7jNLXFwM6TuHC9y6ahUaILhv6ZVnJ2N5X5GcIV8wv1/QXhlkDL/6t9N2aLGyvJ/8fRrNgPWyCmvJC1MN3z09yUIdmlNMHwLmwt4l3iaM6QtwA99rJSFAJw2N6hBSyvb7d4vFKxZlNCz5wkX0ZHeh6jQIDAQAB";

    /**
     * Cached after the first successful parse and read only through getPublicKey.
     */
    private static PublicKey sPublicKey;

    /**
     * synchronized, so concurrent first calls parse the key only once. A parse failure throws and
     * leaves the field null, so the next call tries again.
     */
    private static synchronized PublicKey getPublicKey() throws Exception {
        if (sPublicKey == null) {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            sPublicKey = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
        }
        return sPublicKey;
    }

    /**
     * 用公钥加密字符串（UTF-8），返回Base64密文；输入为空时原样返回，加密失败返回空串
     */
    public static String encryptByPublicKey(String data) {
        if (TextUtils.isEmpty(data)) {
            // Both null and "" come back unchanged, so a caller passing null gets null rather than
            // ciphertext.
            return data;
        }
        try {
            // Any failure here, including key parsing, is caught and mapped to "". An empty result
            // therefore means failure only when the input was non-empty.
            return Base64.encodeToString(encryptByPublicKey(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 用公钥加密，超过一块的数据分段加密后拼接 */
    public static byte[] encryptByPublicKey(byte[] data) throws Exception {
        // A new Cipher is created on every call, so calls share no cipher state.
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each block yields one ciphertext block the size of the key. With the 2048-bit key
        // described above, 300 bytes of input splits into 245 + 55 bytes and produces 512 bytes.
        // An empty array skips the loop and gives an empty result.
        for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
            int len = Math.min(MAX_ENCRYPT_BLOCK, data.length - offset);
            // doFinal resets the cipher after each block, so the same instance encrypts the next
            // block.
            out.write(cipher.doFinal(data, offset, len));
        }
        return out.toByteArray();
    }
}
