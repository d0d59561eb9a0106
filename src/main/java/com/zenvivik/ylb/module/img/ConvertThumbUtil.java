/*
 * Turns image URIs into thumbnail URLs. Only the text after the last '/' is kept, and it is
 * prefixed with host and a density folder. The list variants rewrite each element in place and
 * return the same list; a null list returns null.
 */
package com.zenvivik.ylb.module.img;

import java.util.List;

public class ConvertThumbUtil {
    // 域名
    private static String host = "";

    public static String getLdpiImg(String uri) {
        // For example, "a/b/c.jpg" gives "c.jpg", so the result is host +
        // "/uploads/thumb/ldpi/c.jpg". A URI with no '/' gives index -1 + 1 = 0 and is kept whole.
        String filePath = uri.subSequence(uri.lastIndexOf("/") + 1, uri.length()).toString();
        return host + "/uploads/thumb/ldpi/" + filePath;
    }

    public static String getXldpiImg(String uri) {
        String filePath = uri.subSequence(uri.lastIndexOf("/") + 1, uri.length()).toString();
        return host + "/uploads/thumb/xldpi/" + filePath;
    }

    public static List<String> getLdpiImgList(List<String> uriList, String apiVersion) {
        if (uriList == null) return null;

        for (int i = 0; i < uriList.size(); i++) {
            // The caller's list is modified in place rather than copied.
            uriList.set(i, getLdpiImg(uriList.get(i)));
        }
        return uriList;
    }

    public static List<String> getXldpiImgList(List<String> uriList, String apiVersion) {
        if (uriList == null) return null;

        for (int i = 0; i < uriList.size(); i++) {
            uriList.set(i, getXldpiImg(uriList.get(i)));
        }
        return uriList;
    }
}
