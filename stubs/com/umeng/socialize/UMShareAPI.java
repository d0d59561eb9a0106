/*
 * Stand-in for com.umeng.socialize.UMShareAPI (Umeng social SDK), which is not served.
 * Without the SDK no third-party app can be asked for authorization: isInstall answers false and
 * getPlatformInfo reports an error to the listener, so the login screen falls back to its message.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE,
                new UnsupportedOperationException("third-party authorization is not available"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
