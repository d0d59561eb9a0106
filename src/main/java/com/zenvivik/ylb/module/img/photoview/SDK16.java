/*
 * Runs the runnable on the next animation frame through View.postOnAnimation, an API 16 method.
 */
package com.zenvivik.ylb.module.img.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
