/*
 * Serializable response model for the fund name, type and code table. retcode and msg are declared
 * here instead of being inherited. DataBean holds the HASH and the FUNDINFO entity list, which it
 * always hands out as a non-null list.
 */
package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.db.greendao.FundInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 基金名称、类型与代码的对应表（cms data.action key=FUNDINFO），HASH 相同时服务端数据未变
 */
public class FundListInfos implements Serializable {

    private int retcode;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The upper-case names are the response keys; each FUNDINFO entry maps t, pt and c straight
     * onto FundInfoEntity.
     */
    public static class DataBean implements Serializable {
        private String HASH;
        /**
         * The list is a serialized field, so serializing this object succeeds only if
         * FundInfoEntity is Serializable as well.
         */
        private List<FundInfoEntity> FUNDINFO;

        public String getHASH() {
            return HASH;
        }

        public void setHASH(String HASH) {
            this.HASH = HASH;
        }

        /**
         * Never null: a response without FUNDINFO gives an empty list, so saving it writes nothing.
         */
        public List<FundInfoEntity> getFUNDINFO() {
            if (FUNDINFO == null) {
                // The empty list is created on each call and never stored, so adding to it changes
                // nothing; use setFUNDINFO to attach entries.
                return new ArrayList<FundInfoEntity>();
            }
            return FUNDINFO;
        }

        public void setFUNDINFO(List<FundInfoEntity> FUNDINFO) {
            this.FUNDINFO = FUNDINFO;
        }
    }
}
