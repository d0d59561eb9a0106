/*
 * Holds network addresses and request keys as string constants, with no methods and no state that
 * changes. Most entries join a path onto host, some join one onto staticHost, and a few write out
 * a full address or give only a bare path. The nested interfaces group related entries as
 * namespaces. Some addresses end in a query key such as fundcode= or encryptId=, so a caller
 * finishes them by appending a value; others hold a %s placeholder that a caller fills in by
 * formatting.
 */
package com.zenvivik.ylb.setting;

/**
 * Only static constants live here and nothing creates instances. Each field is a constant
 * expression, so javac copies its value into every class that reads it, and a changed value
 * reaches those classes only when they are recompiled.
 */
public class NetYonyouSetting {

    /**
     * Base for most addresses below, which are built as host + path. Changing it moves all of
     * those together, but not the entries that write this host out in full, such as FundDetailUrl,
     * FUND_HISTORY_NAV or tradepsssUrlH5.
     */
    public static final String host = "https://app.finance.example";

    /**
     * Holds the same text as host, but no field here is built from it, so updating one of the two
     * does not update the other.
     */
    public static final String HOST_DOMAIN = "https://app.finance.example";

    //公共配置文件
    public static final String staticHost = "https://cdn.finance.example/ylb/yonyou/app";

    /**
     * Unlike host, uses plain http and already ends with a slash, so a path appended to it should
     * not start with another one.
     */
    public static final String SHARES_INFO = "http://quotes.finance.example/";

    //公告相关接口
    public interface ACTION_MESSAGE {
        //通知公告列表
        String NOTICE_LIST = host + "/api/cms/notice/list";
        //通知公告
        String NOTICE_LAST = host + "/api/cms/notice/last";
    }

    /**
     * NEWS_TAB_MENU has the same /api/cms/app/config address as ACTION_ROUTE.APP_CONFIG and
     * BASE_CONFIG, so the three names share one value.
     */
    public interface ACTION_NEWS{
        String NEWS_LIST = host + "/api/cms/article/list";
        String NEWS_TAB_MENU = host + "/api/cms/app/config";

    }

    //基金相关接口
    public interface ACTION_FUND {
        /**
         * Fields in these nested interfaces are implicitly public, static and final, so
         * ACTION_FUND.FUND_LIST is read like any class constant. SEARCH_FUND uses /api/fund/code,
         * while fundSearchUrl further down uses /mapi/yqb/fund/code, a separate address.
         */
        String FUND_LIST = host + "/api/fund/fundList";
        String SEARCH_FUND = host + "/api/fund/code";
    }

    //请求地址接口
    public interface ACTION_ROUTE{
        String APP_CONFIG = host + "/api/cms/app/config";
    }

    //基金页配置类型
    public interface ACTION_FUND_REQUEST_TYPE{
        /**
         * Unlike the interfaces around them, these are plain keys with no host or path. Each ends
         * in _fundindex, while the keys in ACTION_HOME_REQUEST_TYPE mostly end in _home.
         */
        String FUND_MENU = "icons_fundindex";
        String FUND_HOT = "hot_fundindex";
        String FUND_TOPIC = "topic_fundindex";
        String FUND_BANNER = "banner_fundindex";
        String FUND_FUNDINDEX = "fund_fundindex";
    }

    //首页配置类型
    public interface ACTION_HOME_REQUEST_TYPE{
        String ICONS_MENU = "icons_home";
        String BANNER_HOME = "banner_home";
        String POPULARMORE_HOME = "popularmore_home";
        String PRODUCT_HOME = "product_home";
        /**
         * Mixed case, as in suspendAD_home, hotProduct_home and fundHome_home, is part of the
         * value, because Java string comparison is case sensitive.
         */
        String SUSPENDAD_HOME = "suspendAD_home";
        String HOT_SEARCH = "hot_search";
        String PRODUCT_HOT = "hotProduct_home";
        String ARTICLE_HOME = "article_home";
        String BANNER_ARTICLE = "banner_article";
        String FUNDHOME_HOME = "fundHome_home";
        /**
         * The name and the value differ here: ADS_IMAGE holds start_home.
         */
        String ADS_IMAGE = "start_home";
    }

