/*
 * A plain data holder with no logic. The outer record carries a message, a return code, a
 * next-trade value, one plan record and a list of bank records, and its two static nested classes
 * describe those records. Every field is reached only through a getter and a setter that store and
 * return the value as is, with no checks and no copies.
 */
package com.zenvivik.ylb.module.fmlicai;

import java.util.List;

public class SubsidyInfoBean {

    /**
     * Fields left unset keep Java defaults: null for the String, the nested object and the list,
     * and 0 for the ints.
     */
    private String msg;
    /**
     * Held as an int, unlike the date-like fields of PlaninfoBean, which are Strings.
     */
    private int nexttradedate;
    private PlaninfoBean planinfo;
    private int retcode;
    /**
     * getBanklist returns this same list object, so changes made through it change the bean; it is
     * null until setBanklist is called.
     */
    private List<BanklistBean> banklist;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNexttradedate() {
        return nexttradedate;
    }

    public void setNexttradedate(int nexttradedate) {
        this.nexttradedate = nexttradedate;
    }

    /**
     * Returns the stored object itself, so edits to it are seen by every holder of this bean.
     */
    public PlaninfoBean getPlaninfo() {
        return planinfo;
    }

    public void setPlaninfo(PlaninfoBean planinfo) {
        this.planinfo = planinfo;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }


    public List<BanklistBean> getBanklist() {
        return banklist;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setBanklist(List<BanklistBean> banklist) {
        this.banklist = banklist;
    }

    /**
     * Static nested, so it can be created without an outer instance and holds no reference back to
     * SubsidyInfoBean.
     */
    public static class PlaninfoBean {

        private int planid;
        /**
         * amount and withholdamount are doubles, so decimal values are kept in binary floating
         * point; both default to 0.0 when never set.
         */
        private double amount;
        private String cardid;
        private String cardinfo;
        /**
         * debittime is an int while firstdebittime, nextdebitdate and lastdebittime are Strings;
         * none of them is parsed or checked here.
         */
        private int debittime;
        private int passetid;
        private int assetid;
        /**
         * bindstatus, planstatus and businesstype are plain ints with no range check, so any value
         * passed to their setters is stored.
         */
        private int bindstatus;
        private int planstatus;
        private String firstdebittime;
        private String nextdebitdate;
        private String lastdebittime;
        private int businesstype;
        private int totaltimes;
        private double withholdamount;
        /**
         * code is a String, kept apart from the numeric ids planid, passetid and assetid.
         */
        private String code;

        public int getPlanid() {
            return planid;
        }

        public void setPlanid(int planid) {
            this.planid = planid;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getCardinfo() {
            return cardinfo;
        }

        public void setCardinfo(String cardinfo) {
            this.cardinfo = cardinfo;
        }

        public int getDebittime() {
            return debittime;
        }

        public void setDebittime(int debittime) {
            this.debittime = debittime;
        }

        public int getPassetid() {
            return passetid;
        }

        public void setPassetid(int passetid) {
            this.passetid = passetid;
        }

        public int getAssetid() {
            return assetid;
        }

        public void setAssetid(int assetid) {
            this.assetid = assetid;
        }

        public int getBindstatus() {
            return bindstatus;
        }

        public void setBindstatus(int bindstatus) {
            this.bindstatus = bindstatus;
        }

        public int getPlanstatus() {
            return planstatus;
        }

        public void setPlanstatus(int planstatus) {
            this.planstatus = planstatus;
        }

        public String getFirstdebittime() {
            return firstdebittime;
        }

        public void setFirstdebittime(String firstdebittime) {
            this.firstdebittime = firstdebittime;
        }

        public String getNextdebitdate() {
            return nextdebitdate;
        }

        public void setNextdebitdate(String nextdebitdate) {
            this.nextdebitdate = nextdebitdate;
        }

        public String getLastdebittime() {
            return lastdebittime;
        }

        public void setLastdebittime(String lastdebittime) {
            this.lastdebittime = lastdebittime;
        }

        public int getBusinesstype() {
            return businesstype;
        }

        public void setBusinesstype(int businesstype) {
            this.businesstype = businesstype;
        }

        public int getTotaltimes() {
            return totaltimes;
        }

        public void setTotaltimes(int totaltimes) {
            this.totaltimes = totaltimes;
        }

        public double getWithholdamount() {
            return withholdamount;
        }

        public void setWithholdamount(double withholdamount) {
            this.withholdamount = withholdamount;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Static nested, one element of banklist; like PlaninfoBean it keeps no link to the outer
     * object.
     */
    public static class BanklistBean {

        /**
         * cardid is a String here as in PlaninfoBean, and nothing in these classes connects the
         * two.
         */
        private String cardid;
        private int channelid;
        private String channelno;
        /**
         * Each of the three limits is a double paired with a String field of the same name plus
         * desc; each pair has its own setters, and nothing in these classes checks one field
         * against the other.
         */
        private double daylimit;
        private String daylimitdesc;
        private double monthlimit;
        private String monthlimitdesc;
        private String paytype;
        /**
         * quicksign is an int, not a boolean, so any integer value passed in is stored.
         */
        private int quicksign;
        private double singlelimit;
        private String singlelimitdesc;
        private String sname;
        /**
         * sname and tailno are Strings stored exactly as given, null included.
         */
        private String tailno;

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public int getChannelid() {
            return channelid;
        }

        public void setChannelid(int channelid) {
            this.channelid = channelid;
        }

        public String getChannelno() {
            return channelno;
        }

        public void setChannelno(String channelno) {
            this.channelno = channelno;
        }

        public double getDaylimit() {
            return daylimit;
        }

        public void setDaylimit(double daylimit) {
            this.daylimit = daylimit;
        }

        public String getDaylimitdesc() {
            return daylimitdesc;
        }

        public void setDaylimitdesc(String daylimitdesc) {
            this.daylimitdesc = daylimitdesc;
        }

        public double getMonthlimit() {
            return monthlimit;
        }

        public void setMonthlimit(double monthlimit) {
            this.monthlimit = monthlimit;
        }

        public String getMonthlimitdesc() {
            return monthlimitdesc;
        }

        public void setMonthlimitdesc(String monthlimitdesc) {
            this.monthlimitdesc = monthlimitdesc;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public int getQuicksign() {
            return quicksign;
        }

        public void setQuicksign(int quicksign) {
            this.quicksign = quicksign;
        }

        public double getSinglelimit() {
            return singlelimit;
        }

        public void setSinglelimit(double singlelimit) {
            this.singlelimit = singlelimit;
        }

        public String getSinglelimitdesc() {
            return singlelimitdesc;
        }

        public void setSinglelimitdesc(String singlelimitdesc) {
            this.singlelimitdesc = singlelimitdesc;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getTailno() {
            return tailno;
        }

        /**
         * Like every setter in these classes it overwrites the field with no validation, null
         * included.
         */
        public void setTailno(String tailno) {
            this.tailno = tailno;
        }
    }
}
