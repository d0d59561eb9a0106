/*
 * Picks the first http or https link out of free text and can let a TextView's URL spans supply
 * the final URL.
 */
package com.zenvivik.ylb.utils;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.TextView;

public class MyLinkUtil {

    public static boolean isLink(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        str = str.trim().toLowerCase();
        if (str.startsWith("http://") || str.startsWith("https://")) {
            return true;
        }

        return false;
    }


    public static String getFirstLink(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        // Splits on whitespace and on runs of ASCII and full-width brackets, commas and full
        // stops, so a link wrapped in 《》 or followed by a comma becomes its own token. If no token
        // is a link, the whole input is returned.
        String[] array = str.split("\\s+|\\(+|\\)+|（+|）+|【+|】+|『+|』+|\\{+|\\}+|\\[+|\\]+|\\<+|\\>+|《+|》+|，+|\\,+|。+");
        if (array == null) {
            return str;
        }

        for (int i = 0; i < array.length; i++) {
            String one = array[i];
            if ((isLink(one))) {
                return one;
            }
        }
        return str;
    }

    public static String getFirstLink(String str, TextView details_contents_tv) {
        String result = null;
        // Leaves the TextView showing the extracted token. If its text comes back Spannable with
        // URLSpans, the first span's URL replaces the token as the result.
        str = result = getFirstLink(str);
        details_contents_tv.setText(str);
        CharSequence text = details_contents_tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();

            Spannable sp = (Spannable) details_contents_tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls.length > 0) {
                result = urls[0].getURL();
            }

        }
        return result;
    }
}
