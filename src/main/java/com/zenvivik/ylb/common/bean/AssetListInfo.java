/*
 * One row of a mixed list. viewType picks the layout, and only the fields that layout needs are
 * set. The nested AssetFlag carries the login and show-amount state that the rows read.
 */
package com.zenvivik.ylb.common.bean;

import java.util.List;

/**
 * “我的”资产列表的一行。viewType 决定布局：0 未登录头部，1 已登录总额，2 钱包，3 分割线，
 * 4 分组标题，5 产品入口网格，6 卡券入口；每种类型只用到与它相关的字段。
 */
public class AssetListInfo {

    /**
     * Defaults to 0, the logged-out header, when never set.
     */
    private int viewType;
    /** 为 true 时显示占位内容（“--”、默认图标），不读真实数据 */
    private boolean isDefault;
    /** 类型 1、2：资产数据 */
    private AssetInfo.DataBean data;
    /** 登录与金额显示开关，多行共用同一个对象 */
    private AssetFlag assetFlag;
    /** 类型 4：标题文字 */
    private String section;
    /** 类型 4：点击标题打开的链接（活动行） */
    private String sectionSub;
    /** 类型 4：标题右侧是否显示箭头 */
    private boolean arrow;
    /** 类型 5：产品入口 */
    private List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public AssetInfo.DataBean getData() {
        return data;
    }

    public void setData(AssetInfo.DataBean data) {
        this.data = data;
    }

    public AssetFlag getAssetFlag() {
        return assetFlag;
    }

    public void setAssetFlag(AssetFlag assetFlag) {
        // Stores the reference as given, so changing login or show on it changes what every row
        // holding the same object displays.
        this.assetFlag = assetFlag;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSectionSub() {
        return sectionSub;
    }

    public void setSectionSub(String sectionSub) {
        this.sectionSub = sectionSub;
    }

    public boolean isArrow() {
        return arrow;
    }

    public void setArrow(boolean arrow) {
        this.arrow = arrow;
    }

    public List<AssetInfo.DataBean.DetailsBean.ItemsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList) {
        // Stores the list reference, so the row reflects later changes made to that same list.
        this.itemList = itemList;
    }

    /**
     * 资产页的显示状态：用户是否已登录、金额是否明文显示（默认显示）。
     */
    public static class AssetFlag {
        /**
         * A new flag starts logged out with amounts visible until the caller updates it.
         */
        private boolean login = false;
        private boolean show = true;

        public boolean isLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
