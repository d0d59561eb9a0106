package com.zenvivik.ylb.common.utils;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** 公钥加密的结果能用后端替身的私钥（stubs/standin/backend/rsa_private_key.pem）解开 */
public class RSACoderTest {

    private static PrivateKey backendKey() throws Exception {
        String pem = new String(Files.readAllBytes(new File("stubs/standin/backend/rsa_private_key.pem").toPath()), StandardCharsets.US_ASCII);
        String b64 = pem.replace("-----BEGIN PRIVATE KEY-----", "").replace("-----END PRIVATE KEY-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
    }

    private static String decrypt(String cipherB64) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, backendKey());
        return new String(c.doFinal(Base64.getDecoder().decode(cipherB64)), StandardCharsets.UTF_8);
    }

    @Test
    public void backendDecryptsWhatTheAppEncrypts() throws Exception {
        String pwdMd5 = StringUtils.md5("123456");
        String enc = RSACoder.encryptByPublicKey(pwdMd5);
        assertNotEquals(pwdMd5, enc);
        assertEquals(pwdMd5, decrypt(enc));
        assertEquals("13812345678", decrypt(RSACoder.encryptByPublicKey("13812345678")));
        assertEquals("张三", decrypt(RSACoder.encryptByPublicKey("张三")));
    }
}
