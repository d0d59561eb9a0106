// Stand-in for com.xiaomi.mipush.sdk.MiPushMessage (Xiaomi push SDK), which is not served.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final HashMap<String, String> extra = new HashMap<String, String>();

    public Map<String, String> getExtra() {
        return extra;
    }
}
