/*
 * Gives static access to the application instance and its Handler, and shows toasts by posting
 * them to that Handler so that any thread can call toast; the int overloads take a string resource
 * id, and the one-argument forms default to a short toast.
 */
package com.zenvivik.ylb.common.utils;

import android.widget.Toast;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.utils.uiUtils.ToastUtils;

public class ApplicationUtils {

    public static MyApplication getApplication() {
        return MyApplication.getInstance();
    }


    public static void post(Runnable runnable) {
        MyApplication.getInstance().getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MyApplication.getInstance().getHandler().postDelayed(runnable, delayMillis);
    }

    public static void toast(final int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void toast(final int resId,final int duration) {

        // Posting instead of calling ToastUtils directly runs the toast on the thread that owns
        // the application's Handler, after the caller has returned.
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastType0(getApplication(), resId, duration);
            }
        });
    }

    public static void toast(final CharSequence msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void toast(final CharSequence msg, final int duration) {
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastType0(getApplication(), msg, duration);
            }
        });
    }
}
