package com.zenvivik.ylb.module.home.bean;

/**
 * 首页理财头条的图片行（HomeInfo.financialImg）。目前没有代码读它的内容，只作为 HomeInfo 中该行的类型。
 */
public class FinancialInfo {
}
