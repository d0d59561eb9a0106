/*
 * Holds the parsed token-refresh response: the common result fields come from BaseNetResult, and
 * the nested DataBean carries the single YYSESSIONID string. data is null until setData is called,
 * so check getData before reading the id.
 */
package com.zenvivik.ylb.module.account;

import com.zenvivik.ylb.common.base.ui.BaseNetResult;

/**
 * 刷新 accessToken 接口的返回：data.YYSESSIONID 是新的会话 id，之后的请求在请求头里带上它。
 */
public class TokenResultBean extends BaseNetResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String YYSESSIONID;

        public String getYYSESSIONID() {
            return YYSESSIONID;
        }

        public void setYYSESSIONID(String YYSESSIONID) {
            this.YYSESSIONID = YYSESSIONID;
        }
    }
}
