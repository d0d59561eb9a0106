// Stand-in for com.xiaomi.mipush.sdk.MiPushClient (Xiaomi push SDK), which is not served.
// No Xiaomi push service is present, so there is never a registration to undo.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void unregisterPush(Context context) {
    }
}
