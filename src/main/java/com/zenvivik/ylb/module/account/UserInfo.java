/*
 * Holds the signed-in user's session and profile as one process-wide instance, mirrored in the
 * private shared-preferences file named by LOGINED_USER_INFO. getInstance builds the instance on
 * first use by reading that file. setUserInfo copies a login response into it, and saveUserInfo
 * writes it back and broadcasts USER_INFO_UPDATED. An optional UserInfoOverviewBean is stored
 * under its own keys in the same file, and on load it is rebuilt only when a mobileno key was
 * stored. clearUserInfo empties the file and rebuilds the instance, which then reports a
 * logged-out user with the default id. Some keys are shared between the user and the bean, so the
 * order of writes decides which value survives.
 */
package com.zenvivik.ylb.module.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.utils.StringUtils;

import java.util.HashMap;

//登录用户信息
public class UserInfo {

    /**
     * Name of the preferences file that each getSharedPreferences call in this class opens;
     * clearUserInfo wipes all of it, overview keys included.
     */
    public static final String LOGINED_USER_INFO = "LOGINED_USER_INFO";
    /**
     * Broadcast action sent by saveUserInfo and clearUserInfo; the bean save and the mobile-change
     * path send no broadcast.
     */
    public static final String USER_INFO_UPDATED = "USER_INFO_UPDATED";

    /**
     * Fallback that setUserId and getUserId use for a null or empty id, so getUserId never returns
     * null or an empty string.
     */
    public static final String DEFAULT_USER_ID = "default";

    /**
     * Raw server flag kept as text; isNeedComplete turns it into a boolean.
     */
    private String isNeedComplete;
    private String loginName;
    private String nickName;
    private String passportId;

    private String deivceId;

    private String headPath;

    /**
     * Starts empty, but readUserInfo overwrites it with null when no userName key is stored.
     */
    private String userName = "";
    /**
     * Kept non-empty because setUserId maps null or empty input to DEFAULT_USER_ID.
     */
    private String userId = DEFAULT_USER_ID;

    /**
     * isLogin checks only that this token is non-empty.
     */
    private String loginToken;
    private String mobile;

    private String domain;

    private long timeout;


    private String YYSESSIONID;

    private String unionid;

    /**
     * Null until a bean is set, or until readUserInfo finds a non-empty mobileno key.
     */
    private UserInfoOverviewBean userInfoOverviewBean;

    /**
     * Held only in memory; none of the save or read methods touch it.
     */
    private HashMap<String, String> cookieMap = new HashMap<>();

    private int firstPage = 0;//0 正常页面 1风险评估页面
    private int levelType = 0;//0 低风险 1高风险

    /**
     * These are loaded from the email and invitecode keys, which only the overview bean save
     * writes, so after a restart they hold the last saved bean's values.
     */
    private String email;
    private String invitecode;


    public HashMap<String, String> getCookieMap() {
        return cookieMap;
    }

