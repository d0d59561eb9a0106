/*
 * Carries the account overview the server returns for a signed-in user: account and identity
 * status, coupon and card counts, risk level, activity, member and birthday prompts, and contact
 * data. The nested UserInfoOverviewResult wraps it as the data of a network result. UserInfo keeps
 * one instance of it and persists most of its fields to shared preferences. Every other member is
 * a plain field with a getter and setter and no checks or conversion.
 */
package com.zenvivik.ylb.module.account;

import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;

/**
 * UserInfo stores these fields under keys that mostly match the field names, but idcardno is
 * stored as idnumber and transpwdsetting as transpwsetting.
 */
public class UserInfoOverviewBean extends BaseBean {

    private boolean accountopened;//是否开户 true已开户 false未开户
    private String headPic;
    private String idcardno;
    /**
     * UserInfo treats a stored non-empty mobileno as the sign that a bean exists, and copies it
     * into its own mobile when that one is empty or contains an asterisk.
     */
    private String mobileno;
    private boolean idchecked;
    /**
     * When UserInfo rebuilds the bean, assetid, userstatus, couponamount, cardamount and risklevel
     * default to -1, not 0, if their key is missing.
     */
    private int assetid;
    private String realname;
    private int userstatus;
    private boolean transpwdsetting;//返回true表示已设置交易密码，false表示未设置交易密码
    private int couponamount;//返回用户所拥有的可用优惠券数量
    private int cardamount;//返回用户所拥有的可用加息券数量
    private int risklevel;//投资风险等级
    private String risklevelDesc;//投资风险等级描述
    private String activity;//是否有活动
    private String activitydesc;//有活动，则返回活动描述
    private String activityurl;//有活动，则返回活动url
    private String tgyqcode;

    private String level;
    /**
     * memberalert and birthdayalert reload as 0 when absent, and only UserInfo's Context-based
     * save writes them.
     */
    private int memberalert;
    private String memberpic;
    private int birthdayalert;
    private String birthdaypic;
    private String birthdaylink;
    private String email;
    /**
     * UserInfo writes no keys for emailverify, userid, materialStatus, taxesStatus or amlStatus,
     * so a reloaded bean holds Java defaults for them: false, null or 0.
     */
    private boolean emailverify;
    /**
     * email and invitecode share their keys with UserInfo, which reads them into its own email and
     * invitecode on load.
     */
    private String invitecode;
    private String userid;
    private int materialStatus;

    private int taxesStatus;
    private int amlStatus;

    /**
     * Saved under the same key as UserInfo's unionid but not set when the bean is rebuilt, so a
     * reloaded bean holds null here while UserInfo.getUnionid returns the saved value.
     */
    private String unionid;

    /**
     * Response envelope built on BaseNetResult whose data field holds the overview; data stays
     * null until it is set.
     */
    public static class UserInfoOverviewResult extends BaseNetResult {
        private UserInfoOverviewBean data;

        public UserInfoOverviewBean getData() {
            return data;
        }

        public void setData(UserInfoOverviewBean data) {
            this.data = data;
        }
    }

    public String getTgyqcode() {
        return tgyqcode;
    }

    public void setTgyqcode(String tgyqcode) {
        this.tgyqcode = tgyqcode;
    }

    public boolean isAccountopened() {
        return accountopened;
    }

    public void setAccountopened(boolean accountopened) {
        this.accountopened = accountopened;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public boolean isIdchecked() {
        return idchecked;
    }

    public void setIdchecked(boolean idchecked) {
        this.idchecked = idchecked;
    }

    public int getAssetid() {
        return assetid;
    }

    public void setAssetid(int assetid) {
        this.assetid = assetid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(int userstatus) {
        this.userstatus = userstatus;
    }

    public boolean isTranspwdsetting() {
        return transpwdsetting;
    }

    public void setTranspwdsetting(boolean transpwdsetting) {
        this.transpwdsetting = transpwdsetting;
    }

    public int getCouponamount() {
        return couponamount;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public void setCouponamount(int couponamount) {
        this.couponamount = couponamount;
    }

    public int getCardamount() {
        return cardamount;
    }

    public void setCardamount(int cardamount) {
        this.cardamount = cardamount;
    }

    public int getRisklevel() {
        return risklevel;
    }

    public void setRisklevel(int risklevel) {
        this.risklevel = risklevel;
    }

    public String getRisklevelDesc() {
        return risklevelDesc;
    }

    public void setRisklevelDesc(String risklevelDesc) {
        this.risklevelDesc = risklevelDesc;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getActivitydesc() {
        return activitydesc;
    }

    public void setActivitydesc(String activitydesc) {
        this.activitydesc = activitydesc;
    }

    public String getActivityurl() {
        return activityurl;
    }

    public void setActivityurl(String activityurl) {
        this.activityurl = activityurl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getMemberalert() {
        return memberalert;
    }

    public void setMemberalert(int memberalert) {
        this.memberalert = memberalert;
    }

    public String getMemberpic() {
        return memberpic;
    }

    public void setMemberpic(String memberpic) {
        this.memberpic = memberpic;
    }

    public int getBirthdayalert() {
        return birthdayalert;
    }

    public void setBirthdayalert(int birthdayalert) {
        this.birthdayalert = birthdayalert;
    }

    public String getBirthdaypic() {
        return birthdaypic;
    }

    public void setBirthdaypic(String birthdaypic) {
        this.birthdaypic = birthdaypic;
    }

    public String getBirthdaylink() {
        return birthdaylink;
    }

    public void setBirthdaylink(String birthdaylink) {
        this.birthdaylink = birthdaylink;
    }

    public boolean isEmailverify() {
        return emailverify;
    }

    public void setEmailverify(boolean emailverify) {
        this.emailverify = emailverify;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getMaterialStatus() {
        return materialStatus;
    }

    public void setMaterialStatus(int materialStatus) {
        this.materialStatus = materialStatus;
    }

    public int getTaxesStatus() {
        return taxesStatus;
    }

    public void setTaxesStatus(int taxesStatus) {
        this.taxesStatus = taxesStatus;
    }

    public int getAmlStatus() {
        return amlStatus;
    }

    public void setAmlStatus(int amlStatus) {
        this.amlStatus = amlStatus;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