    public interface ACTION_ACCOUNT {
        String BANK_LIST = host + "/api/bank/banklist";
        String BANK_REGION_LIST = host + "/api/bank/regionlist";
        @Deprecated
        String BANK_CARD_OWNER_SHIP = host + "/api/bank/getbankcardownership";
        //已绑定银行卡
        String MY_BANKLIST = host + "/api/bank/mybankcard";
        /**
         * These use /api/bank paths, while bankAddUrl and bankSendVerificationUrl further down use
         * /mapi/bank paths, so the two sets point at different addresses.
         */
        String BANK_ADD_BANKS = host + "/api/bank/addbankrs";
        String BANK_SEND_VERIFY_CODE = host + "/api/bank/sendverification";

        String AUTH_EMAIL_SEND_CODE = host + "/api/user/sendemailcode";
        String AUTH_EMAIL_VERIFY = host + "/api/user/emailverify";

        String VERIFY_IDCARD = host + "/api/user/identityverify";

        String FEED_BACK = host + "/api/cms/feedback";

        /**
         * The three wallet entries are .do pages under /m/qb rather than /api endpoints.
         */
        String WALLET_RECHARGE = host + "/m/qb/recharge.do";
        String WALLET_TAKECASH = host + "/m/qb/withdraw.do";
        String MY_WALLET = host + "/m/qb/mywallet.do";

    }

    /**
     * Each entry here is host plus a page under /m that ends in .do.
     */
    public interface ACTION_ACCOUNT_H5{
        String M_FUND_XY = host + "/m/help/fund_xy.do";
        String M_PRIVACY = host + "/m/help/privacy.do";
        String M_USER_XY = host + "/m/help/user_xy.do";
        String M_INVESTOR_XY = host + "/m/help/investor_xy.do";
        String M_HXB = host + "/m/help/hxb.do";
        String M_CMB = host + "/m/help/cmb.do";
        String M_ZGC_XY = host + "/m/help/zgc_xy.do";
        String M_SQDB = host + "/m/help/spdb.do";
        String M_CERT = host + "/m/user/cert.do";
        String M_TAXES = host + "/m/account/taxes.do";
        String M_MATERIAL = host + "/m/account/material.do";
        String M_HELP = host + "/m/help/helpcenter.do";//帮助中心

    }

    //首页闪屏大图接口
    public final static String HOME_ADSIMAGE = host +  "/api/app/getImgUrl/";
    //首页热门产品
    public final static String HOME_HOT_PRODUCT = host + "/mapi/yqb/home/hotProduct";
    //首页图片列表
    public final static String HOME_PIC_LIST = host + "/mapi/yqb/home/piclist";

    //获取公共配置文件
    public final static String TIAO_CANG_CONFIG = host + "/mapi/yqb/app/getAppSystemConfig";

    //APP公告
    public final static String gonggaoHistoryUrl = host + "/cms/notice/historyList";
    //APP首页公告
    public final static String gonggaoHomeUrl = host + "/cms/notice/homepageList";

    //app活动顶部广告
    public final static String appActUrl = host + "/cms/act/appAct";
    //首页浮窗广告
    public final static String adsUrl = host + "/mapi/wyb/appAdvert/queryAdvert";

    //领益宝
    public final static String bizSource = "YLB_APP_Android";
    public final static String SMART_FAQ = host + "/m/help/fintech_faq.do";//智能咨询右上角的问题小助手
    /**
     * CHAT_FUND_IMG and KEFU_REGIST are full addresses on other hosts, so changing host leaves
     * them untouched.
     */
    public final static String CHAT_FUND_IMG = "https://cdn.finance.example/ylb/static/m/images/kf/jijin@2x.png";//智能客服-基金头像
    public final static String KEFU_REGIST = "https://crm.finance.example/easemob/getEid.do";//客服注册

    public final static String INVITATION = host + "/m/baseinvite/index.do";//好友邀请

