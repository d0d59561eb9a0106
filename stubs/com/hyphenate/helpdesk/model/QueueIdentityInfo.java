// Stand-in for com.hyphenate.helpdesk.model.QueueIdentityInfo (Hyphenate kefu SDK), which is not served:
// names the skill group (queue) a conversation goes to.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class QueueIdentityInfo implements Serializable {
    private final String queueName;

    QueueIdentityInfo(String queueName) {
        this.queueName = queueName;
    }

    public String getQueueName() {
        return queueName;
    }
}
