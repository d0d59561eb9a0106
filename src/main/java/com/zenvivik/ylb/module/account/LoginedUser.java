/*
 * Keeps the signed-in trading user's profile, broker binding, operation permissions and
 * gesture-lock state in memory, and mirrors some of it to SharedPreferences. The session id is
 * saved to one shared preferences file and read back lazily from it. Gesture-lock fields go to a
 * separate file per user, named by appending the user id. Lock fields only match what is on disk
 * after getLockInfo runs; checkSetEnterTime calls it itself before comparing the saved set time
 * with now. clear() wipes memory only, while clear(Context) also empties the session file but
 * leaves the per-user lock files in place.
 */
package com.zenvivik.ylb.module.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.utils.DateUtils;
import com.zenvivik.ylb.common.utils.StringUtils;

import java.util.Date;

public class LoginedUser {

    /**
     * Name of the preferences file that holds the session id under the key "session";
     * clearSavedInfo removes every key in this file.
     */
    private static final String LOGINED_USER_INFO_TRADE = "logined_user_info_trade";

    /**
     * Prefix for the per-user lock files: the user id is appended, so each user's gesture-lock
     * pattern, error count and set time are stored apart from other users'.
     */
    private static final String LOGINED_USER_INFO_TRADE_LOCK = LOGINED_USER_INFO_TRADE + "_LOCK";
    /**
     * One day in seconds (24 * 60 * 60 = 86400); checkSetEnterTime multiplies it by 1000 to
     * compare it with millisecond differences.
     */
    private static final long IMG_LOCK_PASS_TIME = 24 * 60 * 60;

    private String loginName;

    private String userId;
    // 会话
    private String sessionId;
    // 填写的手机号
    private String mobileno;
    // 账号绑定状态
    private int bindStatus;
    // 绑定的账户状态
    private int userStatus;
    // 证券公司id
    private int bindId;
    // 证券公司名称
    private String broker;
    // 资金账号
    private String fundAccount;

    private String hengtaiWebUrl;

    // 身份证号
    private String idNumber;

    private String inviteCode;

    /**
     * 是否正在开户
     */
    private boolean isOpeningAccount;
    private boolean isCompleted;
    private long accountId;

    private String defaultBroker;

    private String status;

    private boolean isHaveBroker;
    private boolean isCompleteInvite;

    private String realName;

    private int accountType;

    private String buysell;

    private String brokerType;

    // 委托/撤单
    private String entrust;

    private String transfer;

    private String withdraw;
    /**
     * 行情/盈亏展示
     */
    private String business;
    /**
     * 资金查询
     */
    private String fund;


    private String tradeWay;
    /**
     * Starts true, and every reset path (clear, clearLockInfo, and the default in getLockInfo)
     * puts it back to true.
     */
    private boolean imglock = true;

    private String imagelockstr;//手势密码

    /**
     * Text timestamp that checkSetEnterTime parses with the pattern "yyyy-MM-dd HH:mm:ss"; blank
     * means no set time is known.
     */
    private String imageLockSetTime;

    private int imgLockErrorTimes;


    public boolean isCompleteInvite() {
        return isCompleteInvite;
    }

    public void setCompleteInvite(boolean completeInvite) {
        isCompleteInvite = completeInvite;
    }

    public int getImgLockErrorTimes() {
        return imgLockErrorTimes;
    }

    public void setImgLockErrorTimes(int imgLockErrorTimes) {

        this.imgLockErrorTimes = imgLockErrorTimes;
    }

    public boolean isImglock() {

        return imglock;
    }

    public void setImglock(boolean imglock) {
        this.imglock = imglock;
    }

    public String getImagelockstr() {

        return imagelockstr;
    }

    public void setImagelockstr(String imagelockstr) {
        this.imagelockstr = imagelockstr;
    }

    public String getImageLockSetTime() {
        return imageLockSetTime;
    }

    public void setImageLockSetTime(String imageLockSetTime) {
        this.imageLockSetTime = imageLockSetTime;
    }


    public String getHengtaiWebUrl() {
        return hengtaiWebUrl;
    }