    public final static String yqbUrl = host + "/m/yqbindex.do";//领益赚
    public final static String assetsUrl = host + "/api/asset/total";//领益赚我的资产
    public final static String collectUrl = host + "/api/app/collect";//领益赚我的资金流水
    public final static String assetsYqbUrl = host + "/m/yqb/mywallet.do";//领益赚钱包
    public final static String assetsWybUrl = host + "/m/wyb/account/account.do";//我的合同
    public final static String assetsQrbUrl = host + "/m/qrb/account/qrbaccount.do";//企融宝账户
    public final static String assetsFundUrl = host + "/m/yqb/myfund.do";//我的基金
    public final static String ZnLiaojieLxMoreUrl = host + "/m/help/fintech_more.do";//了解智能T0-了解更多事项
    public final static String ZnLiaojieMoreUrl = host + "/m/fintech/choice_fintech.do";//智能T0-了解更多
    public final static String ZnDingtouUrl = host + "/m/fintech/account/fintech_account.do";//智能T0-我要定投
    public final static String ZnOpenZnTouziUrl = host + "/m/fintech/risk_init.do";// 我要开户智能T0
    public final static String ZnOpenZnBaijinUrl = host +"/m/lingxi/propaganda.do"; // 我要开户智能百金
    public final static String CHANCE_RISK_INTRODUCE = host + "/m/help/chance.do";//风险说明

    /**
     * Built from staticHost rather than host, so host + path and staticHost + path resolve to
     * different domains.
     */
    public static final String ZnSwitchUrl = staticHost + "/switches/ylb_robo-advisor_switch.json";//智能理财开关

    public static final String ZN_ZHUAN_HOME = host + "/mapi/yqb/fintech/index";//智能T0首页
    public static final String ZN_ZHUAN_DETAIL = host + "/mapi/yqb/fintech/category";//智能T0详情
    /**
     * Ends with groupcode=, so a caller appends the value: ZN_ZHUAN_DETAIL_ITEM + "A1" gives host
     * + /m/fintech/plan/groupplan_detail.do?groupcode=A1. Nothing here encodes the value, so a &
     * or a space inside it would change the query.
     */
    public static final String ZN_ZHUAN_DETAIL_ITEM = host + "/m/fintech/plan/groupplan_detail.do?groupcode=";//智能T0详情项
    /**
     * Same pattern, with the appended value becoming bizlistid: TRANSATION_DETAIL + "123" ends in
     * accountRecordDetail.do?bizlistid=123.
     */
    public static final String TRANSATION_DETAIL = host + "/m/yqb/account/accountRecordDetail.do?bizlistid=";//交易详情
    
    //bank
    public final static String bankcardUrl = host + "/m/bank/bankmanage.do";//我的银行卡
    public final static String bankAddUrl = host + "/mapi/bank/addBankRs";//领益赚增加银行卡
    public final static String mybanklistDaiUrl = host + "/mapi/bank/allbanklist";//领益赚我的银行卡
    public final static String bankKaihuDiUrl = host + "/ucenter/bank/getBankcardOwnership";
    public final static String bankSendVerificationUrl = host + "/mapi/bank/sendVerification";
    /**
     * Same text as bankSendVerificationUrl, and bankFmAddUrl below matches bankAddUrl. Each pair
     * is two names for one address, so editing one line does not move the other.
     */
    public final static String bankSendVerificationFmUrl = host + "/mapi/bank/sendVerification";
    public final static String bankFmAddUrl = host + "/mapi/bank/addBankRs";
    /**
     * A JSON file under staticHost, not an endpoint under host.
     */
    public final static String bankBaseInfoUrl = staticHost + "/bankConfig/bankConfig.json";//银行配置文件
    public final static String BANK_CARD_CITY = host + "/mapi/bank/regionlist";//城市


    //会员
    public final static String MEMBER_CENTER = host + "/m/member/user_center.do";

    //人脸验证
    public final static String FACE_VERIFICATION = host + "/api/user/faceUpload/";

