/*
 * Holds one fund-data response: retcode and msg describe the reply, and data carries a single
 * DataBean with the fund's attributes, rates, trade limits and flags. Both types only store values
 * through getters and setters; nothing computes, validates or converts, so every number reaches
 * the caller exactly as set. Fields the source omits stay at Java defaults: null for strings, 0
 * for ints and longs, 0.0 for doubles and false for booleans. A missing value therefore looks the
 * same as a real zero or false.
 */
package com.zenvivik.ylb.common.bean;

import java.io.Serializable;

/**
 * 基金基本数据
 */

public class FundBaseBean implements Serializable {

    /**
     * Null until set; callers reach the fund attributes only through it.
     */
    private DataBean data;
    private String msg;
    /**
     * Same envelope shape as DingQiListBean: an int code, a message and a data object.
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
     * Serializable like the outer class, so a FundBaseBean can be serialized together with its data.
     */
    public static class DataBean implements Serializable {

        /**
         * Rates and amounts in this class are doubles, so sums and comparisons carry binary
         * rounding; for example, 0.1 + 0.2 evaluates to 0.30000000000000004. Compare with a
         * tolerance or convert to a decimal type before exact money checks.
         */
        private double baseyearrate;//基准收益率
        private int buyhispeople;//累计购买人数
        /**
         * basefund is an int while baseFundCode below is a boolean. The two are stored separately,
         * and nothing here keeps them in step.
         */
        private int basefund;//是否基准基金
        private boolean baseFundCode;//是否是基准基金
        /**
         * An int stored as given; nothing in this class sorts or ranks by it.
         */
        private int baseseq;//基准基金顺序
        private double dayrate1;//日收益率
        private String fundclassify;//基金分类
        /**
         * Kept as a raw double; nothing here applies it to an amount or a rate or checks its
         * range.
         */
        private double discount;//折扣
        private String fundtype;//基金类型
        private String sharetype;//份额类型
        /**
         * Limits such as holdmin, sellmin, sellmax, buymin, buymax, planmin and planmax are stored
         * without checks, so nothing here ensures that a minimum is below its maximum.
         */
        private double holdmin;//最小持有份额
        private double quartzrate1;//季度收益率
        private double threeyearrate;//3年收益率
        /**
         * Accessed through isQD and setQD. Under the JavaBeans rule, a name starting with two
         * capitals keeps its case, so accessor-based tools see the property QD while field-based
         * tools see qD.
         */
        private boolean qD;
        private double sellmin;//单笔最低赎回金额
        private double sellmax;//单笔大额赎回金额
        /**
         * The int flags canxjbbuy, cansell, cant0, canbuy, canxjbsell and workflag hold codes as
         * given, and 0 also stands for a value that was never set.
         */
        private int canxjbbuy;//是否可以现金宝买入
        private boolean financialProducts;//是否理财产品
        private double halfyearrate;//半年收益率
        private int payday;//打款天数
        private int productday;
        private double planmax;//单笔大额定投金额
        private int workflag;//工作标志
        private double profitrate;//年度化收益率
        private double growthrate;//成立以来收益率(万份收益)
        private int cansell;//是否可以卖出
        private String funddesc;//基金描述
        private double buymax;//单笔大额申购金额
        private int paychannel;//净值型可赎回的支付渠道
        private double day7profitrate;//七日年化利率
        private int cant0;//定投时是否可以T+0
        private String fundname;//基金名称
        private double changemin;//最低持有金额
        private int risklevel;//风险等级
        private double daybuymax;//日累计申购限额
        private int canbuy;//是否可投
        private double yearrate1;//年收益率
        /**
         * navdate, now, issstartdate and issenddate are kept as text; nothing here parses or
         * orders them, so callers must parse them before comparing dates.
         */
        private String navdate;//净值日期
        private double buymin;//最小申购
        private double nav;//基金净值
        private double firstbuymax;//首投限额
        private boolean monetaryFund;//是否货币基金
        private String now;//当前日期
        private int producttype;//产品类型
        private double totalnav;//累计净值
        private String fundcode;//基金代码
        private double planmin;//最小定投
        private double monthrate1;//月收益率
        private String issstartdate;//发行开始日期
        private String issenddate;//发行结束日期
        private int righttype;//权益类型
        private boolean brokerProduct;//是否券商产品
        private String tano;//TA代码
        private double twoyearrate;//2年
        /**
         * A String here, whereas DingQiBean.status is an int.
         */
        private String status;//状态
        private double weekrate1;//周收益率
        private int agent;//代销机构
        private double firstbuymin;//首投最小
        private double changemax;//最高持有金额
        /**
         * A long, so values beyond the int range are kept intact.
         */
        private long updatetime;//更新时间

