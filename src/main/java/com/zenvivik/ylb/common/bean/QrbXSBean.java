/*
 * Wraps one reply as retcode and msg beside a QrbXS, which holds two
 * DingQiListBean.DataBean.DingQiBean records, ncinfo and qrbinfo. It adds these fields to whatever
 * BaseBean supplies and has no logic of its own.
 */
package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.common.base.ui.BaseBean;

import java.io.Serializable;

/**
 * 钱荷包  理财   钱荷包 新手 数据
 */
public class QrbXSBean extends BaseBean implements Serializable {

    private String msg;
    private int retcode;

    private QrbXS data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public QrbXS getData() {
        return data;
    }

    public void setData(QrbXS data) {
        this.data = data;
    }

    /**
     * Serializing a QrbXS also serializes both DingQiBean fields, so that nested type has to stay
     * Serializable for this to succeed.
     */
    public static class QrbXS implements Serializable {

        private DingQiListBean.DataBean.DingQiBean ncinfo;
        private DingQiListBean.DataBean.DingQiBean qrbinfo;

        public DingQiListBean.DataBean.DingQiBean getNcinfo() {
            return ncinfo;
        }

        public void setNcinfo(DingQiListBean.DataBean.DingQiBean ncinfo) {
            this.ncinfo = ncinfo;
        }

        public DingQiListBean.DataBean.DingQiBean getQrbinfo() {
            return qrbinfo;
        }

        public void setQrbinfo(DingQiListBean.DataBean.DingQiBean qrbinfo) {
            this.qrbinfo = qrbinfo;
        }


    }

}