    //领益赚
    public final static String yqbAccountRecordUrl = host + "/m/yqb/account/accountRecord.do";//领益赚交易记录交易记录
    public final static String yqbQuestionHelpUrl = host + "/m/help/faq.do";//领益赚交易记录帮助
    /**
     * Same address as ACTION_ROUTE.APP_CONFIG. ASSETS_MINI_AD further down is this same path with
     * ?functionId=activity_asset already attached.
     */
    public final static String BASE_CONFIG = host + "/api/cms/app/config";//配置文件地址

    public final static String CONFIG_SEARCH = host + "/mapi/yqb/home/search";//基金搜索
    //钱包
    public final static String WALLET_INFO = host + "/mapi/yqb/walletInfo";//钱包详情
    public final static String WALLET_MY_INFO = host + "/mapi/yqb/mywallet";//我的钱包

    /**
     * The three history entries share historydtl.do: this one adds type=day7, yqb_wfsy_history
     * adds type=wfsy, and yqb_ljsy_history adds no type at all.
     */
    public final static String WALLET_HISTORY_D7 = host + "/m/yqb/historydtl.do?type=day7";//七天收益历史
    public final static String yqb_ljsy_history = host + "/m/yqb/historydtl.do";//累计收益历史
    public final static String yqb_wfsy_history = host + "/m/yqb/historydtl.do?type=wfsy";//万份收益历史

    //资产接口
    public final static String ASSETS_MINI_AD = host + "/api/cms/app/config?functionId=activity_asset";//我的资产小广告
    /**
     * The asset entries from here down use /mapi/yqb paths, while assetsUrl near the top uses
     * /api/asset/total.
     */
    public final static String ASSET_TOTAL = host + "/mapi/yqb/asset/total";//领益赚资产总览
    public final static String ASSET_CALENDAR = host + "/mapi/yqb/asset/calendar";//领益赚资产日历
    public final static String TRANSACTION_RECORD = host + "/mapi/yqb/asset/getTradeHistory";//领益赚交易记录
    public final static String ASSET_HISTORY = host + "/mapi/yqb/asset/history";//领益赚资产收益明细

    //子女津贴接口
    public final static String GET_SUBSIDY_INFO = host + "/mapi/yqb/parent/info";//获取子女信息
    public final static String GET_SUBSIDY_INFO_PIC = host + "/mapi/yqb/parent/getSettingInfoWithPic";//获取子女信息并返回签署图片
    public final static String SAVE_SUBSIDY_INFO = host + "/mapi/yqb/parent/saveSettingInfo";//保存子女信息
    public final static String STOP_SUBSIDY = host + "/mapi/yqb/parent/terminateSettingInfo";//终止津贴
    public final static String SUBSIDY_SIMPLE_INTRODUCE = host + "/m/child/childIntroduce.do";//津贴简单介绍
    public final static String SUBSIDY_DETAIL_INTRODUCE = host + "/m/child/childIntroduceDetail.do";//津贴详细介绍
    public final static String SUBSIDY_AGREEMENT = host + "/m/help/parent_subsidy.do";//查看子女赠款协议
    public final static String SUBSIDY_SHARE_URL = host + "/mapi/yqb/parent/weixinShare"; //分享券
    public final static String GET_NEXT_DEBIT = host + "/mapi/yqb/parent/getNextWithHoldDate"; //获取下次扣款时间
    public final static String GET_STATUS_INFO = host + "/mapi/yqb/parent/getStatusInfo"; //获取设置状态
    public final static String CHECK_PASSWORD = host + "/mapi/yqb/parent/checkPassword"; //校验密码
    /**
     * Sits under /mapi/userParent rather than /mapi/yqb/parent like the entries above it.
     */
    public final static String FM_CREATEPACCOUNT = host + "/mapi/userParent/creatPAccount"; //创建家长账户

