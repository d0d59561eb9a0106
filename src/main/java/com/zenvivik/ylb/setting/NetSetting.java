/*
 * Holds the app's network addresses as string constants: two base hosts and the endpoint, page,
 * static resource and agreement URLs built from them by string concatenation. Every field is a
 * static final String set from constant expressions, so each is a compile-time constant that the
 * compiler copies into the classes that read it, and a changed host only reaches callers that are
 * recompiled. Most values are complete URLs. Some end with '=' or '/' or hold '%s' and must be
 * finished by the caller. A few are relative, local, or on other hosts and ignore host entirely.
 */
package com.zenvivik.ylb.setting;

public class NetSetting {
    /**
     * Fixed identifier string, not built from host and not used inside any URL in this class.
     */
    public static final String bizSource = "YLB_APP_Android";
    public final static String host = "https://app.wealth.example"; // 域名
    /**
     * Base for static resources; in this class only bankBaseInfoUrl is built on it, while
     * CHAT_FUND_IMG spells out a similar address in full and so does not follow changes here.
     */
    public final static String staticHost = "https://static.wealth.example/ylb/static/app";    //静态资源地址 (html,images)
    /**
     * Uses the /cms path, while fundHotSearchUrl further down uses /mapi/yqb/fund/hotSearch, so
     * the two constants are different addresses and cannot replace each other.
     */
    public static final String fundHotSearchKeyUrl = host + "/cms/fund/hotSearch";

