/*
 * Keeps retCode and retcode as two independent ints, each with its own accessors. Whichever
 * spelling the JSON carries fills its own field, and the other stays at its default 0 unless
 * something sets it. Callers that need the code therefore have to look at both.
 */
package com.zenvivik.ylb.common.net.result;

import java.io.Serializable;

/**
 * 接口返回的公共字段。服务器有的接口用 retCode，有的用 retcode，两个都解析；
 * 0 为成功，-401/-402 为 accessToken 失效（RequestHandlerListener 会刷新 token 后重发）。
 */
public class BaseResultWeb implements Serializable {

    private int retCode;
    private int retcode;
    private String msg;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