    //基金相关接口
    public final static String FUND_BASE_INFOS = host + "/mapi/app/fund/fundInfo";//基金-基本信息
    public final static String FUND_EXT_INFOS = host + "/mapi/app/fund/fundExtInfo";//基金-更多信息
    public final static String FUND_NAVINCOME_TREND = host + "/mapi/app/fund/fundNavIncomeTrend";
    /**
     * Points at a data action under /mapi/cms, unlike the /mapi/app/fund entries around it.
     */
    public final static String FUND_INFOS = host + "/mapi/cms/data.action";//基金-自定义数据
    public final static String FUND_FUND_SUMMARY = host + "/mapi/app/fund/fundSummary";//基金-简介
    public final static String FUND_TESE_XP = host + "/mapi/app/fund/achievement";//基金-特色-熊牛投资表现
    public final static String FUND_TESE_TOUZI_FENGGE = host + "/mapi/app/fund/investStyle";//基金-投资风格
    public final static String FUND_CHICANG_LIST = host + "/mapi/app/fund/fundInduHlder";//基金-持仓明细(持仓行业)
    public final static String FUND_HOLD_SHARES = host + "/mapi/app/fund/fundStockHlder";//重仓个股
    public final static String FUND_MNY_INCM = host + "/mapi/app/fund/fundMnyIncm";//基金-资金动向
    public final static String FUND_GM_B_LIST = host + "/mapi/app/fund/fundUnitChng";//基金-规模变动
    public final static String FUND_GM_C_LIST = host + "/mapi/app/fund/fundMainHlder";//基金-持有人结构
    public final static String FUND_NOTICE_LIST = host + "/mapi/app/fund/fundNoticeList";//基金-处理公告
    public final static String FUND_NEWS_LIST = host + "/mapi/cms/article/fundNewsList";//基金-新闻
    public final static String FUND_MNG_LIST = host + "/mapi/app/fund/fundMng";//基金-基金经理
    public final static String FUND_MNG_CHNG_LIST = host + "/mapi/app/fund/fundMngChngList";//基金-基金经理-变更记录
    public final static String FUND_FENCHAI_LIST = host + "/mapi/app/fund/fundSplitList";//基金-基金分拆
    public final static String FUND_FENHONG_LIST = host + "/mapi/app/fund/fundDivList";//基金-基金分红
    public final static String FUND_COMPANY_LIST = host + "/mapi/app/fund/fundCompany";//基金-基金管理公司
    public final static String FUND_COMPANY_FUND_LIST = host + "/mapi/app/fund/companyFundList";//基金-基金管理公司下属基金
    /**
     * Like gonggaoHistoryUrl and appActUrl, this path starts at /cms with no /api or /mapi prefix.
     */
    public final static String JIJIN_ZHUANTI = host + "/cms/channel/topic";//基金专题

    /**
     * t0基金
     */
    public final static String t0_jijinUrl = host + "/m/fund/t0fund.do";

    /**
     * 企融宝
     */
    public final static String qrbDetailUrl = host + "/m/qrb/product_detail.do";

    /**
     * 网金宝
     */
    public final static String wybDetailUrl = host + "/m/wyb/contract/detail.do?encryptId=";
    /**
     * Ends with encryptId=, like wybDetailUrl above, so one appended value completes either
     * address.
     */
    public final static String wybBuyUrl = host + "/m/wyb/pay/contract_pay.do?encryptId=";//网金宝立即购买

    /**
     * 网贷宝
     */
    public final static String WANG_DAI = host + "/m/net_loan/account/wdaccount.do";
    public final static String WANG_DAI_DETAIL = host + "/m/net_loan/product_detail.do?encryptId=";
    public final static String WANG_DAI_bank = host + "/m/net_loan/bank/bindbank.do";//网贷宝银行卡项目对接

