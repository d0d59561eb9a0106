package com.zenvivik.ylb;

/**
 * 应用运行期间的全局状态。
 * 各页面首页广告的展示次数：为 0 时页面会请求一次广告（homeAds），广告弹出后由请求方加一，
 * 这样每个页面在一次运行中只弹一次广告。
 */
public class AppInfo {
    /** 基金页广告（homeAds 类型 "5"） */
    public static int sAdsFund = 0;
    /** 券商理财页广告（类型 "4"） */
    public static int sAdsBroker = 0;
    /** 银行理财页广告（类型 "2"） */
    public static int sAdsBank = 0;
    /** 理财首页广告（类型 "3"） */
    public static int sAdsLicai = 0;
}