    /**
     * The hideNav=1 query is already in the string, so a caller adding parameters must join them
     * with '&', not '?'. PARENT_MONEY holds the same string, so editing one leaves the other
     * unchanged.
     */
    public static final String FM_MyMoney = host + "/m/parent/mymoney.do?hideNav=1";//我的津贴H5配置
    /**
     * Same string as PARENT_ALLOWANCE; the two are separate constants, so both need editing to
     * move this page.
     */
    public static final String FM_shouye = host + "/m/parent/index.do";//积累津贴首页H5配置
    /**
     * Same string as SUBSIDY_DETAIL_INTRODUCE.
     */
    public static final String FM_ChildIntroduceDetail = host + "/m/child/childIntroduceDetail.do";
    public static final String FM_zhuce_protocol = host + "/m/help/register.do";
    /**
     * Same string as KAIHUA_XIEYI, and the investor agreement below matches KAIHUA_XUZHI_XIEYI.
     */
    public static final String FM_kaihu_protocol = host + "/m/user/xy_account.do";
    public static final String FM_parent_investor_protocol = host + "/m/user/xy_investor.do";
    public static final String FM_CREATEPACCOUNT = host + "/mapi/userParent/creatPAccount";
    public static final String PARENT_ALLOWANCE = host + "/m/parent/index.do";
    public static final String PARENT_MONEY = host + "/m/parent/mymoney.do?hideNav=1";
    //个人中心
    public static final String xieYiPufaH5Url = host + "/m/bank/xy/spdb.do";//浦发银行协议
    public static final String xieYiHuaXiaH5Url = host + "/m/bank/xy/hxb.do";//华夏银行协议
    public static final String xieYiZhaoShangH5Url = host + "/m/bank/xy/cmb.do";//招行银行协议
    public static final String phoneDetailUrl = host + "/m/account/mobiledetail.do";//修改手机号详情
    public static final String helpCenterUrl = host + "/m/account/helpcenter.do";//帮助中心
    public static final String aboutUsUrl = host + "/m/account/aboutus.do";//关于我们
    public static final String securityUrl = host + "/m/account/safe.do";//安全保障
    public static final String MEMBER_CENTER = host + "/m/member/user_center.do";
    public static final String updateHeadImgUrl = host + "/proxy/upfile/upload";//上传头像图片
    public static final String updateSetHeadUrl = host + "/mapi/user/saveHeadPic";//保存头像
    //圆圆记账本
    public static final String yqbAccountRecordUrl = host + "/m/yqb/account/accountRecord.do";//圆圆记账本
    //理财基金
    public static final String assetsFundUrl = host + "/m/yqb/myfund.do";//理财基金
    //我的银行卡
    public static final String bankcardUrl = host + "/m/bank/bankmanage.do";//银行卡管理
    /**
     * Uses the /ucenter prefix rather than /mapi or /m like its neighbours.
     */
    public static final String bankKaihuDiUrl = host + "/ucenter/bank/getBankcardOwnership";//银行卡归属地
    //我的资产
    public static final String assetsYqbUrl = host + "/m/yqb/mywallet.do";//我的资产-余额宝
    public static final String assetsQrbUrl = host + "/m/qrb/account/qrbaccount.do";//我的资产
    public static final String assetsWybUrl = host + "/m/wyb/account/account.do";//我的资产
    public static final String assetsUrl = host + "/mapi/yqb/asset/appTotalAsset";//我的资产
    public static final String ASSET_TOTAL = host + "/mapi/yqb/asset/total";
    public static final String ASSET_HISTORY = host + "/mapi/yqb/asset/history";
    public static final String ASSET_CALENDAR = host + "/mapi/yqb/asset/calendar";
    public static final String bankBaseInfoUrl = staticHost + "/bankConfig/bankConfig.json";//银行信息
    public static final String rechargeH5Url = host + "/m/yqb/recharge.do";//余额宝充值
    public static final String withdrawH5Url = host + "/m/yqb/withdraw.do";//余额宝提现
    //网页地址
    public static final String getNeedCookieUrl = host + "/app/passport";//验证是否登录
    public static final String getTokenUrl = host + "/mapi/common/refreshToken";//刷新token
    public static final String completionPhoneUrl = host + "/m/user/complete.do";//完善手机号
    public static final String risktestUrl = host + "/m/risktest/question.do";//风险测测
    public static final String wybListUrl = host + "/mapi/wyb/appContract/queryList";//产品列表
    /**
     * Ends with encryptId=, so the caller appends the id straight after it; no encoding is applied
     * here. wybBuyUrl, WANG_DAI_DETAIL, TRANSATION_DETAIL, ZN_ZHUAN_DETAIL_ITEM and the fund URLs
     * ending in fundcode= or id= work the same way.
     */
    public static final String wybDetailUrl = host + "/m/wyb/contract/detail.do?encryptId=";//传递encryptId值
    public static final String wybBuyUrl = host + "/m/wyb/pay/contract_pay.do?encryptId=";//传递encryptId值
    public static final String qrbDetailUrl = host + "/m/qrb/product_detail.do";
    public static final String yqbUrl = host + "/m/yqbindex.do";//圆圆理财主页
    public static final String yqb_ljsy_history = host + "/m/yqb/historydtl.do";//累计收益 历史详情
    /**
     * Same page as yqb_ljsy_history with a type query added; WALLET_HISTORY_D7 uses the same path
     * with type=day7.
     */
    public static final String yqb_wfsy_history = host + "/m/yqb/historydtl.do?type=wfsy";//万分收益 历史详情
    public static final String yqbQuestionHelpUrl = host + "/m/help/faq.do";//圆圆理财帮助中心
    public static final String t0_jijinUrl = host + "/m/fund/t0fund.do";//T0基金首页
    public static final String wyb_jijin_Url = host + "/mapi/yqb/fund/hotProduct";
    public static final String WANG_DAI = host + "/m/net_loan/account/wdaccount.do";//网贷
    public static final String WANG_DAI_DETAIL = host + "/m/net_loan/product_detail.do?encryptId=";//网贷产品详情
    /**
     * Relative path with no host, so it must be joined to a host by the caller before it can be
     * loaded, unlike the absolute URLs around it.
     */
    public static final String h5LoginRelativelyUrl = "/m/user/login.do";//相对地址，h5相同cookie网页登录
    public static final String bainaUrl = host + "/m/baina/index.do";//百娜首页
    public static final String updateUrl = host + "/api/app/appversion";//版本更新检测
    public static final String verifyIdUrl = host + "/m/user/cert.do";//进行实名认证
    public static final String verifyIdOkUrl = host + "/m/account/certdetail.do";//认证成功
    public static final String registAgree_fileUrl = "file:///android_asset/regist_agree.html";//协议书--本地
    /**
     * Absolute URL on a separate help host, so changing host does not move it.
     */
    public static final String registAgree_policy = "https://help.wealth.example/m/help/app_policy.do";//隐私政策
    public static final String loginpswChangeUrlH5 = host + "/m/account/safecenter.do?setloginpwd=1";
    public static final String loginpsssResetUrlH5 = host + "/m/user/forget.do";
    /**
     * Uses http rather than https and is not built from host.
     */
    public static final String inviteFriendsUrl = "http://www.wealth.example";