    /**
     * Same text as PARENT_MONEY further down. hideNav=1 is already in the query, so any extra
     * parameter must be joined with & rather than ?.
     */
    public final static String FM_MyMoney = host + "/m/parent/mymoney.do?hideNav=1";//我的津贴账户首页
    /**
     * Same address as PARENT_ALLOWANCE. FM_kaihu_protocol and FM_parent_investor_protocol below
     * equal KAIHUA_XIEYI and KAIHUA_XUZHI_XIEYI.
     */
    public final static String FM_shouye = host + "/m/parent/index.do";//子女赠款首页
    public final static String FM_kaihu_protocol = host + "/m/user/xy_account.do";//开户协议
    public final static String FM_parent_investor_protocol = host + "/m/user/xy_investor.do";//投资者适当性风险揭示书
    public final static String FM_zhuce_protocol = host + "/m/help/register.do";//注册协议
    /**
     * Same address as SUBSIDY_DETAIL_INTRODUCE.
     */
    public final static String FM_ChildIntroduceDetail = host + "/m/child/childIntroduceDetail.do";// 买基金送份额

    /**
     * 资产相关H5
     */
    public final static String wyb_jijin_Url = host + "/mapi/yqb/fund/hotProduct";//热门基金
    /**
     * fundHotSearchKeyUrl further down uses /cms/fund/hotSearch, a different path despite the
     * similar name.
     */
    public final static String fundHotSearchUrl = host + "/mapi/yqb/fund/hotSearch";//基金热搜关键字

    public final static String helpCenterUrl = host + "/m/account/helpcenter.do";//帮助中心

    /**
     * 定期理财
     */
    public final static String DING_QI_XS = host + "/mapi/wyb/appContract/getNewContractInfo";//定期理财 - 新手限时推荐标-特定

    /**
     * 基金详情 - 基本信息
     */
    public final static String FUND_REMIND_TIPS = host + "/mapi/user/fund/myCollectRemindSetting";//收盘提醒
    /**
     * Ends with fundcode=, so FUND_CAST_SURELY + "000001" ends in userbuyplan.do?fundcode=000001.
     */
    public final static String FUND_CAST_SURELY = host + "/m/fund/userbuyplan.do?fundcode=";
    //产品事件
    public final static String FUND_EVENT = host + "/mapi/app/fund/fundEvent";
    //基金主题
    public final static String FUND_SUBJECT = host + "/m/fund/subject.do?id=";

    public final static String FUND_TRADE_HISTORY = host + "/mapi/yqb/fund/fundTradeHistory";
    public final static String GET_ACCESS_TOKEN = host + "/api/user/accessToken";

    //基金估值
    public final static String FUND_APPRAISEMENT = host + "/mapi/yqb/fund/fundAppraisement";

    //基金累计净值
    public final static String FUND_ACCUM_NAV = host + "/mapi/app/fund/fundAccumNav";
    //成立以来历史净值
    public final static String FUND_HISTORY_NAV = "https://app.finance.example/m/archives/fund/%s/nav";
    //基金买卖规则
    public final static String FUND_BUYSELL_RULE = "https://app.finance.example/m/archives/fund/%s/rule";
    //基金成就排行
    public final static String ACHIEVEMENT_RANK = "https://app.finance.example/m/archives/fund/%s/pct";

    /**
     * 基金详情页 - H5
     */
    public final static String FundDetailUrl = "https://app.finance.example/m/archives/fund/";
    /**
     * fundcode= comes last, after the fixed __fundBuyBackUrl__=app_licai_fund, so appending a code
     * completes the query. FUND_BUY further down ends the same way but has no first parameter.
     */
    public final static String FundBuyUrl = host + "/m/yqb/pay/fund_pay.do?__fundBuyBackUrl__=app_licai_fund&fundcode=";

    //基金活动开关
    public final static String FundSwitchUrl = "https://cdn.finance.example/ylb/yonyou/app/switches/fund_activity_switch.json";
    //基金提醒配置开关
    public final static String SWITCH_CONFIG = "https://cdn.finance.example/ylb/yonyou/app/switches/yyrich_app_config_switch.json";
    /**
     * 修改密码
     */
    public final static String changeLoginPswUrl = host + "/api/user/resetLoginPwd";
    public final static String changeTransationPswUrl = host + "/api/user/modifytradepassword";
    /**
     * 用户实名认证
     */
    public final static String verifyIdUrl = "/m/user/cert.do";
    /**
     * verifyIdUrl just above holds only a path, with no scheme or host, while this entry is built
     * from host. A bare path resolves only after it is joined to a base.
     */
    public final static String verifyIdOkUrl = host + "/m/account/certdetail.do";

