/*
 * Reversibly scrambles a mobile number string by stacking Base64 and a per-character XOR, and
 * unpacks it in the opposite order. encodeMobile applies Base64, XOR, Base64, XOR, Base64.
 * decodeMobile undoes each layer from the outside in. test round-trips random numbers from
 * generateRandomNum to check that both directions agree.
 */
package com.zenvivik.ylb.utils;

import android.util.Base64;

public class YlbMobileEncrypt {
    /**
     * Every char is XORed with this value, so '1' (0x31) becomes '6' (0x36), and XORing again
     * gives back '1'; that is why one codeByXor serves both to encode and to decode.
     */
    public static final int KEY = 7;

    //加密方法
    public static String encodeMobile(String mobile){
        // The innermost call runs first. NO_WRAP keeps line breaks out of each Base64 layer, so
        // the following XOR never turns newline characters into other characters.
        return Base64.encodeToString(codeByXor(Base64.encodeToString(codeByXor(Base64.encodeToString(mobile.toString().getBytes(), Base64.NO_WRAP)).getBytes(), Base64.NO_WRAP)).getBytes(), Base64.NO_WRAP);
    }
    //解密方法
    public static String decodeMobile(String encryptMobile ){
        try {
            // base 64 解码
            String str_xor = new String(Base64.decode(encryptMobile, Base64.DEFAULT));
            // 异或解码
            String str_base64_dec = codeByXor(str_xor);
            // base 64 解码
            String str_base64_enc = new String(Base64.decode(str_base64_dec, Base64.DEFAULT));
            // 异或解码
            String str_baes64 = codeByXor(str_base64_enc);
            // base 64 解码
            return new String(Base64.decode(str_baes64, Base64.DEFAULT));
        }catch (Exception e){

        }
        // Any failure in the decode chain, such as input that is not valid Base64, ends here and
        // yields null instead of throwing.
        return null;
    }

    /**
     * Works one char at a time, so the output has the same length as the input; XOR with 7 flips
     * only the low three bits, so ASCII input stays ASCII.
     */
    private static String codeByXor(String input){
        StringBuffer sb = new StringBuffer();
        for ( int i = 0; i < input.length(); i ++){
            sb.append((char) (input.charAt(i) ^ KEY));
        }
        return  sb.toString();
    }
    /**
     * 生成随机的手机号码 1开头 10个随机数字
     * @return 返回的随机数
     */
    public static String generateRandomNum(){
        StringBuffer ret = new StringBuffer();
        ret.append('1');
        for(int i = 0; i < 10; i ++) {
            // Math.random() is in [0,1), so multiplying by 10 and truncating gives a digit from 0
            // to 9; the result is always 11 characters starting with 1.
            ret.append(Double.valueOf(Math.random()*10).intValue());
        }
        return ret.toString();
    }
    /**
     * 测试函数
     */
    public static void test(){
        System.out.println("start");
        long start = System.currentTimeMillis();
        // Prints only the cases whose round trip does not match, then the total elapsed
        // milliseconds.
        for ( int i = 0; i < 10000; i ++){
            String src = YlbMobileEncrypt.generateRandomNum();
            String dec = YlbMobileEncrypt.encodeMobile(src);
            String str = YlbMobileEncrypt.decodeMobile(dec);
            if(!str.equals(src)){
                System.out.println("原始 的字符串为:" +  src );
                System.out.println("加密后 的字符串为:" +  dec );
                System.out.println("解密后 的字符串为:" +  str );
            }
        }
        long end = System.currentTimeMillis();
        System.out.println("time cost:" + (end - start) );

    }
}
