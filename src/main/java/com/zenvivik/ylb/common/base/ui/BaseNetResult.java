package com.zenvivik.ylb.common.base.ui;

/**
 * 接口返回的基类：retcode/retCode 为 0（retcode 为 900 也算）表示成功，msg 为提示语。
 * 子类加上自己的 data 字段，由 gson 解析。
 */
public class BaseNetResult extends BaseBean {

    private int retcode;
    private int retCode;
    private String msg;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