    public static final String PARENT_ALLOWANCE = host + "/m/parent/index.do";
    public static final String PARENT_MONEY = host + "/m/parent/mymoney.do?hideNav=1";
    public static final String FUND_BUY = host + "/m/yqb/pay/fund_pay.do?fundcode=";
    public static final String FUND_ACCOUNT_AGREEMENT = host + "/m/user/xy_account";
    public static final String KAIHUA_XUZHI_XIEYI = host + "/m/user/xy_investor.do";
    public static final String KAIHUA_XIEYI = host + "/m/user/xy_account.do";

    public static final String userInfoOverviewUrl = host + "/api/user/userinfooverview";
    public static final String oldChangeMobileUrl = host + "/api/user/modifymobile";
    public static final String transactionPswChangeMobileUrl = host + "/api/user/resetmobile";
    public static final String validCodeUrl = host + "/api/user/sendvalidcode";//验证码请求头部
    public static final String verifyValidCodeUrl = host + "/api/user/verifyvalidcode";//验证验证码
    public static final String resetTransationPswUrl = host + "/api/user/resettradepassword";//重置密码

    /**
     * Built from staticHost, like ZnSwitchUrl and bankBaseInfoUrl. FundSwitchUrl and SWITCH_CONFIG
     * write the same prefix out in full, so a change to staticHost does not reach them.
     */
    public static final String updateUrl = staticHost + "/update/ylb_update.json";//版本更新配置

    //邀请好友
    public static final String inviteFriendsUrl = "http://www.finance.example";

    //风险测评
    public static final String risktestUrl = host + "/m/risktest/risktest_range.do";

    //帮助中心
    public static final String helpCenter_fileUrl = "file:///android_asset/regist_agree.html";
    public static final String registAgree_fileUrl = "file:///android_asset/regist_agree.html";
    /**
     * A full address on its own host, independent of host.
     */
    public static final String registAgree_policy = "https://policy.finance.example/m/help/app_policy.do";

    //手机详情
    public static final String phoneDetailUrl = host + "/m/account/mobiledetail.do";
    //注册
    public static final String registerUrl = host + "/api/user/regist";
    //领益宝
    public static final String apploginUrl = host + "/api/user/applogin";//用户登录
    public static final String setLoginPwdUrl = host + "/api/user/setLoginPwd";
    public static final String resetLoginPswUrl = host + "/api/user/forgetLoginPwd";

    public static final String setTransationPswUrl = host + "/api/user/settradepassword";//设置密码
    public static final String transactionPswcheckUrl = host + "/api/user/checktradepassword";
    public static final String mobileExistUrl = host + "/api/user/mobilenoexist";//手机号是否已经存在
    /**
     * Like completionPhoneUrl, loginpswChangeUrlH5 and loginpsssResetUrlH5, this is a bare path
     * that still needs a scheme and host in front. loginpswChangeUrlH5 already carries
     * setloginpwd=1 in its query.
     */
    public static final String h5LoginRelativelyUrl = "/m/user/login.do";
    public static final String updateHeadImgUrl = host + "/proxy/upfile/upload";
    public static final String updateSetHeadUrl = host + "/mapi/user/saveHeadPic";//保存头像

    //微信
    public static final String weChatlogin = host + "/api/user/weChatlogin";
    public static final String weChatBinding = host + "/api/user/bindingWeChat";
    public static final String mobileLoginUrl = host + "/api/user/mobileLogin";
    public static final String loginpswChangeUrlH5 = "/m/account/safecenter.do?setloginpwd=1";
    public static final String loginpsssResetUrlH5 = "/m/user/forget.do";
    /**
     * A full address with the host written out, so it does not follow changes to host.
     */
    public static final String tradepsssUrlH5 = "https://app.finance.example/m/user/tpassword.do";

