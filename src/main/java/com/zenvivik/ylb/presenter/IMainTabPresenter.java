/*
 * Declares the abstract base for the main-tab presenter and, nested inside it, the beans that hold
 * the main-tab configuration reply. MainTabsConfigNetResult carries one MainTabsConfig as its
 * data. That config holds a Theme and a list of FunctionEntry. The Theme in turn holds its own
 * start and end time strings, a list of Tabbar styles and a second list of FunctionEntry. Every
 * bean is a plain field holder with getters and setters and no checks, so any value left unset
 * stays null, false or 0.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;

import java.io.Serializable;
import java.util.List;

/**
 * Adds nothing to IBasePresenter beyond passing the view through, so concrete subclasses supply
 * all behaviour.
 */
public abstract class IMainTabPresenter extends IBasePresenter {
    public IMainTabPresenter(BaseViewImpl baseViewImpl) {
        super(baseViewImpl);
    }

    /**
     * The payload sits in data. A reply without data leaves getData returning null, so callers
     * must check it before reading the theme or entries.
     */
    public static class MainTabsConfigNetResult extends BaseNetResult {
        public static final String TAG = "MainTabsConfigNetResult";

        private MainTabsConfig data;

        public MainTabsConfig getData() {
            return data;
        }

        public void setData(MainTabsConfig data) {
            this.data = data;
        }

        public static class MainTabsConfig extends BaseNetBean {
            /**
             * Joins the outer tag with a dot, giving "MainTabsConfigNetResult.MainTabsConfig".
             */
            public static final String TAG = MainTabsConfigNetResult.TAG + "."
                    + "MainTabsConfig";

            private Theme theme;
            /**
             * This list is a separate field from the one inside Theme, and setting one never
             * touches the other.
             */
            private List<FunctionEntry> functionEntries;

            public Theme getTheme() {
                return theme;
            }

            public void setTheme(Theme theme) {
                this.theme = theme;
            }

            public List<FunctionEntry> getFunctionEntries() {
                return functionEntries;
            }

            public void setFunctionEntries(List<FunctionEntry> functionEntries) {
                this.functionEntries = functionEntries;
            }

            /**
             * Holds one tab's selected and normal image and colour, all as strings. Nothing here
             * parses or checks those values.
             */
            public static class Tabbar {
                private String selectedImage;
                private String normalImage;
                private String selectedColor;
                private String normalColor;

                public String getSelectedImage() {
                    return selectedImage;
                }

                public void setSelectedImage(String selectedImage) {
                    this.selectedImage = selectedImage;
                }

                public String getNormalImage() {
                    return normalImage;
                }

                public void setNormalImage(String normalImage) {
                    this.normalImage = normalImage;
                }

                public String getSelectedColor() {
                    return selectedColor;
                }

                public void setSelectedColor(String selectedColor) {
                    this.selectedColor = selectedColor;
                }

                public String getNormalColor() {
                    return normalColor;
                }

                public void setNormalColor(String normalColor) {
                    this.normalColor = normalColor;
                }
            }

            /**
             * Among the nested beans, only this one implements Serializable.
             */
            public static class Theme implements Serializable {
                /**
                 * Times are kept as raw strings and nothing here parses or compares them, so any
                 * format check belongs to the caller.
                 */
                private String startTime;
                private String endTime;

                private List<Tabbar> tabbars;
                private List<FunctionEntry> functionEntries;

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public List<Tabbar> getTabbars() {
                    return tabbars;
                }

                public void setTabbars(List<Tabbar> tabbars) {
                    this.tabbars = tabbars;
                }

                public List<FunctionEntry> getFunctionEntries() {
                    return functionEntries;
                }

                public void setFunctionEntries(List<FunctionEntry> functionEntries) {
                    this.functionEntries = functionEntries;
                }
            }

            /**
             * Describes one function entry: an icon, a name, several flags and several URL
             * strings. Nothing in this bean decides which URL applies.
             */
            public static class FunctionEntry {
                /**
                 * Unlike the other fields this one is an int, so an entry built without it reads
                 * back 0 rather than null.
                 */
                private int defaultImg;
                private String iconUrl;
                private String name;
                /**
                 * The boolean flags read false when unset, and nativeModule and the three URL
                 * fields read null.
                 */
                private boolean needLogin;
                private boolean useNative;
                private String nativeModule;
                private boolean divisionLogin;
                private String universalUrl;
                private String loginUrl;
                private String unloginUrl;

                public int getDefaultImg() {
                    return defaultImg;
                }

                public void setDefaultImg(int defaultImg) {
                    this.defaultImg = defaultImg;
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
            }
        }
    }
}
