// Stand-in for com.hyphenate.helpdesk.model.ContentFactory (Hyphenate kefu SDK), which is not served.
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    public static QueueIdentityInfo createQueueIdentityInfo(String queueName) {
        return new QueueIdentityInfo(queueName);
    }
}
