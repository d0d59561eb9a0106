package com.zenvivik.ylb.utils;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class YlbMobileEncrypt {
    public static final int KEY = 7;

    //加密方法
    public static String encodeMobile(String mobile){
        final BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(codeByXor(encoder.encode(codeByXor(encoder.encode(mobile.toString().getBytes())).getBytes())).getBytes());
    }
    //解密方法
    public static String decodeMobile(String encryptMobile ){
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            // base 64 解码
            String str_xor = new String(decoder.decodeBuffer(encryptMobile));
            // 异或解码
            String str_base64_dec = codeByXor(str_xor);
            // base 64 解码
            String str_base64_enc = new String(decoder.decodeBuffer(str_base64_dec));
            // 异或解码
            String str_baes64 = codeByXor(str_base64_enc);
            // base 64 解码
            return new String(decoder.decodeBuffer(str_baes64));
        }catch (Exception e){

        }
        return null;
    }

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