    public static final String mobileTokenLogin = host + "/api/user/mobileTokenLogin";//一键登录



    /**
     * Bank agreement pages under /m/bank/xy. ACTION_ACCOUNT_H5 has pages with matching file names
     * (spdb.do, hxb.do, cmb.do) under /m/help.
     */
    public static final String xieYiPufaH5Url = host + "/m/bank/xy/spdb.do";
    public static final String xieYiHuaXiaH5Url = host + "/m/bank/xy/hxb.do";
    public static final String xieYiZhaoShangH5Url = host + "/m/bank/xy/cmb.do";

    /**
     * withdrawH5Url and rechargeH5Url sit under /m/yqb, while WALLET_TAKECASH and WALLET_RECHARGE
     * in ACTION_ACCOUNT use /m/qb.
     */
    public static final String withdrawH5Url = host + "/m/yqb/withdraw.do";
    public static final String couponUrl = host + "/m/coupons/my_coupons.do";//优惠券
    public static final String bainaUrl = host + "/m/baina/index.do";
    public static final String rechargeH5Url = host + "/m/yqb/recharge.do";
    public static final String completionPhoneUrl = "/m/user/complete.do";

    //基金的热搜
    public static final String fundHotSearchKeyUrl = host + "/cms/fund/hotSearch";
    public static final String fundSearchUrl = host + "/mapi/yqb/fund/code";

    //网金宝
    public static final String wybListUrl = host + "/mapi/wyb/appContract/queryList";

    //基金浏览记录
    public static final String BrowseFundUrl = host + "/mapi/user/fund/myBrowseList";
    //删除浏览记录
    public static final String BrowseFundDelUrl = host + "/mapi/user/fund/deleteMyBrowse";
    //清空浏览记录
    public static final String BrowseFundDelAllUrl = host + "/mapi/user/fund/truncateMyBrowse";
    //保存浏览记录并返回关注状态
    public static final String BROWSE_SELECT_COLLECT = host + "/mapi/user/fund/saveMyBrowseAndShowMyCollect";
    //关注基金列表
    public static final String FOLLOW_FUNDS = host + "/mapi/user/fund/myCollectList";
    //删除关注
    public static final String DELETE_FOLLOW_FUNDS = host + "/mapi/user/fund/deleteMyCollect";
    //关注排序后，保存接口
    public static final String SORT_FUNDS = host + "/mapi/user/fund/sortMyCollect";
    //添加关注
    public static final String FOLLOW_FUND_SAVE = host + "/mapi/user/fund/saveMyCollect";
    //全部关注基金 code
    public static final String FOLLOW_FUND_CODES = host + "/mapi/user/fund/myAllCollectFundList";


    //基金消息推送
    //基金 净值
    public final static String RemindRiseGetUrl = host + "/mapi/user/fund/myCollectRemindSettingAndFundInfo";
    //持仓 收益
    public final static String RemindProfitGetUrl = host + "/mapi/user/fund/myHoldRemindSettingAndIncomeInfo";
    //基金 净值设置
    public final static String RemindRiseSaveUrl = host + "/mapi/user/fund/saveMyCollectRemindSetting";
    //基金 收益设置
    public final static String RemindProfitSaveUrl = host + "/mapi/user/fund/saveMyHoldRemindSetting";

    public static final String CHANGE_UPDATE_ALERT = host + "/mapi/grade/setAlert ";

    /**
     * Holds %s for the card id, filled by formatting rather than appending.
     * String.format(CHANGE_MOBILE, "42") gives host + /m/bank/changeMobile.do?cardid=42, and
     * CHANGE_CHANNEL below works the same way.
     */
    public static final String CHANGE_MOBILE = host + "/m/bank/changeMobile.do?cardid=%s";
    public static final String CHANGE_CHANNEL = host + "/m/bank/changeChannel.do?cardid=%s";

    /**
     * Shares the /m/lingxi folder with ZnOpenZnBaijinUrl.
     */
    public static final String BAIJIN_DETAIL = host + "/m/lingxi/detail.do";

}
