/*
 * Holds a title and the list of entries for the icon row at the top of the home screen. details is
 * typed as MenuInfo, so each entry holds its login and native flags as booleans. DetailsBeanX
 * holds the same entry fields, with every value, the flags included, kept as a String. Both
 * classes only store and return values.
 */
package com.zenvivik.ylb.module.home.bean;

import java.util.List;

/**
 * 首页顶部的图标内容
 */

public class IconsHomeBean {

    private String title;
    /**
     * Null until setDetails is called, and the list is stored by reference.
     */
    private List<MenuInfo> details;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MenuInfo> getDetails() {
        return details;
    }

    public void setDetails(List<MenuInfo> details) {
        this.details = details;
    }

    /**
     * Its flag fields such as needLogin, useNative and divisionLogin hold text here, while
     * MenuInfo holds them as booleans.
     */
    public static class DetailsBeanX {

        private String divisionLogin;
        private String needLogin;
        private String name;
        private String universalUrl;
        private String iconUrl;
        private String loginUrl;
        private String unloginUrl;
        //是否使用android原生的入口，如果use为false，则读取对应的url
        private String useNative;
        /**
         * Holds the name of the native entry that the comment on useNative refers to.
         */
        private String nativeModule;
        /**
         * Stored as text; no version comparison happens in this class.
         */
        private String limitVersion;

        public String getUseNative() {
            return useNative;
        }

        public void setUseNative(String useNative) {
            this.useNative = useNative;
        }

        public String getNativeModule() {
            return nativeModule;
        }

        public void setNativeModule(String nativeModule) {
            this.nativeModule = nativeModule;
        }

        public String getDivisionLogin() {
            return divisionLogin;
        }

        public void setDivisionLogin(String divisionLogin) {
            this.divisionLogin = divisionLogin;
        }

        public String getUnloginUrl() {
            return unloginUrl;
        }

        public void setUnloginUrl(String unloginUrl) {
            this.unloginUrl = unloginUrl;
        }

        public String getLoginUrl() {
            return loginUrl;
        }

        public void setLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
        }

        public String getUniversalUrl() {
            return universalUrl;
        }

        public void setUniversalUrl(String universalUrl) {
            this.universalUrl = universalUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(String needLogin) {
            this.needLogin = needLogin;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getLimitVersion() {
            return limitVersion;
        }

        public void setLimitVersion(String limitVersion) {
            this.limitVersion = limitVersion;
        }
    }
}