    public static final String JIJIN_ZHUANTI = host + "/cms/channel/topic";
    /**
     * Separate host ending with '/', so the caller appends a path directly without adding another
     * slash.
     */
    public static final String SHARES_INFO = "http://quotes.wealthimg.example/";
    public static final String KAIHUA_XIEYI = host + "/m/user/xy_account.do";
    public static final String KAIHUA_XUZHI_XIEYI = host + "/m/user/xy_investor.do";
    public static final String FUND_ACCOUNT_AGREEMENT = host + "/m/user/xy_account";
    //新增接口路径
    public static final String adsUrl = host + "/mapi/wyb/appAdvert/queryAdvert";//将所在页面的广告的IDList传到接口端，接口端返回广告详情包括广告跳转的地址
    //定期闲散的小红点
    public static final String DING_QI_XS = host + "/mapi/wyb/appContract/getNewContractInfo";
    public static final String appActUrl =host + "/cms/act/appAct";//app活动推广
    public static final String FUND_TRADE_HISTORY = host + "/mapi/yqb/fund/fundTradeHistory";//交易记录
    public static final String CHECK_PASSWORD = host + "/mapi/yqb/parent/checkPassword";//校验父母密码
    public static final String TIAO_CANG_CONFIG = host + "/mapi/yqb/app/getAppSystemConfig";//调仓时间配置
    /**
     * The %s is filled with String.format, e.g. String.format(CHANGE_CHANNEL, "42") gives
     * .../changeChannel.do?cardid=42; plain concatenation would leave the literal %s in the URL.
     * CHANGE_MOBILE is filled the same way.
     */
    public static final String CHANGE_CHANNEL = host + "/m/bank/changeChannel.do?cardid=%s";//更换通道
    public static final String CHANGE_MOBILE = host + "/m/bank/changeMobile.do?cardid=%s";//预留手机号
    public static final String CHANGE_UPDATE_ALERT = host + "/mapi/grade/setAlert ";//更新提示
    /**
     * Full absolute address, not built from host or staticHost.
     */
    public static final String CHAT_FUND_IMG = "https://static.wealth.example/ylb/static/m/images/kf/jijin@2x.png";
    /**
     * Absolute URL on another host, independent of host.
     */
    public static final String KEFU_REGIST = "https://crm.wealth.example/easemob/getEid.do";
    public static final String CHANCE_RISK_INTRODUCE = host + "/m/help/chance.do";
    public static final String LAST_INFO_LIST = host + "/mapi/notice/latestInfoList";//新消息
    public static final String GET_NOTIFY_BY_TYPE = host + "/mapi/notice/getNoticeListByType";//公告消息列表

