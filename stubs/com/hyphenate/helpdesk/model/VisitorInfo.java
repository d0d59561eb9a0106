// Stand-in for com.hyphenate.helpdesk.model.VisitorInfo (Hyphenate kefu SDK), which is not served.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class VisitorInfo implements Serializable {
    private String nickName;
    private String phone;

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getNickName() {
        return nickName;
    }
}
