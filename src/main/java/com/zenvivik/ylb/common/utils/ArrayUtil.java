/*
 * Linear search for a value in an int array; a null array throws.
 */
package com.zenvivik.ylb.common.utils;

public class ArrayUtil {

	public static boolean contains(int[] arrays, int dst) {
		for (int id : arrays) {
			if (id == dst) {
				return true;
			}
		}
		return false;
	}
}
