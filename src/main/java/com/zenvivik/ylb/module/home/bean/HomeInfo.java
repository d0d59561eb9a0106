/*
 * Describes one section of the home screen, with viewType choosing which of its payload fields a
 * renderer should read. The ACITON_VIEWTYPE constants are the values viewType is meant to hold,
 * and section, subSection and moreSection label the section. Each payload field has a getter and a
 * setter. bannerList is the only one this object owns: it is never null and its setter copies the
 * given items into it. Every other payload field keeps whatever reference, possibly null, was last
 * set.
 */
package com.zenvivik.ylb.module.home.bean;

import com.zenvivik.ylb.module.lican.jsonbean.BannerBean;
import com.zenvivik.ylb.module.lican.jsonbean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class HomeInfo {
    /**
     * Created empty, so getBannerList never returns null, even before a setter call.
     */
    private List<BannerBean.BannerItem> bannerList = new ArrayList<>();

    private List<MenuInfo> menuList;

    private List<HomeHotProductBean.HotProductBean> hotProductList;
    private List<ProductBean.ProductItem> productList;

    private FinancialInfo financialImg;
    /**
     * Both financial fields come from ArticleHomeBean, one as its banner part and one as a single
     * list entry.
     */
    private ArticleHomeBean.BannerBean financialAds;//理财头条
    private ArticleHomeBean.ListBean financialItem;//理财头条

    private SuspendADBean.DetailsBean suspendAD;//右边悬浮广告

    private List<FundHomeBean.DetailsBean> fundHome;//基金首购
    private List<PopularMoreBean.DetailsBean> popularMore;//人气列表
    /**
     * Package-private with no modifier, unlike the other fields, and false until setDefault is
     * called.
     */
    boolean isDefault;//使用默认图

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean anDefault) {
        isDefault = anDefault;
    }

    /**
     * section 的内容
     * 如：section1 section2
     */
    private String section;
    /**
     * section标签下 下具体的内容
     * 如：section1 section2 section3
     */
    private String subSection;
    private String moreSection;
    /**
     * 布局样式类型
     */
    private int viewType;

    /**
     * A section with viewType left unset defaults to 0, the empty state that shows the default
     * image.
     */
    public static final int ACITON_VIEWTYPE_0 = 0;//default view (空状态，显示默认图片)
    public static final int ACITON_VIEWTYPE_1 = 1;//banner
    public static final int ACITON_VIEWTYPE_2 = 2;//menu
    public static final int ACITON_VIEWTYPE_3 = 3;//exclusive
    public static final int ACITON_VIEWTYPE_4 = 4;//financial
    public static final int ACITON_VIEWTYPE_5 = 5;//财富头条
    public static final int ACITON_VIEWTYPE_6 = 6;//理财推荐
    public static final int ACITON_VIEWTYPE_7 = 7;//悬浮模块
    public static final int ACITON_VIEWTYPE_8 = 8;//基金首购
    public static final int ACITON_VIEWTYPE_9 = 9;//人气
    /**
     * The values run from 0 to 10 with no gaps, and nothing in this class checks viewType against
     * them.
     */
    public static final int ACITON_VIEWTYPE_10 = 10;//精品

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSubSection() {
        return subSection;
    }

    public String getMoreSection() {
        return moreSection;
    }

    public void setMoreSection(String moreSection) {
        this.moreSection = moreSection;
    }

    public void setSubSection(String subSection) {
        this.subSection = subSection;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns the list this object owns, so edits made through it change this section's banners.
     */
    public List<BannerBean.BannerItem> getBannerList() {
        return bannerList;
    }

    /**
     * Clearing and then adding keeps the same list object, so references taken earlier from
     * getBannerList see the new items. A null argument throws from addAll after the clear, which
     * leaves the list empty.
     */
    public void setBannerList(List<BannerBean.BannerItem> bannerList) {
        this.bannerList.clear();
        this.bannerList.addAll(bannerList);
    }

    /**
     * May return null if setMenuList was never called, unlike getBannerList.
     */
    public List<MenuInfo> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuInfo> menuList) {
        this.menuList = menuList;
    }

    public FinancialInfo getFinancialImg() {
        return financialImg;
    }

    public void setFinancialImg(FinancialInfo financialInfo) {
        this.financialImg = financialInfo;
    }

    public List<HomeHotProductBean.HotProductBean> getHotProductList() {
        return hotProductList;
    }

    public void setHotProductList(List<HomeHotProductBean.HotProductBean> hotProductList) {
        this.hotProductList = hotProductList;
    }

    public List<ProductBean.ProductItem> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductBean.ProductItem> productList) {
        this.productList = productList;
    }

    public ArticleHomeBean.BannerBean getFinancialAds() {
        return financialAds;
    }

    public void setFinancialAds(ArticleHomeBean.BannerBean financialAds) {
        this.financialAds = financialAds;
    }

    public ArticleHomeBean.ListBean getFinancialItem() {
        return financialItem;
    }

    public void setFinancialItem(ArticleHomeBean.ListBean financialItem) {
        this.financialItem = financialItem;
    }

    public SuspendADBean.DetailsBean getSuspendAD() {
        return suspendAD;
    }

    public void setSuspendAD(SuspendADBean.DetailsBean suspendAD) {
        this.suspendAD = suspendAD;
    }

    public List<FundHomeBean.DetailsBean> getFundHome() {
        return fundHome;
    }

    public void setFundHome(List<FundHomeBean.DetailsBean> fundHome) {
        this.fundHome = fundHome;
    }

    public List<PopularMoreBean.DetailsBean> getPopularMore() {
        return popularMore;
    }

    public void setPopularMore(List<PopularMoreBean.DetailsBean> popularMore) {
        this.popularMore = popularMore;
    }

    /**
     * Only the labels and viewType are printed; payload lists and beans are left out to keep the
     * text short.
     */
    @Override
    public String toString() {
        return "HomeInfo{" +
                "section='" + section + '\'' +
                ", subSection='" + subSection + '\'' +
                ", moreSection='" + moreSection + '\'' +
                ", viewType=" + viewType +
                '}';
    }
}
