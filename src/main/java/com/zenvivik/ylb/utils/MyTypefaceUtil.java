/*
 * Loads one custom font from the app assets on first use and keeps it in a static field for later
 * calls.
 */
package com.zenvivik.ylb.utils;

import android.graphics.Typeface;

import com.zenvivik.ylb.MyApplication;

public class MyTypefaceUtil {

    private static Typeface fontFace;

    public static Typeface getMyFontFace() {
        try {

            if (fontFace != null) {
                return fontFace;
            }

            // If loading throws, Typeface.DEFAULT is returned and nothing is cached, so the next
            // call tries the asset again.
            fontFace = Typeface.createFromAsset(MyApplication.getInstance().getAssets(), "font/dinot/DINOffc-CondMedi.ttf");
            if(fontFace == null){
                return Typeface.DEFAULT;
            }

            return fontFace;
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

}
