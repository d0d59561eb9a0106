/*
 * Turns fund codes, passed as strings or ints, into Chinese display labels for fund type, risk
 * level and trading status; each method is an independent switch with its own fallback.
 */
package com.zenvivik.ylb.module.fundDetail.company;

import android.text.TextUtils;

public class MyFundTypeUtil {

    /**
     * 基金类型
     * @param type
     * @return
     */
    public static String getMyFundTypeName(String type){
        if(TextUtils.isEmpty(type)){
            return "";
        }
        // -1 matches no case, so non-numeric text such as "abc" ends at the final return of "", as
        // does any number outside 0–10, such as "11".
        int itype =-1;
        try {
            itype=Integer.parseInt(type);
        }catch (Exception e){

        }

        switch (itype) {
            case 0:
                return "股票型";
            case 1:
                return "债券型";
            case 2:
                return "货币型";
            case 3:
                return "混合型";
            case 4:
                return "专户基金";
            case 5:
                return "指数型";
            case 6:
                return "QDII";
            case 7:
                return "保本型";
            case 8:
                return "ETF联接";
            case 9:
                return "分级基金";
            case 10:
                return "券商集合";
        }
        return "";
    }

    /**
     * 基金风险级别
     * @param level
     * @return
     */
    public static String getMyFundRisklevelName(int level){
        switch (level) {
            case 1:
                return "低风险";
            case 2:
                return "中低风险";
            case 3:
                return "中风险";
            case 4:
                return "中高风险";
            case 5:
                return "高风险";
        }
        // Unknown levels, such as 0 or 6, fall back to the highest-risk label rather than to an
        // empty string.
        return "高风险";
    }

    /**
     * 基金状态
     * @param status
     * @return
     */
    public static String getMyFundStatusName(int status){
        // Only codes 0, 4, 5 and 6 have labels; any other status, for example 1, returns "".
        switch (status) {
            case 0:
                return "开放申购 开放赎回";
            case 4:
                return "停止申购 停止赎回";
            case 5:
                return "开放赎回";
            case 6:
                return "开放申购";
        }
        return "";
    }

}
