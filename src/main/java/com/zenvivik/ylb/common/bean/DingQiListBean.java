/*
 * Holds one response for a list of fixed-term products: retcode and msg describe the reply, and
 * data carries the paging totals and the rows as DingQiBean objects. Every type is plain fields
 * with getters and setters and no logic, so values are read back exactly as they were set. Fields
 * the source omits stay at Java defaults: null for objects and strings, 0 for ints.
 */
package com.zenvivik.ylb.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 定期理财产品列表
 */

public class DingQiListBean implements Serializable {

    /**
     * Null until set, so callers check it before reading totals or rows.
     */
    private DataBean data;
    private String msg;
    /**
     * An int, so an absent code and a code of 0 both read as 0.
     */
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * Groups the paging totals with the rows of the current page.
     */
    public static class DataBean {

        /**
         * totalsize and totalpage are stored as given; nothing here derives one from the other or
         * checks them against list.size().
         */
        private int totalsize;
        private int totalpage;
        /**
         * getList returns this same list object, so edits made through it change the bean; it
         * stays null when never set.
         */
        private List<DingQiBean> list;

        public int getTotalsize() {
            return totalsize;
        }

        public void setTotalsize(int totalsize) {
            this.totalsize = totalsize;
        }

        public int getTotalpage() {
            return totalpage;
        }

        public void setTotalpage(int totalpage) {
            this.totalpage = totalpage;
        }

        public List<DingQiBean> getList() {
            return list;
        }

        public void setList(List<DingQiBean> list) {
            this.list = list;
        }

        /**
         * Serializable on its own, and being a static nested class it holds no reference to its
         * enclosing types, so a single row can be written out alone.
         */
        public static class DingQiBean implements Serializable{

            /**
             * Most row values, including period, interest and lowoffer, are kept as text; any
             * arithmetic on them needs parsing and a plan for null or non-numeric strings.
             */
            private String jxsmms;
            private String id;
            private String interadd;
            private String lsbq;
            private String contractname;
            private String tzzqms;
            private String plink;
            private String datapoor;
            private String channelType;
            private String period;
            private String schedule;
            /**
             * contracttype, repaymentmethod, subjectTypeAnd, status and isBuy are ints, so a
             * missing value reads as 0 and cannot be told apart from a real 0.
             */
            private int contracttype;
            private int repaymentmethod;
            private String ext3;
            private String interest;
            private String actjb;
            private String lowoffer;
            private int subjectTypeAnd;

            private int status;
            /**
             * Its getter is getIsBuy rather than isIsBuy because the field is an int, so JavaBeans
             * tooling names the property isBuy.
             */
            private int isBuy;
            /**
             * Held as a String, unlike the int status fields above; compare or sum it only after
             * parsing.
             */
            private String surplusMoney;//产品剩余理财可投金额


            public String getSurplusMoney() {
                return surplusMoney;
            }

            public void setSurplusMoney(String surplusMoney) {
                this.surplusMoney = surplusMoney;
            }
            public int getIsBuy() {
                return isBuy;
            }

            public void setIsBuy(int isBuy) {
                this.isBuy = isBuy;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getLsbq() {
                return lsbq;
            }

            public void setLsbq(String lsbq) {
                this.lsbq = lsbq;
            }
            public String getDatapoor() {
                return datapoor;
            }

            public void setDatapoor(String datapoor) {
                this.datapoor = datapoor;
            }

            public String getTzzqms() {
                return tzzqms;
            }

            public void setTzzqms(String tzzqms) {
                this.tzzqms = tzzqms;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }
            public String getJxsmms() {
                return jxsmms;
            }

            public void setJxsmms(String jxsmms) {
                this.jxsmms = jxsmms;
            }

            public String getInteradd() {
                return interadd;
            }

            public void setInteradd(String interadd) {
                this.interadd = interadd;
            }

            public String getContractname() {
                return contractname;
            }

            public void setContractname(String contractname) {
                this.contractname = contractname;
            }
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSchedule() {
                return schedule;
            }

            public void setSchedule(String schedule) {
                this.schedule = schedule;
            }

            public int getContracttype() {
                return contracttype;
            }

            public void setContracttype(int contracttype) {
                this.contracttype = contracttype;
            }

            public int getRepaymentmethod() {
                return repaymentmethod;
            }

            public void setRepaymentmethod(int repaymentmethod) {
                this.repaymentmethod = repaymentmethod;
            }

            public String getInterest() {
                return interest;
            }

            public void setInterest(String interest) {
                this.interest = interest;
            }

            public String getActjb() {
                return actjb;
            }

            public void setActjb(String actjb) {
                this.actjb = actjb;
            }

            public String getChannelType() {
                return channelType;
            }

            public void setChannelType(String channelType) {
                this.channelType = channelType;
            }

            public int getSubjectTypeAnd() {
                return subjectTypeAnd;
            }

            public void setSubjectTypeAnd(int subjectTypeAnd) {
                this.subjectTypeAnd = subjectTypeAnd;
            }

            public String getLowoffer() {
                return lowoffer;
            }

            public void setLowoffer(String lowoffer) {
                this.lowoffer = lowoffer;
            }

            public String getPlink() {
                return plink;
            }

            public void setPlink(String plink) {
                this.plink = plink;
            }


            public String getExt3() {
                return ext3;
            }

            public void setExt3(String ext3) {
                this.ext3 = ext3;
            }

        }
    }
}