    public void setHengtaiWebUrl(String hengtaiWebUrl) {
        this.hengtaiWebUrl = hengtaiWebUrl;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public boolean isOpeningAccount() {
        return isOpeningAccount;
    }

    public void setOpeningAccount(boolean openingAccount) {
        isOpeningAccount = openingAccount;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public boolean isHaveBroker() {
        return isHaveBroker;
    }

    public void setHaveBroker(boolean haveBroker) {
        isHaveBroker = haveBroker;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Reads the saved session only when the in-memory value is blank, then caches it in the field
     * so the no-argument getter sees it later; still returns null if nothing was ever saved.
     */
    public String getSessionId(Context context) {
        if (StringUtils.isBlank(sessionId)) {
            sessionId = context.getSharedPreferences(LOGINED_USER_INFO_TRADE, Context.MODE_PRIVATE).getString("session", null);
        }
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getBindId() {
        return bindId;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }

    public String getBroker() {
        return broker;
    }

    public void setBroker(String broker) {
        this.broker = broker;
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    /**
     * Maps a null code to an empty string so callers never receive null.
     */
    public String getInviteCode() {
        return inviteCode == null ? "" : inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Clears the in-memory fields first and then empties the session preferences file; per-user
     * lock files are not touched.
     */
    public void clear(Context context) {
        clear();
        clearSavedInfo(context);
    }

    /**
     * Resets login, binding, permission and lock fields to their defaults. hengtaiWebUrl,
     * idNumber, inviteCode, accountId, brokerType, tradeWay and the opening, completed, broker and
     * invite flags keep their values.
     */
    public void clear() {
        loginName = null;
        userId = null;
        sessionId = null;
        mobileno = null;
        bindStatus = 0;
        userStatus = 0;
        bindId = 0;
        broker = null;
        fundAccount = null;
        defaultBroker = null;
        status = null;
        realName = null;
        accountType = 0;
        buysell = null;
        transfer = null;
        withdraw = null;
        entrust = null;
        business = null;
        fund = null;
        imglock = true;
        imagelockstr = null;
        imgLockErrorTimes = 0;
        imageLockSetTime = null;
    }

    /**
     * commit writes synchronously; a null sessionId removes the "session" key instead of storing a
     * value.
     */
    public void saveSessionInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGINED_USER_INFO_TRADE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("session", sessionId).commit();
    }

    /**
     * The target file is picked from the userId field, so userId must be set before this call, or
     * the lock state lands in another user's file.
     */
    public void saveLockInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGINED_USER_INFO_TRADE_LOCK
                + userId, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("imagelockstr", imagelockstr)
                .putInt("imgLockErrorTimes", imgLockErrorTimes).putString("imageLockSetTime", imageLockSetTime)
                .putBoolean("imglock", imglock).commit();
    }

    /**
     * Uses the userId argument, not the field. Missing keys fall back to an empty pattern, lock
     * on, zero errors and an empty set time, so a user with nothing saved reads as locked with no
     * pattern.
     */
    public void getLockInfo(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGINED_USER_INFO_TRADE_LOCK
                + userId, Context.MODE_PRIVATE);
        imagelockstr = sharedPreferences.getString("imagelockstr", "");
        imglock = sharedPreferences.getBoolean("imglock", true);
        imgLockErrorTimes = sharedPreferences.getInt("imgLockErrorTimes", 0);
        imageLockSetTime = sharedPreferences.getString("imageLockSetTime", "");
    }

    /**
     * Writes the cleared pattern, error count and lock flag to the current userId's file, but not
     * the set time. A later getLockInfo therefore reads back the old stored set time, even though
     * it is blank in memory now.
     */
    public void clearLockInfo(Context context) {
        imagelockstr = "";
        imgLockErrorTimes = 0;
        imglock = true;
        imageLockSetTime = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGINED_USER_INFO_TRADE_LOCK
                + userId, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("imagelockstr", imagelockstr)
                .putInt("imgLockErrorTimes", imgLockErrorTimes)
                .putBoolean("imglock", imglock).commit();
    }

    /**
     * Removes every key in the session file, which drops the saved session id; gesture-lock files
     * are separate and stay as they are.
     */
    public void clearSavedInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGINED_USER_INFO_TRADE, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    public String getDefaultBroker() {
        return defaultBroker;
    }

    public void setDefaultBroker(String defaultBroker) {
        this.defaultBroker = defaultBroker;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getBuysell() {
        return buysell;
    }

    public void setBuysell(String buysell) {
        this.buysell = buysell;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    public String getEntrust() {
        return entrust;
    }

    public void setEntrust(String entrust) {
        this.entrust = entrust;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    /**
     * Sets all six permission fields at once; the argument order (buysell, transfer, withdraw,
     * entrust, business, fund) differs from the field order, so match by name.
     */
    public void setOpType(String buysell, String transfer,
                          String withdraw, String entrust,
                          String business, String fund) {
        this.buysell = buysell;
        this.transfer = transfer;
        this.withdraw = withdraw;
        this.entrust = entrust;
        this.business = business;
        this.fund = fund;
    }

    public String getBrokerType() {
        return brokerType;
    }

    public void setBrokerType(String brokerType) {
        this.brokerType = brokerType;
    }

    public String getTradeWay() {
        return tradeWay;
    }

    public void setTradeWay(String tradeWay) {
        this.tradeWay = tradeWay;
    }

    /**
     * First reloads the lock fields for the given userId from disk, overwriting any in-memory lock
     * state. Returns true only when a set time exists, parses, and is strictly more than a day
     * old. Example: set at 10:00 yesterday and checked at 10:01 today gives 86,460,000 ms, which
     * is more than 86,400,000, so true; exactly 24 hours gives false. A blank or unparseable time
     * gives false.
     */
    public boolean checkSetEnterTime(String userId) {
        getLockInfo(MyApplication.getInstance(), userId);
        String setTime = getImageLockSetTime();
        if (!StringUtils.isBlank(setTime)) {
            Date setDate = DateUtils.parser(setTime,
                    "yyyy-MM-dd HH:mm:ss");
            Date nowDate = new Date();
            if (setDate != null && (nowDate.getTime() - setDate.getTime()) > IMG_LOCK_PASS_TIME * 1000) {
                return true;
            }
        }
        return false;
    }

    /**
     * The context argument is unused; every field starts at its Java default except imglock, which
     * starts true.
     */
    public LoginedUser(Context context) {
    }
}
