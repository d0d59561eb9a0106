/*
 * Translates numeric fund type codes from "0" to "10" into Chinese display names such as stock,
 * bond or money-market type, and returns an empty string for any other code.
 */
package com.zenvivik.ylb.utils;

public class FundUtils {

    /**
     * 根据基金类型编号返回类型名称，未知类型返回空串
     */
    public static String getFundTypeNameByType(String type) {

        String typeName = "";

        // A string switch calls hashCode on type, so a null type throws NullPointerException
        // instead of reaching the default branch.
        switch (type) {
            case "0":
                typeName = "股票型";
                break;
            case "1":
                typeName = "债券型";
                break;
            case "2":
                typeName = "货币型";
                break;
            case "3":
                typeName = "混合型";
                break;
            case "4":
                typeName = "专户基金";
                break;
            case "5":
                typeName = "指数型";
                break;
            case "6":
                typeName = "QDII";
                break;
            case "7":
                typeName = "保本型";
                break;
            case "8":
                typeName = "ETF联接";
                break;
            case "9":
                typeName = "分级基金";
                break;
            case "10":
                typeName = "券商集合";
                break;
            default:
                break;
        }

        return typeName;
    }

}