    public void setCookieMap(HashMap<String, String> cookieMap) {
        this.cookieMap = cookieMap;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public boolean isNeedComplete() {
        // Null, empty and "0" mean false; any other text, such as "1" or the string "null", means
        // true.
        if (TextUtils.isEmpty(isNeedComplete) || "0".equals(isNeedComplete)) {
            return false;
        }
        return true;
    }

    public String getYYSESSIONID() {
        return YYSESSIONID;
    }

    public void setYYSESSIONID(String YYSESSIONID) {
        this.YYSESSIONID = YYSESSIONID;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public UserInfoOverviewBean getUserInfoOverviewBean() {
        return userInfoOverviewBean;
    }

    public void setUserInfoOverviewBean(UserInfoOverviewBean userInfoOverviewBean) {
        this.userInfoOverviewBean = userInfoOverviewBean;
    }

    public void setUserInfoOverviewBean(Context context, UserInfoOverviewBean userInfoOverviewBean) {
        this.userInfoOverviewBean = userInfoOverviewBean;
        if (userInfoOverviewBean != null) {
            saveUserInfoOverviewBean(context, userInfoOverviewBean);
        }
    }

    public String getIsNeedComplete() {
        return isNeedComplete;
    }

    public void setIsNeedComplete(String isNeedComplete) {
        this.isNeedComplete = isNeedComplete;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getDeivceId() {
        return deivceId;
    }

    public void setDeivceId(String deivceId) {
        this.deivceId = deivceId;
    }

    public String getUserId() {
        // Applies the same fallback as setUserId, so the result is never null.
        return StringUtils.isEmpty(userId) ? DEFAULT_USER_ID : userId;
    }

    public void setUserId(String userId) {
        this.userId = StringUtils.isEmpty(userId) ? DEFAULT_USER_ID : userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isLogin() {
        return !StringUtils.isEmpty(loginToken);
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public boolean isMySelf(String userId) {
        // getUserId never returns null, so the equals call cannot throw; a missing token, a null
        // argument or a different id all give false.
        return isLogin() && getUserId().equals(userId);
    }

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile UserInfo instance;

    private UserInfo() {
    }


    /**
     * Creates the shared instance lazily from the file through the application context; later
     * calls return the same object until clearUserInfo replaces it.
     */
    public static UserInfo getInstance() {

        if (instance == null) {
            synchronized (UserInfo.class) {
                if (instance == null) {
                    UserInfo created = new UserInfo();
                    // Loads stored values before publishing, so other threads never see
                    // a half-read instance.
                    readUserInfo(MyApplication.getInstance(), created);
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Logs the user out locally by removing every key in the file, then rebuilding the instance
     * from the empty file, so loginToken is null and getUserId returns DEFAULT_USER_ID.
     */
    public static void clearUserInfo(Context context) {


        SharedPreferences sp = context.getSharedPreferences(
                LOGINED_USER_INFO, Context.MODE_PRIVATE);
        // commit writes synchronously, so the file is already empty before the broadcast goes out
        // and before the instance is read again.
        sp.edit().clear().commit();

        context.sendBroadcast(new Intent(UserInfo.USER_INFO_UPDATED));

        // The old object is dropped, not reset, so any caller still holding a reference to it
        // keeps the old values.
        instance = null;
        instance = getInstance();
    }

    /**
     * Writes the given user's fields to the file in one commit; email and invitecode are not put
     * here and reach the file only through the overview bean.
     */
    public static void saveUserInfo(Context context, UserInfo userInfo) {

        SharedPreferences sp = context.getSharedPreferences(LOGINED_USER_INFO, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("passportId", userInfo.getPassportId());
        // getUserId is what gets stored, so an empty id is saved as DEFAULT_USER_ID.
        editor.putString("userId", userInfo.getUserId());
        editor.putString("loginName", userInfo.getLoginName());
        editor.putString("userName", userInfo.getUserName());
        editor.putString("nickName", userInfo.getNickName());
        editor.putString("isNeedComplete", userInfo.getIsNeedComplete());
        editor.putString("deivceId", userInfo.getDeivceId());
        editor.putString("headPath", userInfo.getHeadPath());
        editor.putString("loginToken", userInfo.getLoginToken());
        editor.putString("mobile", userInfo.getMobile());
        editor.putInt("firstPage", userInfo.getFirstPage());
        editor.putInt("levelType", userInfo.getLevelType());
        editor.putString("domain", userInfo.getDomain());

        editor.putString("YYSESSIONID", userInfo.getYYSESSIONID());

        editor.putString("unionid", userInfo.getUnionid());

        // Runs after the user's own puts on the same editor, so when a bean is present its unionid
        // replaces the value put just above; with no bean, nothing is added.
        saveUserInfoOverviewBean(editor, userInfo.getUserInfoOverviewBean());
        editor.commit();

        // Sent only after commit returns, so receivers that read the file see the new values.
        context.sendBroadcast(new Intent(USER_INFO_UPDATED));

    }

    /**
     * Overwrites every field of userInfo with stored values. Missing string keys become null,
     * except email and invitecode, which become empty. Missing numbers become 0. The bean is
     * loaded last.
     */
    public static void readUserInfo(Context context, UserInfo userInfo) {
        SharedPreferences sp = context.getSharedPreferences(
                LOGINED_USER_INFO, Context.MODE_PRIVATE);
        userInfo.setPassportId(sp.getString("passportId", null));
        // An absent userId reads as null, and setUserId turns that into DEFAULT_USER_ID.
        userInfo.setUserId(sp.getString("userId", null));
        userInfo.setLoginName(sp.getString("loginName", null));
        userInfo.setUserName(sp.getString("userName", null));
        userInfo.setNickName(sp.getString("nickName", null));
        userInfo.setTimeout(sp.getLong("timeout", 0l));
        userInfo.setIsNeedComplete(sp.getString("isNeedComplete", null));
        userInfo.setDeivceId(sp.getString("deivceId", null));
        userInfo.setHeadPath(sp.getString("headPath", null));
        userInfo.setLoginToken(sp.getString("loginToken", null));
        userInfo.setMobile(sp.getString("mobile", null));
        userInfo.setFirstPage(sp.getInt("firstPage", 0));
        userInfo.setLevelType(sp.getInt("levelType", 0));

        userInfo.setYYSESSIONID(sp.getString("YYSESSIONID", null));

        userInfo.setEmail(sp.getString("email", ""));
        userInfo.setInvitecode(sp.getString("invitecode", ""));

        userInfo.setDomain(sp.getString("domain", null));

        userInfo.setUnionid(sp.getString("unionid", null));

        // Leaves the bean untouched unless a non-empty mobileno key exists.
        readUserInfoOverviewBean(sp, userInfo);
    }


    /**
     * Fills the shared instance from a login response and persists it; the instance filled is the
     * shared one, not necessarily this object. result and result.getData() must be non-null.
     */
    public void setUserInfo(Context context, ILoginPresenter.Login1Result result) {

        getInstance().setLoginToken(result.getData().getLoginToken());
        getInstance().setMobile(result.getData().getMobile());
        // String concatenation turns the value into text, so a null object becomes "null", which
        // isNeedComplete treats as true.
        getInstance().setIsNeedComplete(result.getData().getIsNeedComplete() + "");
        getInstance().setNickName(result.getData().getNickName());
        // passportId and userId both take the response's userid value.
        getInstance().setPassportId(result.getData().getUserid());
        getInstance().setUserName(result.getData().getUserName());
        getInstance().setUserId(result.getData().getUserid());
        getInstance().setYYSESSIONID(result.getData().getYYSESSIONID());

        getInstance().setUnionid(result.getData().getUnionid());

        // Commits and broadcasts USER_INFO_UPDATED; any loaded overview bean is written again in
        // the same commit.
        saveUserInfo(context, getInstance());
    }

    /**
     * Adds bean fields to the caller's editor without committing, and saveUserInfo does the
     * commit. It writes fewer keys than the Context overload, leaving the tgyqcode, level, member
     * and birthday keys as they were.
     */
    private static void saveUserInfoOverviewBean(Editor editor, UserInfoOverviewBean userInfoOverviewBean) {
        if (editor == null || userInfoOverviewBean == null) {
            return;
        }
        editor.putString("mobileno", userInfoOverviewBean.getMobileno());
        editor.putBoolean("idchecked", userInfoOverviewBean.isIdchecked());
        editor.putInt("assetid", userInfoOverviewBean.getAssetid());
        editor.putString("realname", userInfoOverviewBean.getRealname());
        editor.putInt("userstatus", userInfoOverviewBean.getUserstatus());
        editor.putBoolean("transpwsetting", userInfoOverviewBean.isTranspwdsetting());
        editor.putInt("couponamount", userInfoOverviewBean.getCouponamount());
        editor.putInt("cardamount", userInfoOverviewBean.getCardamount());
        editor.putInt("risklevel", userInfoOverviewBean.getRisklevel());
        editor.putString("risklevelDesc", userInfoOverviewBean.getRisklevelDesc());
        editor.putString("activity", userInfoOverviewBean.getActivity());
        editor.putString("activitydesc", userInfoOverviewBean.getActivitydesc());
        editor.putString("activityurl", userInfoOverviewBean.getActivityurl());
        editor.putString("idnumber", userInfoOverviewBean.getIdcardno());
        editor.putString("headPic", userInfoOverviewBean.getHeadPic());
        editor.putBoolean("accountopened", userInfoOverviewBean.isAccountopened());
        editor.putString("email", userInfoOverviewBean.getEmail());
        editor.putString("invitecode", userInfoOverviewBean.getInvitecode());
        editor.putString("unionid", userInfoOverviewBean.getUnionid());
    }

    /**
     * Writes the bean in its own commit with no broadcast, and may also update the shared
     * instance's mobile.
     */
    private static void saveUserInfoOverviewBean(Context context, UserInfoOverviewBean userInfoOverviewBean) {
        if (context == null || userInfoOverviewBean == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(
                LOGINED_USER_INFO, Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // A missing mobile, or one containing an asterisk (for example "138****5678"), is replaced
        // by the bean's mobileno both in memory and in the file. A plain stored number is kept.
        if (TextUtils.isEmpty(getInstance().getMobile()) || getInstance().getMobile().contains("*")) {
            getInstance().setMobile(userInfoOverviewBean.getMobileno());
            editor.putString("mobile", userInfoOverviewBean.getMobileno());
        }

        editor.putString("mobileno", userInfoOverviewBean.getMobileno());
        editor.putBoolean("idchecked", userInfoOverviewBean.isIdchecked());
        editor.putInt("assetid", userInfoOverviewBean.getAssetid());
        editor.putString("realname", userInfoOverviewBean.getRealname());
        editor.putInt("userstatus", userInfoOverviewBean.getUserstatus());
        editor.putBoolean("transpwsetting", userInfoOverviewBean.isTranspwdsetting());
        editor.putInt("couponamount", userInfoOverviewBean.getCouponamount());
        editor.putInt("cardamount", userInfoOverviewBean.getCardamount());
        editor.putInt("risklevel", userInfoOverviewBean.getRisklevel());
        editor.putString("risklevelDesc", userInfoOverviewBean.getRisklevelDesc());
        editor.putString("activity", userInfoOverviewBean.getActivity());
        editor.putString("activitydesc", userInfoOverviewBean.getActivitydesc());
        editor.putString("activityurl", userInfoOverviewBean.getActivityurl());
        editor.putString("idnumber", userInfoOverviewBean.getIdcardno());
        editor.putString("headPic", userInfoOverviewBean.getHeadPic());
        editor.putBoolean("accountopened", userInfoOverviewBean.isAccountopened());
        editor.putString("tgyqcode", userInfoOverviewBean.getTgyqcode());
        editor.putString("level", userInfoOverviewBean.getLevel());
        editor.putInt("memberalert", userInfoOverviewBean.getMemberalert());
        editor.putString("memberpic", userInfoOverviewBean.getMemberpic());
        editor.putInt("birthdayalert", userInfoOverviewBean.getBirthdayalert());
        editor.putString("birthdaypic", userInfoOverviewBean.getBirthdaypic());
        editor.putString("birthdaylink", userInfoOverviewBean.getBirthdaylink());
        editor.putString("email", userInfoOverviewBean.getEmail());
        editor.putString("invitecode", userInfoOverviewBean.getInvitecode());
        editor.putString("unionid", userInfoOverviewBean.getUnionid());
        editor.commit();
    }

    /**
     * A non-empty mobileno is the marker that a bean was saved. Without it the method returns
     * early and any existing bean is kept. With it, a new bean replaces the old one.
     */
    public static void readUserInfoOverviewBean(SharedPreferences sp, UserInfo userInfo) {
        if (sp == null || userInfo == null) {
            return;
        }
        String mobileno = sp.getString("mobileno", "");
        if (TextUtils.isEmpty(mobileno)) {
            return;
        }
        userInfo.setUserInfoOverviewBean(new UserInfoOverviewBean());
        userInfo.getUserInfoOverviewBean().setMobileno(mobileno);
        userInfo.getUserInfoOverviewBean().setIdchecked(sp.getBoolean("idchecked", false));
        // Missing assetid, userstatus, couponamount, cardamount and risklevel keys read as -1,
        // while the two alert counts below read as 0.
        userInfo.getUserInfoOverviewBean().setAssetid(sp.getInt("assetid", -1));
        userInfo.getUserInfoOverviewBean().setRealname(sp.getString("realname", ""));
        userInfo.getUserInfoOverviewBean().setUserstatus(sp.getInt("userstatus", -1));
        userInfo.getUserInfoOverviewBean().setTranspwdsetting(sp.getBoolean("transpwsetting", false));
        userInfo.getUserInfoOverviewBean().setCouponamount(sp.getInt("couponamount", -1));
        userInfo.getUserInfoOverviewBean().setCardamount(sp.getInt("cardamount", -1));
        userInfo.getUserInfoOverviewBean().setRisklevel(sp.getInt("risklevel", -1));
        userInfo.getUserInfoOverviewBean().setRisklevelDesc(sp.getString("risklevelDesc", ""));
        userInfo.getUserInfoOverviewBean().setActivity(sp.getString("activity", ""));
        userInfo.getUserInfoOverviewBean().setActivitydesc(sp.getString("activitydesc", ""));
        userInfo.getUserInfoOverviewBean().setActivityurl(sp.getString("activityurl", ""));
        userInfo.getUserInfoOverviewBean().setIdcardno(sp.getString("idnumber", ""));
        userInfo.getUserInfoOverviewBean().setHeadPic(sp.getString("headPic", ""));
        userInfo.getUserInfoOverviewBean().setAccountopened(sp.getBoolean("accountopened", false));
        userInfo.getUserInfoOverviewBean().setTgyqcode(sp.getString("tgyqcode", ""));
        userInfo.getUserInfoOverviewBean().setLevel(sp.getString("level", ""));
        userInfo.getUserInfoOverviewBean().setMemberalert(sp.getInt("memberalert", 0));
        userInfo.getUserInfoOverviewBean().setMemberpic(sp.getString("memberpic", ""));
        userInfo.getUserInfoOverviewBean().setBirthdayalert(sp.getInt("birthdayalert", 0));
        userInfo.getUserInfoOverviewBean().setBirthdaypic(sp.getString("birthdaypic", ""));
        userInfo.getUserInfoOverviewBean().setBirthdaylink(sp.getString("birthdaylink", ""));
        userInfo.getUserInfoOverviewBean().setEmail(sp.getString("email", ""));
        userInfo.getUserInfoOverviewBean().setInvitecode(sp.getString("invitecode", ""));
    }

    /**
     * Records a confirmed mobile change in the shared instance and in both the mobile and mobileno
     * keys. A null context or an empty mobile does nothing, and no broadcast is sent.
     */
    public void userMobileChangeSuccess(Context context, String mobile) {

        if (context == null || TextUtils.isEmpty(mobile)) {
            return;
        }

        getInstance().setMobile(mobile);
        // Updates the overview bean only when one is loaded.
        if (getInstance().getUserInfoOverviewBean() != null) {
            getInstance().getUserInfoOverviewBean().setMobileno(mobile);
        }

        SharedPreferences sp = context.getSharedPreferences(LOGINED_USER_INFO, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("mobile", mobile);
        // mobileno is also the key readUserInfoOverviewBean checks, so writing it here makes a
        // bean with default values appear on the next load even if none was saved before.
        editor.putString("mobileno", mobile);
        editor.commit();
    }
}
