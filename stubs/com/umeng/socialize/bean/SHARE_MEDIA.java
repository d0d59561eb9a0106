// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK), which is not served.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    WEIXIN_FAVORITE("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** Package of the app the platform shares through. */
    public String getAppPackage() {
        return appPackage;
    }
}
