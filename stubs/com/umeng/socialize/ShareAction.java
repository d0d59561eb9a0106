// Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK), which is not served.
// No share SDK is signed in here, so share() reports to the listener what the SDK reports when
// the platform's app is missing or the app is not registered with the platform: onError. Success
// or cancel are reported only when a test sets them with setTestOutcome.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

    public enum TestOutcome {SUCCESS, CANCEL, ERROR}

    private static TestOutcome testOutcome;

    /** For tests: the outcome every later share reports; null restores the normal behaviour. */
    public static void setTestOutcome(TestOutcome outcome) {
        testOutcome = outcome;
    }

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (testOutcome != null) {
            switch (testOutcome) {
                case SUCCESS:
                    callback.onResult(platform);
                    return;
                case CANCEL:
                    callback.onCancel(platform);
                    return;
                default:
                    callback.onError(platform, new Throwable("share failed (test)"));
                    return;
            }
        }
        if (platform == null) {
            callback.onError(null, new Throwable("no share platform selected"));
        } else if (!isInstalled(platform.getAppPackage())) {
            callback.onError(platform, new Throwable("2008 没有安装应用"));
        } else {
            callback.onError(platform, new Throwable("2002 授权失败: app not registered with " + platform.name()));
        }
    }

    private boolean isInstalled(String pkg) {
        if (activity == null || pkg == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
