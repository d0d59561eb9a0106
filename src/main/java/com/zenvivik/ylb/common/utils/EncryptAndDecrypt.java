/*
 * Scrambles text by reversing its UTF-8 bytes and then swapping each adjacent pair, and writes the
 * result as uppercase hex; decrypt_aex parses the hex and undoes the two steps in reverse order.
 * The byte helpers change the array in place, return the same array, and pass null through.
 */
package com.zenvivik.ylb.common.utils;

import com.zenvivik.ylb.common.log.Logger;

import java.io.UnsupportedEncodingException;

public class EncryptAndDecrypt {
	private static final String TAG = EncryptAndDecrypt.class.getName();
	public static final String ENCRYPT_AEX = "ec_aex_";
	
	public static String encrypt_aex(String text) {
		String temp = text;
		try {
			byte[] c = translate(text.getBytes("utf8"));
			temp = parseByte2HexStr(c);
		} catch (UnsupportedEncodingException e) {
			Logger.error(TAG, e.getMessage());
		}
		return temp;
	}
	
	public static String decrypt_aex(String encrypt) {
		// Each step is its own inverse, so swapping first and then reversing undoes translate;
		// e.g. 1,2,3 encrypts to 2,3,1, which swaps to 3,2,1 and reverses to 1,2,3.
		byte[] c = exchange(exchange_0(parseHexStr2Byte(encrypt)));
		try {
			// An empty hex string parses to null, which decrypts to "".
			return c == null ? "" : new String(c, "utf8");
		} catch (UnsupportedEncodingException e) {
			Logger.error(TAG, e.getMessage());
			return encrypt;
		}
	}
	

	public static byte[] translate(byte[] cs) {
		return exchange_0(exchange(cs));
	}
	
	/**
	 * 翻转字节数组
	 */
	public static byte[] exchange(byte cs[]) {
		if (cs == null) {
			return cs;
		}
		int i;
		byte c;
		int length = cs.length;
		for (i = 0; i < length / 2; i++) {
			c = cs[i];
			cs[i] = cs[length - i - 1];
			cs[length - i - 1] = c;
		}
		return cs;
	}

	//具体加密规则是 原来的1234567变成现在：2143657，如果是单数最后一位不变
	public static byte[] exchange_0(byte cs[]) {
		if (cs == null) {
			return cs;
		}
		byte c;
		int length = cs.length;
		// The extra i++ makes the loop step by two, and the length-1 bound leaves an odd last byte
		// in place.
		for (int i = 0; i < length - 1; i++) {
			c = cs[i];
			cs[i] = cs[i + 1];
			cs[i + 1] = c;
			i++;
		}
		return cs;
	}

	public static String parseByte2HexStr(byte buf[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1)
				hex = '0' + hex;
			sb.append(hex.toUpperCase());
		}
		return sb.toString();
	}
	
	public static byte[] parseHexStr2Byte(String hexStr) {
		byte[] result = null;
		if (hexStr.length() < 1) {
			return null;
		}
		result = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2),
					16);
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}
}