        /**
         * Reads thisyearrate, whose declaration comes after this method. Member order does not
         * matter in Java, because every field already has its default value before any method
         * runs.
         */
        public double getThisyearrate() {
            return thisyearrate;
        }

        public void setThisyearrate(double thisyearrate) {
            this.thisyearrate = thisyearrate;
        }

        private double thisyearrate;//今年以来收益率


        public double getMonthrate1() {
            return monthrate1;
        }

        public void setMonthrate1(double monthrate1) {
            this.monthrate1 = monthrate1;
        }


        /**
         * firstbuymin and firstbuymax are kept apart from buymin and buymax; this class holds both
         * pairs and does not choose which one applies.
         */
        public double getFirstbuymin() {
            return firstbuymin;
        }

        public void setFirstbuymin(double firstbuymin) {
            this.firstbuymin = firstbuymin;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }



        public double getTotalnav() {
            return totalnav;
        }

        public void setTotalnav(double totalnav) {
            this.totalnav = totalnav;
        }

        public String getManagercode() {
            return managercode;
        }

        public void setManagercode(String managercode) {
            this.managercode = managercode;
        }

        /**
         * Declared among the accessors like several later fields; it is an ordinary instance field
         * that defaults to null.
         */
        private String managercode;//基金经理代码


        public double getChangemin() {
            return changemin;
        }

        public void setChangemin(double changemin) {
            this.changemin = changemin;
        }

        public double getPlanmax() {
            return planmax;
        }

        public void setPlanmax(double planmax) {
            this.planmax = planmax;
        }

        /**
         * Returns the int code as stored, or 0 when it was never set.
         */
        public int getCanxjbsell() {
            return canxjbsell;
        }

        public void setCanxjbsell(int canxjbsell) {
            this.canxjbsell = canxjbsell;
        }

        private int canxjbsell;//是否可以现金宝卖出


        public double getChargerate() {
            return chargerate;
        }

        public void setChargerate(double chargerate) {
            this.chargerate = chargerate;
        }

        /**
         * Stored as given; nothing in this class combines it with discount or with an amount.
         */
        private double chargerate;//申购费率

        public int getRighttype() {
            return righttype;
        }

        public void setRighttype(int righttype) {
            this.righttype = righttype;
        }

        public boolean isBrokerProduct() {
            return brokerProduct;
        }

        public void setBrokerProduct(boolean brokerProduct) {
            this.brokerProduct = brokerProduct;
        }


        public int getChgdividend() {
            return chgdividend;
        }

        public void setChgdividend(int chgdividend) {
            this.chgdividend = chgdividend;
        }

        /**
         * An int code that defaults to 0. defdividend further down is a separate int, and nothing
         * links the two.
         */
        private int chgdividend;//分红方式

        public String getTano() {
            return tano;
        }

        public void setTano(String tano) {
            this.tano = tano;
        }

        public double getTwoyearrate() {
            return twoyearrate;
        }

        public void setTwoyearrate(double twoyearrate) {
            this.twoyearrate = twoyearrate;
        }

        public double getWeekrate1() {
            return weekrate1;
        }

