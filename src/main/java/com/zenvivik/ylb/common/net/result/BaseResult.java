/*
 * Serializable holder for the two common fields of an account response, read and written through
 * plain getters and setters. A caller compares getResultCode() with 0 before it relies on the rest
 * of the result.
 */
package com.zenvivik.ylb.common.net.result;

import java.io.Serializable;

/**
 * 账户类接口返回的公共字段：resultCode 为 0 表示成功，resultMsg 为提示语。
 */
public class BaseResult implements Serializable {

    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
