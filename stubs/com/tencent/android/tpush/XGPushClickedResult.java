// Stand-in for com.tencent.android.tpush.XGPushClickedResult (Tencent XG push SDK), which is not served.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    /** 0: the notification was opened; 2: it was cleared. */
    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
