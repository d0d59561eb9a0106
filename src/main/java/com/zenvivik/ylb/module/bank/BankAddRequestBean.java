/*
 * Request bean for adding a bank card: it holds the channel id, account number, mobile number,
 * verification code and opening city, plus a `cccode` value that is preset and can be replaced
 * through its setter.
 */
package com.zenvivik.ylb.module.bank;

import com.zenvivik.ylb.common.base.ui.BaseBean;

public class BankAddRequestBean extends BaseBean {
    /**
     * Starts with a fixed value so every new request carries it unless `setCccode` replaces it.
     */
    private String cccode = "YLB_APP_Android";

    public String getCccode() {
        return cccode;
    }

    public void setCccode(String cccode) {
        this.cccode = cccode;
    }

    private String channelid;
    private String depositaccount;//银行账号
    private String mobileno;//手机号
    private String validcode;//验证码
    private String depositcity;//银行开户城市

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getDepositaccount() {
        return depositaccount;
    }

    public void setDepositaccount(String depositaccount) {
        this.depositaccount = depositaccount;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getValidcode() {
        return validcode;
    }

    public void setValidcode(String validcode) {
        this.validcode = validcode;
    }

    public String getDepositcity() {
        return depositcity;
    }

    public void setDepositcity(String depositcity) {
        this.depositcity = depositcity;
    }


}
