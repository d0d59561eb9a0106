/*
 * Declares the methods a WebView page's JavaScript can call on the native side, each marked
 * @JavascriptInterface so the platform exposes it. It also holds the string keys and target names
 * that implementations share; as interface fields these are public static final.
 */
package com.zenvivik.ylb.common.base.ui;

import android.webkit.JavascriptInterface;

/**
 * 与js交互功能类
 */
public interface YlbJsInterface {

    String TAB_LICAI = "tab_licai";
    String TARGET = "target";
    String FUNID = "funId";
    /**
     * 理财稳盈宝详情
     */
    String TARGET_LICAI_WYB = "licai_wyb";
    /**
     * 基金详情
     */
    String TARGET_LICAI_FUND = "licai_fund";
    String TARGET_FINTECH = "fintech";
    /**
     * 结果返回的jsFun名称
     */
    String FUNNAME = "funName";
    String RESULTFUNNAME = "resultFunName";

    @JavascriptInterface
    Object jsCallNative(int funId, String funName);

    @JavascriptInterface
    Object jsCallNative(int funId);

    @JavascriptInterface
    public void share(String targetPage);

    @JavascriptInterface
    public void view(String targetPage);

    @JavascriptInterface
    public void back(String targetPage);
}