    //余额宝
    public static final String WALLET_INFO = host + "/mapi/yqb/walletInfo";//查询我的钱包（精简）
    public static final String WALLET_MY_INFO = host + "/mapi/yqb/mywallet";//查询我的钱包
    public static final String TRANSACTION_RECORD = host + "/mapi/yqb/asset/getTradeHistory";//交易记录
    public static final String TRANSATION_DETAIL = host + "/m/yqb/account/accountRecordDetail.do?bizlistid=";//交易记录详情
    public static final String WALLET_HISTORY_D7 = host + "/m/yqb/historydtl.do?type=day7";//图表
    //智能投顾
    public static final String ZnLiaojieMoreUrl = host + "/m/fintech/choice_fintech.do";//更多理财规划
    public static final String ZnOpenZnBaijinUrl = host + "/m/lingxi/propaganda.do";//开通智能百谨
    public static final String ZnOpenZnTouziUrl = host + "/m/fintech/risk_init.do";//智能投资-开户
    public static final String ZnDingtouUrl = host + "/m/fintech/account/fintech_account.do";//定投
    public static final String ZnLiaojieLxMoreUrl = host + "/m/help/fintech_more.do";
    // 智能投资
    public static final String ZN_ZHUAN_HOME = host + "/mapi/yqb/fintech/index";//智投首页配置
    public static final String ZN_ZHUAN_DETAIL = host + "/mapi/yqb/fintech/category";//智投详情
    public static final String ZN_ZHUAN_DETAIL_ITEM = host + "/m/fintech/plan/groupplan_detail.do?groupcode=";//智投详情
    public static final String BAIJIN_DETAIL = host + "/m/lingxi/detail.do";//百谨详情
    //user
    public static final String GET_SUBSIDY_INFO = host + "/mapi/yqb/parent/info";//获取津贴的信息
    public static final String BANK_CARD_CITY = host + "/mapi/bank/regionlist";
    public static final String GET_SUBSIDY_INFO_PIC = host + "/mapi/yqb/parent/getSettingInfoWithPic";//获取津贴的信息
    public static final String SAVE_SUBSIDY_INFO = host + "/mapi/yqb/parent/saveSettingInfo";//保存津贴设置
    public static final String GET_STATUS_INFO = host + "/mapi/yqb/parent/getStatusInfo";//获取津贴页面状态和上次调仓信息
    public static final String GET_NEXT_DEBIT = host + "/mapi/yqb/parent/getNextWithHoldDate";//获取津贴下次扣款时间
    public static final String STOP_SUBSIDY = host + "/mapi/yqb/parent/terminateSettingInfo";//停止津贴
    public static final String SUBSIDY_SHARE_URL = host + "/mapi/yqb/parent/weixinShare";//津贴微信分享
    public static final String SUBSIDY_SIMPLE_INTRODUCE = host + "/m/child/childIntroduce.do";//津贴简介
    public static final String SUBSIDY_DETAIL_INTRODUCE = host + "/m/child/childIntroduceDetail.do";//津贴详细介绍
    public static final String SUBSIDY_AGREEMENT = host + "/m/help/parent_subsidy.do";//津贴协议
    public static final String SMART_FAQ = host + "/m/help/fintech_faq.do";//智囊相关的FAQ
    //基金
    public static final String FUND_CAST_SURELY = host + "/m/fund/userbuyplan.do?fundcode=";
    public static final String FUND_INFOS = host + "/mapi/cms/data.action";//基金返回的东西
    public static final String FUND_BUY = host + "/m/yqb/pay/fund_pay.do?fundcode=";
    /**
     * Same page as FUND_BUY with a __fundBuyBackUrl__ parameter placed before fundcode=, which
     * keeps fundcode last so the code can still be appended at the end.
     */
    public static final String FundBuyUrl = host + "/m/yqb/pay/fund_pay.do?__fundBuyBackUrl__=app_licai_fund&fundcode=";
    /**
     * Ends with '/', so the caller appends the path segment; FUND_BUYSELL_RULE, FUND_HISTORY_NAV
     * and ACHIEVEMENT_RANK share this prefix but take the segment through a %s placeholder
     * instead.
     */
    public static final String FundDetailUrl = host + "/m/archives/fund/";
    public static final String FUND_SUBJECT = host + "/m/fund/subject.do?id=";
    /**
     * Fill with String.format, e.g. String.format(FUND_BUYSELL_RULE, "000001") gives
     * .../m/archives/fund/000001/rule.
     */
    public static final String FUND_BUYSELL_RULE = host + "/m/archives/fund/%s/rule";//买卖规则
    public static final String FUND_HISTORY_NAV = host + "/m/archives/fund/%s/nav";//历史净值
    public static final String ACHIEVEMENT_RANK = host + "/m/archives/fund/%s/pct";//基金业绩排行
    public static final String FUND_HOME = host + "/cms/fund/home";//基金超市--首页轮播
    public static final String FUND_REMIND_TIPS = host + "/mapi/user/fund/myCollectRemindSetting";
    public static final String CONFIG_SEARCH = host + "/mapi/yqb/home/search";
    public static final String HOME_HOT_PRODUCT = host + "/mapi/yqb/home/hotProduct";
    public static final String HOME_PIC_LIST = host + "/mapi/yqb/home/piclist";
    public static final String FUND_NAVINCOME_TREND = host + "/mapi/app/fund/fundNavIncomeTrend";//基金详情 ：走势图
    public static final String FUND_GM_B_LIST = host + "/mapi/app/fund/fundUnitChng";// 基金份额变动
    public static final String FUND_CHICANG_LIST = host + "/mapi/app/fund/fundInduHlder";//   行业持仓
    public static final String FUND_GM_C_LIST = host + "/mapi/app/fund/fundMainHlder";//   基金持仓
    public static final String FUND_HOLD_SHARES = host + "/mapi/app/fund/fundStockHlder";//   持仓股票
    public static final String FUND_COMPANY_FUND_LIST = host + "/mapi/app/fund/companyFundList";//   基金公司旗下基金列表
    public static final String FUND_EXT_INFOS = host + "/mapi/app/fund/fundExtInfo";
    public static final String FUND_FENCHAI_LIST = host + "/mapi/app/fund/fundSplitList";//   基金拆分
    public static final String FUND_TESE_XP = host + "/mapi/app/fund/achievement";//  特色-相对业绩
    public static final String FUND_TESE_TOUZI_FENGGE = host + "/mapi/app/fund/investStyle";//  特色-投资风格
    public static final String FUND_MNG_LIST = host + "/mapi/app/fund/fundMng";//  基金经理列表
    public static final String FUND_MNG_CHNG_LIST = host + "/mapi/app/fund/fundMngChngList";//  基金经理变更列表
    public static final String FUND_FUND_SUMMARY = host + "/mapi/app/fund/fundSummary";//  基金概况
    public static final String FUND_MNY_INCM = host + "/mapi/app/fund/fundMnyIncm";//  货币基金7日年化收益走势 和 万份收益走势
    public static final String FUND_EVENT = host + "/mapi/app/fund/fundEvent";//   基金大事记
    public static final String FUND_FENHONG_LIST = host + "/mapi/app/fund/fundDivList";//  基金分红列表
    public static final String FUND_NEWS_LIST = host + "/mapi/cms/article/fundNewsList";// 基金资讯
    public static final String FUND_APPRAISEMENT = host + "/mapi/yqb/fund/fundAppraisement";//基金点评
    public static final String FUND_ACCUM_NAV = host + "/mapi/app/fund/fundAccumNav";//累计净值
    public static final String FUND_NOTICE_LIST = host + "/mapi/app/fund/fundNoticeList";//基金公告列表
    public static final String FUND_BASE_INFOS = host + "/mapi/app/fund/fundInfo";//基金基本信息
    public static final String fundSearchUrl = host + "/mapi/yqb/fund/code";
    public static final String fundHotSearchUrl = host + "/mapi/yqb/fund/hotSearch";
    public static final String FOLLOW_FUND_CODES = host + "/mapi/user/fund/myAllCollectFundList";
    public static final String FOLLOW_FUNDS = host + "/mapi/user/fund/myCollectList";
    public static final String DELETE_FOLLOW_FUNDS = host + "/mapi/user/fund/deleteMyCollect";
    public static final String FOLLOW_FUND_SAVE = host + "/mapi/user/fund/saveMyCollect";
    public static final String SORT_FUNDS = host + "/mapi/user/fund/sortMyCollect";
    public static final String FUND_COMPANY_LIST = host + "/mapi/app/fund/fundCompany";//公司列表
    public static final String BrowseFundUrl = host + "/mapi/user/fund/myBrowseList";//历史浏览基金列表接口
    public static final String BrowseFundDelUrl = host + "/mapi/user/fund/deleteMyBrowse";//删除历史浏览基金数据接口
    public static final String BrowseFundDelAllUrl = host + "/mapi/user/fund/truncateMyBrowse";//删除所有历史浏览基金数据接口
    public static final String RemindProfitGetUrl = host + "/mapi/user/fund/myHoldRemindSettingAndIncomeInfo";//获取持有基金收益率提醒资讯信息和提醒设置
    public static final String RemindProfitSaveUrl = host + "/mapi/user/fund/saveMyHoldRemindSetting";//保存持有基金收益率提醒设置
    public static final String RemindRiseGetUrl = host + "/mapi/user/fund/myCollectRemindSettingAndFundInfo";//获取自选基金异常波动提醒信息
    public static final String RemindRiseSaveUrl = host + "/mapi/user/fund/saveMyCollectRemindSetting";//保存自选基金异常波动提醒信息
    public static final String BROWSE_SELECT_COLLECT = host + "/mapi/user/fund/saveMyBrowseAndShowMyCollect";// 保存浏览历史，查看是否为自选基金

    public static final String couponUrl = host + "/m/coupons/my_coupons.do";//优惠券
    public static final String NEWS_CENTER = host + "/mapi/cms/article/list";//新闻列表
    //APP发现
    public static final String NEWS_CONFIG = host + "/mapi/cms/config.action";//新闻列表配置
    /**
     * Same endpoint as NEWS_CONFIG with functionId already set, so any further parameters must be
     * joined with '&'.
     */
    public static final String ASSETS_MINI_AD = host + "/mapi/cms/config.action?functionId=icon@account";
    public static final String gonggaoHomeUrl = host + "/cms/notice/homepageList";
    public static final String gonggaoHistoryUrl = host + "/cms/notice/historyList";
}
