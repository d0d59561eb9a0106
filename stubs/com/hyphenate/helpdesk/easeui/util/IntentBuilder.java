// Stand-in for com.hyphenate.helpdesk.easeui.util.IntentBuilder (Hyphenate kefu EaseUI), which is
// not served: builds the Intent that opens a chat activity, with the extras it reads.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {
    public static final String EXTRA_SERVICE_IM_NUMBER = "im_number";
    public static final String EXTRA_VISITOR_INFO = "visitor_info";
    public static final String EXTRA_QUEUE_INFO = "queue_info";
    public static final String EXTRA_BUNDLE = "bundle";

    private final Context context;
    private Class<?> targetClass;
    private String serviceIMNumber;
    private VisitorInfo visitorInfo;
    private QueueIdentityInfo queueIdentityInfo;
    private Bundle bundle;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queueIdentityInfo) {
        this.queueIdentityInfo = queueIdentityInfo;
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Intent build() {
        if (targetClass == null) {
            throw new IllegalStateException("target class is not set");
        }
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        if (visitorInfo != null) {
            intent.putExtra(EXTRA_VISITOR_INFO, visitorInfo);
        }
        if (queueIdentityInfo != null) {
            intent.putExtra(EXTRA_QUEUE_INFO, queueIdentityInfo);
        }
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        return intent;
    }
}
