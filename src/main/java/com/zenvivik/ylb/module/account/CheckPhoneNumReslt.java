/*
 * Holds the reply to the phone-number check: the shared base result plus a passport identifier.
 */
package com.zenvivik.ylb.module.account;

import com.zenvivik.ylb.common.net.result.BaseResult;

public class CheckPhoneNumReslt extends BaseResult
{
    private String passportId;

    public String getPassportId()
    {
        return passportId;
    }

    public void setPassportId(String passportId)
    {
        this.passportId = passportId;
    }
}
