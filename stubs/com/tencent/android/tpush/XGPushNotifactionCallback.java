// Stand-in for com.tencent.android.tpush.XGPushNotifactionCallback (Tencent XG push SDK), which is not served.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}