        public void setWeekrate1(double weekrate1) {
            this.weekrate1 = weekrate1;
        }

        public int getProducttype() {
            return producttype;
        }

        public void setProducttype(int producttype) {
            this.producttype = producttype;
        }


        /**
         * Returns the text as set, or null until it is set.
         */
        public String getFundcode() {
            return fundcode;
        }

        public void setFundcode(String fundcode) {
            this.fundcode = fundcode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public double getPlanmin() {
            return planmin;
        }

        public void setPlanmin(double planmin) {
            this.planmin = planmin;
        }

        public int getBaseseq() {
            return baseseq;
        }

        public void setBaseseq(int baseseq) {
            this.baseseq = baseseq;
        }


        public double getDayrate1() {
            return dayrate1;
        }

        public void setDayrate1(double dayrate1) {
            this.dayrate1 = dayrate1;
        }

        public int getBuyhispeople() {
            return buyhispeople;
        }

        public void setBuyhispeople(int buyhispeople) {
            this.buyhispeople = buyhispeople;
        }

        public int getBasefund() {
            return basefund;
        }

        public void setBasefund(int basefund) {
            this.basefund = basefund;
        }

        public int getAgent() {
            return agent;
        }

        public void setAgent(int agent) {
            this.agent = agent;
        }

        public String getFundclassify() {
            return fundclassify;
        }

        public void setFundclassify(String fundclassify) {
            this.fundclassify = fundclassify;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public String getFundtype() {
            return fundtype;
        }

        public void setFundtype(String fundtype) {
            this.fundtype = fundtype;
        }

        public String getSharetype() {
            return sharetype;
        }

        public void setSharetype(String sharetype) {
            this.sharetype = sharetype;
        }

        public double getHoldmin() {
            return holdmin;
        }

        public void setHoldmin(double holdmin) {
            this.holdmin = holdmin;
        }

        public double getQuartzrate1() {
            return quartzrate1;
        }

        public void setQuartzrate1(double quartzrate1) {
            this.quartzrate1 = quartzrate1;
        }

        public double getThreeyearrate() {
            return threeyearrate;
        }

        public void setThreeyearrate(double threeyearrate) {
            this.threeyearrate = threeyearrate;
        }

        public boolean isQD() {
            return qD;
        }

        public void setQD(boolean qD) {
            this.qD = qD;
        }

        public double getSellmin() {
            return sellmin;
        }

        public void setSellmin(double sellmin) {
            this.sellmin = sellmin;
        }

        public double getSellmax() {
            return sellmax;
        }

        public void setSellmax(double sellmax) {
            this.sellmax = sellmax;
        }

        public int getCanxjbbuy() {
            return canxjbbuy;
        }

        public void setCanxjbbuy(int canxjbbuy) {
            this.canxjbbuy = canxjbbuy;
        }

        public boolean isFinancialProducts() {
            return financialProducts;
        }

        public void setFinancialProducts(boolean financialProducts) {
            this.financialProducts = financialProducts;
        }

        public double getHalfyearrate() {
            return halfyearrate;
        }

        public void setHalfyearrate(double halfyearrate) {
            this.halfyearrate = halfyearrate;
        }

        public double getBaseyearrate() {
            return baseyearrate;
        }

        public void setBaseyearrate(double baseyearrate) {
            this.baseyearrate = baseyearrate;
        }

        public int getPayday() {
            return payday;
        }

        public void setPayday(int payday) {
            this.payday = payday;
        }

        public boolean isBaseFundCode() {
            return baseFundCode;
        }

        public void setBaseFundCode(boolean baseFundCode) {
            this.baseFundCode = baseFundCode;
        }

        public int getDefdividend() {
            return defdividend;
        }

        public void setDefdividend(int defdividend) {
            this.defdividend = defdividend;
        }

        public int getWorkflag() {
            return workflag;
        }

        public void setWorkflag(int workflag) {
            this.workflag = workflag;
        }

        public double getProfitrate() {
            return profitrate;
        }

        public void setProfitrate(double profitrate) {
            this.profitrate = profitrate;
        }

        public double getGrowthrate() {
            return growthrate;
        }

        public void setGrowthrate(double growthrate) {
            this.growthrate = growthrate;
        }

        public int getCansell() {
            return cansell;
        }

        public void setCansell(int cansell) {
            this.cansell = cansell;
        }

        /**
         * Declared after its accessors; like every field, it starts at its default, here 0.
         */
        private int defdividend;//是否默认红利再投，定日定额生效

        /**
         * Returns false unless setLiveProducts(true) has been called, since the field defaults to
         * false.
         */
        public boolean isLiveProducts() {
            return liveProducts;
        }

        public void setLiveProducts(boolean liveProducts) {
            this.liveProducts = liveProducts;
        }

        /**
         * 活期理财
         */
        private boolean liveProducts;

        public String getFunddesc() {
            return funddesc;
        }

        public void setFunddesc(String funddesc) {
            this.funddesc = funddesc;
        }

        public double getBuymax() {
            return buymax;
        }

        public void setBuymax(double buymax) {
            this.buymax = buymax;
        }

        public int getPaychannel() {
            return paychannel;
        }

        public void setPaychannel(int paychannel) {
            this.paychannel = paychannel;
        }

        public double getDay7profitrate() {
            return day7profitrate;
        }

        public void setDay7profitrate(double day7profitrate) {
            this.day7profitrate = day7profitrate;
        }

        public int getCant0() {
            return cant0;
        }

        public void setCant0(int cant0) {
            this.cant0 = cant0;
        }

        /**
         * Returns null when no name was set, so display code needs a fallback.
         */
        public String getFundname() {
            return fundname;
        }

        public void setFundname(String fundname) {
            this.fundname = fundname;
        }

        public int getRisklevel() {
            return risklevel;
        }

        public void setRisklevel(int risklevel) {
            this.risklevel = risklevel;
        }

        public double getDaybuymax() {
            return daybuymax;
        }

        public void setDaybuymax(double daybuymax) {
            this.daybuymax = daybuymax;
        }

        public int getProductday() {
            return productday;
        }

        public void setProductday(int productday) {
            this.productday = productday;
        }

        public double getChangemax() {
            return changemax;
        }

        public void setChangemax(double changemax) {
            this.changemax = changemax;
        }

        public int getCanbuy() {
            return canbuy;
        }

        public void setCanbuy(int canbuy) {
            this.canbuy = canbuy;
        }

        public double getYearrate1() {
            return yearrate1;
        }

        public void setYearrate1(double yearrate1) {
            this.yearrate1 = yearrate1;
        }

        public String getNavdate() {
            return navdate;
        }

        public void setNavdate(String navdate) {
            this.navdate = navdate;
        }

        public double getBuymin() {
            return buymin;
        }

        public void setBuymin(double buymin) {
            this.buymin = buymin;
        }

        /**
         * nav and totalnav are independent doubles; nothing here derives one from the other.
         */
        public double getNav() {
            return nav;
        }

        public void setNav(double nav) {
            this.nav = nav;
        }

        public double getFirstbuymax() {
            return firstbuymax;
        }

        public void setFirstbuymax(double firstbuymax) {
            this.firstbuymax = firstbuymax;
        }

        public boolean isMonetaryFund() {
            return monetaryFund;
        }

        public void setMonetaryFund(boolean monetaryFund) {
            this.monetaryFund = monetaryFund;
        }

        /**
         * Returns the text as stored; this class never fills it from the device clock.
         */
        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public String getIssstartdate() {
            return issstartdate;
        }

        public void setIssstartdate(String issstartdate) {
            this.issstartdate = issstartdate;
        }

        public String getIssenddate() {
            return issenddate;
        }

        public void setIssenddate(String issenddate) {
            this.issenddate = issenddate;
        }
    }
}
