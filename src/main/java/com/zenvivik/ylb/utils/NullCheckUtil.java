/*
 * Reports whether a value is null or empty by checking its runtime type: strings and collections
 * count as empty at length or size 0, bitmaps once recycled, arrays at length 0, and other objects
 * only when null.
 */
package com.zenvivik.ylb.utils;

import android.graphics.Bitmap;

import java.util.Collection;

public class NullCheckUtil {
    public static <T> boolean isNullOrEmpty(T t) {
        if (t instanceof Bitmap) {
            return isNullOrEmpty((Bitmap) t);
        } else if (t instanceof String) {
            return isNullOrEmpty((String) t);
        } else if (t instanceof Collection) {
            return isNullOrEmpty((Collection) t);
        } else {
            // A null argument fails every instanceof test and lands here, returning true.
            return t == null;
        }
    }

    public static <T> boolean isNullOrEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    private static <T> boolean isNullOrEmpty(Collection<T> collection) {
        return collection == null || collection.size() == 0;
    }

    private static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static boolean isNullOrEmpty(Bitmap bitmap) {
        return  bitmap == null || bitmap.isRecycled();
    }
}
