/*
 * Describes one home menu entry: its label, a remote icon URL or a local image, the login and
 * native flags, and several target URLs. HomeMenuAdapter reads isDefault, resId, name and iconUrl
 * to draw a cell. Every field has a plain getter and setter, so an entry is built empty and then
 * filled in field by field.
 */
package com.zenvivik.ylb.module.home.bean;

public class MenuInfo {

    private String iconUrl;
    private String name;
    /**
     * Like the other boolean fields, this is false until set.
     */
    private boolean needLogin;
    private String loginUrl;
    private String unloginUrl;

    //标识是否使用android的原生入口
    private boolean useNative;
    private String nativeModule;
    private String universalUrl;
    private boolean divisionLogin;
    private String limitVersion;
    /**
     * Read by HomeMenuAdapter only when isDefault is true, and it is 0 if never set.
     */
    private int resId;//本地图片

    /**
     * Takes no arguments, so every field starts at its Java default until a setter runs.
     */
    public MenuInfo(){
    }

    /**
     * Decides which branch HomeMenuAdapter takes: true gives a "--" label and the resId image,
     * false gives the name and the iconUrl image.
     */
    private boolean isDefault;//使用默认图

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isUseNative() {
        return useNative;
    }

    public void setUseNative(boolean useNative) {
        this.useNative = useNative;
    }

    public String getNativeModule() {
        return nativeModule;
    }

    public void setNativeModule(String nativeModule) {
        this.nativeModule = nativeModule;
    }

    public boolean isDivisionLogin() {
        return divisionLogin;
    }

    public void setDivisionLogin(boolean divisionLogin) {
        this.divisionLogin = divisionLogin;
    }

    public String getUniversalUrl() {
        return universalUrl;
    }

    public void setUniversalUrl(String universalUrl) {
        this.universalUrl = universalUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getUnloginUrl() {
        return unloginUrl;
    }

    public void setUnloginUrl(String unloginUrl) {
        this.unloginUrl = unloginUrl;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getLimitVersion() {
        return limitVersion;
    }

    public void setLimitVersion(String limitVersion) {
        this.limitVersion = limitVersion;
    }
}
