/*
 * Describes one tab for TabFragments and travels through fragment arguments as a Parcelable.
 * Besides display data (name, icon, title, tip and tab-line flags, image URLs and colours), it
 * holds the fragment class, optional arguments for that fragment and a cached fragment instance.
 * createFragment builds the instance lazily by reflection, and the pager adapter may replace it
 * with the fragment it actually shows. writeToParcel and the Parcel constructor must keep the same
 * field order; the cached fragment is not written, so an unparcelled TabInfo builds a fresh one.
 */
package com.zenvivik.ylb.common.base.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * 
 * tab描述类，
 * 
 */
public class TabInfo implements Parcelable {

    private String name = null;
    private int id;// ID
    private int icon;
    private boolean hasTips = false; // 是否需要红点提示
    /**
     * Cached instance shared with the pager adapter and the scroll callbacks; null until
     * createFragment or setFragment runs.
     */
    private Fragment fragment = null;
    private boolean notifyChange = false;

    private Class fragmentClass = null;
    /**
     * Handed to the first fragment created and then cleared, so a later createFragment after the
     * fragment is reset passes none.
     */
    private Bundle arguments = null;

    private String tabTitle = "";
    
    private boolean isShowTabLine = false;


    //增加tab图片自定义
    private boolean isShowNetImg = false;
    /**
     * These strings default to empty, not null, when a shorter constructor is used.
     */
    private String normalImgUrl = "";
    private String selectedImgUrl = "";

    private String normalColor = "";
    private String selectedColor = "";
    
    /**
     * 
     * @param id
     * @param name
     * @param icon
     *            图标
     * @param fragmentClass
     *            fragment演示的类名
     * @param tabTitle
     *            tab上边显示的标题
     */
    public TabInfo(int id, String name, int icon, Class fragmentClass,
            String tabTitle, boolean isShowTabLine) {
        // Leaves the tip flag, network-image flag, URLs and colours at their defaults.
        super();
        this.name = name;
        this.id = id;
        this.icon = icon;
        this.fragmentClass = fragmentClass;
        this.tabTitle = tabTitle;
        this.isShowTabLine = isShowTabLine;
    }

    public TabInfo(int id, String name, int icon, Class fragmentClass,
                   String tabTitle, boolean isShowTabLine, boolean isShowNetImg,String normalImgUrl,String selectedImgUrl,String normalColor,String selectedColor) {
        super();
        this.name = name;
        this.id = id;
        this.icon = icon;
        this.fragmentClass = fragmentClass;
        this.tabTitle = tabTitle;
        this.isShowTabLine = isShowTabLine;
        this.isShowNetImg = isShowNetImg;
        this.normalImgUrl = normalImgUrl;
        this.selectedImgUrl = selectedImgUrl;

        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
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

    public String getSelectedImgUrl() {
        return selectedImgUrl;
    }

    public void setSelectedImgUrl(String selectedImgUrl) {
        this.selectedImgUrl = selectedImgUrl;
    }

    public String getNormalImgUrl() {
        return normalImgUrl;
    }

    public void setNormalImgUrl(String normalImgUrl) {
        this.normalImgUrl = normalImgUrl;
    }

    public boolean isShowNetImg() {
        return isShowNetImg;
    }

    public void setShowNetImg(boolean showNetImg) {
        isShowNetImg = showNetImg;
    }

    public TabInfo(int id, String name, Class fragmentClass, String tabTitle,
            boolean isShowTabLine) {
        // Same as the six-argument constructor with icon 0.
        this(id, name, 0, fragmentClass, tabTitle, isShowTabLine);
    }
    
    /**
     * 
     * @param id
     * @param name
     * @param hasTips
     *            是否需要红点提示
     * @param fragmentClass
     * @param tabTitle
     */
    public TabInfo(int id, String name, boolean hasTips, Class fragmentClass,
            String tabTitle, boolean isShowTabLine) {
        // Uses icon 0 and sets the red-dot flag after delegating.
        this(id, name, 0, fragmentClass, tabTitle, isShowTabLine);
        this.hasTips = hasTips;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isHasTips() {
        return hasTips;
    }

    public void setHasTips(boolean hasTips) {
        this.hasTips = hasTips;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public void setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public boolean isNotifyChange() {
        return notifyChange;
    }

    public void setNotifyChange(boolean notifyChange) {
        this.notifyChange = notifyChange;
    }
    
    public boolean isShowTabLine() {
        return isShowTabLine;
    }

    public void setShowTabLine(boolean isShowTabLine) {
        this.isShowTabLine = isShowTabLine;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 利用反射 得到实例化fragment
     * 
     * @return
     */
    public Fragment createFragment() {
        // Builds only once; later calls return the cached instance, including one stored through
        // setFragment.
        if (fragment == null) {
            try {
                // Needs a public no-argument constructor; any failure, including a null
                // fragmentClass, is caught and printed, leaving fragment null so that null is
                // returned.
                fragment = (Fragment) fragmentClass.getConstructor()
                        .newInstance();
                if (arguments != null) {
                    fragment.setArguments(arguments);
                    // Clearing makes the arguments one-shot.
                    arguments = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as 1 or 0 ints, and the fragment field is not written at all.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(icon);
        dest.writeInt(notifyChange == true ? 1 : 0);
        dest.writeInt(hasTips == true ? 1 : 0);
        // A Class is Serializable, so writeValue can store it.
        dest.writeValue(fragmentClass); // fragmentClass
        dest.writeBundle(arguments); // arguments
        dest.writeString(tabTitle);
        dest.writeInt(isShowTabLine == true ? 1 : 0);
        dest.writeInt(isShowNetImg == true ? 1 : 0);
        dest.writeString(normalImgUrl);
        dest.writeString(selectedImgUrl);
        dest.writeString(normalColor);
        dest.writeString(selectedColor);
    }

    public static final Parcelable.Creator<TabInfo> CREATOR = new Parcelable.Creator<TabInfo>() {
        @Override
        public TabInfo createFromParcel(Parcel source) {
            return new TabInfo(source);
        }

        @Override
        public TabInfo[] newArray(int size) {
            return new TabInfo[size];
        }
    };

    public TabInfo(Parcel source) {
        // Reads fields in exactly the order writeToParcel writes them; a new field has to be added
        // at the same place in both.
        id = source.readInt();
        name = source.readString();
        icon = source.readInt();
        notifyChange = source.readInt() == 1 ? true : false;
        hasTips = source.readInt() == 1 ? true : false;
        fragmentClass = (Class) source.readValue(Fragment.class
                .getClassLoader());
        arguments = source.readBundle(TabInfo.class.getClassLoader());
        tabTitle = source.readString();
        isShowTabLine = source.readInt() == 1 ? true : false;
        isShowNetImg = source.readInt() == 1 ? true : false;
        normalImgUrl = source.readString();
        selectedImgUrl = source.readString();
        normalColor = source.readString();
        selectedColor = source.readString();
    }
}
