/*
 * Endpoint URLs and format templates for finance pages, portfolio trading and following, tips,
 * coupons and rank lists. Most portfolio entries are built as HOST + "/wireless/portfolio/" +
 * VERSION, so changing VERSION moves them together. Placeholders follow java.util.Formatter
 * syntax: with String.format each %d needs an integral argument, and a String there throws
 * IllegalFormatConversionException. Because the Hosts fields are not final, HOST and the other
 * host aliases are copied from Hosts when this class is initialized.
 */
package com.zenvivik.ylb.common.net.url;

public class NetUrlPortfolio {
	// 理财
	public static final String LICAI_HOST = "https://finance.portal.example";
	public static final String BUYWHAT_LICAI = "https://finance.portal.example/mrest/aitougu/licai/home";// 在买什么 理财
	public static final String LICAI_BUY_1 = "/m/trade/cq1.html";
	public static final String LICAI_BUY_2 = "/m/trade/jjgm1.html";
	/**
	 * Has no leading slash, so joining it to LICAI_HOST needs a "/" in between.
	 */
	public static final String LICAI_BUY_DETAIL = "m/fund/yzsdetail.html";
	public static final String LICAI_FAIL = "/m/app/logfail.jsp";
	/**
	 * LICAI_GATEWAY_REQUEST adds token, userid and url query parameters to this page; a url
	 * argument containing & or ? has to be percent-encoded first, or it splits into extra
	 * parameters.
	 */
	public static final String LICAI_GATEWAY = "https://finance.portal.example/m/app/gateway.html";
	// 参数依次为 token、userid、url
	public static final String LICAI_GATEWAY_REQUEST = "https://finance.portal.example/m/app/gateway.html?token=%s&userid=%s&url=%s";
	public static final String LICAI_GO_TO_BUG = "/m/app/_app.html";
	public static final String LICAI_GO_TO_NATIVE_APP = "/m/app.html";
	public static final String LICAI_JJPH = "https://finance.portal.example/m/fund/fundrank.html";// 基金排行
	public static final String LICAI_YINGHUOQI = "https://finance.portal.example/m/fund/yhqindex.html";
	public static final String LICAI_YINGLIBAO = "https://finance.portal.example/m/app/finaguide.html";
	public static final String LICAI_ZT = "https://finance.portal.example/m/zt/";
	/**
	 * Written as a literal on the sign-on host rather than built from Hosts.SSO_JRJ_COM_CN, so
	 * changing Hosts does not move it.
	 */
	public static final String VOICE_CALL = "https://auth.portal.example/sso/passport/sendVoiceCode.jsp";// 语音验证码

	// MAPI_ITOUGU_JRJ_COM_CN 版本号 VERSION
	public static final String HOST = Hosts.MAPI_ITOUGU_JRJ_COM_CN;
	public static final String VERSION = "v2";
	public static final String MY_CREAT_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION + "/mylist";// 我发布的组合列表
	public static final String OTHER_USER_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION + "/otherslist?userId=%s";// 别人发布的组合列表
	public static final String MY_COLLECTED_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION + "/myfollow/%s";// 我收藏的组合列表
	/**
	 * Takes one integer, e.g. String.format(MY_COLLECTED_PORTFOLIO_DETAIL, 42) gives a URL ending
	 * in /details/42.
	 */
	public static final String MY_COLLECTED_PORTFOLIO_DETAIL = HOST
			+ "/wireless/portfolio/" + VERSION + "/details/%d";// 组合详情
	public static final String MY_ORTFOLIO_YIELD = HOST
			+ "/wireless/portfolio/" + VERSION + "/yield/%d?type=%s";// 组合收益图
	public static final String ADD_PORTFOLIO = HOST + "/wireless/portfolio/"
			+ VERSION + "/add";// 添加组合（保存组合）
	public static final String MODIFY_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION + "/modify/%d";// 修改组合
	public static final String VIEW_PORTFOLIO = HOST + "/wireless/portfolio/"
			+ VERSION + "/view/%d";// 查看组合
	public static final String DELETE_PORTFOLIO = HOST + "/wireless/portfolio/"
			+ VERSION + "/del/%d";// 删除组合
	// 调仓
	// 持仓
	public static final String HOLDING_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION + "/trade/positions/list?pid=%s";
	public static final String TRADE_PORTFOLIO = HOST + "/wireless/portfolio/"
			+ VERSION + "/trade/commissions";
	public static final String TRADE_INFO_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION
			+ "/trade/commissions/restraint";
	public static final String TRADE_CANCANCEL_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION
			+ "/trade/commissions/canCancel";
	public static final String TRADE_CANCEL_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION + "/trade/commissions/cancel";
	public static final String TRADE_ORDER_LIST_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION + "/trade/commissions/list";
	public static final String TRADE_REASON_UPDATE_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION + "/trade/traderlog/update";
	public static final String MY_COLLECTED_DO = HOST + "/wireless/portfolio/"
			+ VERSION + "/myfollow/add/%d";// 收藏
	public static final String MY_COLLECTED_CANCEL = HOST
			+ "/wireless/portfolio/" + VERSION + "/myfollow/delete/%d";// 取消收藏

	/**
	 * Built on the portal host, not HOST; formats two integers then a string, e.g. 0, 7 and "u1"
	 * give ...signorderZero.jspa?orderType=0&pid=7&buyUserId=u1.
	 */
	public static final String MY_FREE_SUBSCRIBE = Hosts.ITOUGU_JRJ_COM_CN
			+ "/order/signorderZero.jspa?orderType=%d&pid=%d&buyUserId=%s";// 免费订阅
																			// orderType:订单类型
																			// pid:组合号
																			// buyUserId:用户Id
	public static final String COLLECTIONPORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION + "/myfollow/%d?pn=%d&ps=%d";// 组合支持-关注-列表
	/**
	 * Takes pid, pn and ps as integers in that order, whereas HOLDING_PORTFOLIO takes its pid
	 * through %s.
	 */
	public static final String CONCLUDES_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION
			+ "/trade/concludes/list?pid=%d&pn=%d&ps=%d";// 成交查询
	/**
	 * Same path as MY_COLLECTED_CANCEL but with %s, so it takes a String where MY_COLLECTED_CANCEL
	 * needs an integer.
	 */
	public static final String MY_COLLECTED_DEL_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION + "/myfollow/delete/%s";// 我的收藏列表删除接口
	public static final String MY_SUBSCRIBE_DEL_PORTFOLIO = HOST
			+ "/wireless/portfolio/" + VERSION + "/unsubscribe/%s";// 取消订阅
	public static final String MY_PORTFOLIO_SUBSCRIBE_HISTORY = HOST
			+ "/wireless/portfolio/" + VERSION + "/myorderhis?pn=%d&ps=%d";

	/**
	 * Income, consumption and coupon pages each get their own alias of the portal host, so one
	 * group can be repointed without touching the others.
	 */
	public static final String INCOME_HOST = Hosts.ITOUGU_JRJ_COM_CN;
	public static final String INCOME_URL = INCOME_HOST
			+ "/account/income/m/myincome.jspa";// 收益
	public static final String INCOME_HELP_URL = INCOME_HOST
			+ "/app/help/help.html"; // 收益 常见问题

	public static final String CONSUMPTION_HOST = Hosts.ITOUGU_JRJ_COM_CN;
	public static final String CONSUMPTION_RECORD = CONSUMPTION_HOST
			+ "/order/consumelist.jspa";// 消费记录

	public static final String YOUHUIQUAN_HOST = Hosts.ITOUGU_JRJ_COM_CN;
	public static final String YOUHUIQUAN_URL = YOUHUIQUAN_HOST
			+ "/coupon/myCouponAppList.jspa";// 优惠券

	/**
	 * Writes v2 literally instead of using VERSION, so changing VERSION leaves the BUYWHAT URLs on
	 * HOST unchanged.
	 */
	public static final String BUYWHAT_GUPIAO = HOST
			+ "/wireless/portfolio/v2/recenttrading?type=1&pn=%d&ps=%d"; // 在买什么
																			// 股票轮播
	public static final String BUYWHAT_BROAD = HOST
			+ "/wireless/portfolio/v2/adpics.jspa";// 在买什么 广播
	public static final String BUYWHAT_RANK = HOST
			+ "/wireless/portfolio/v2/ranklist?type=%d&pn=%d&ps=%d";// 在买什么
																	// 排行榜

	public static final String MYNEICAN = HOST
			+ "/wireless/tips/usrmy?passportId=%s&ps=%d";// 我的内参
	public static final String TOUGUNEICAN = HOST
			+ "/wireless/tips/tgmy/%s?passportId=%s&ps=%d";// 投顾内参
	public static final String XIANGNEICAN = HOST
			+ "/wireless/tips/%s?passportId=%s&ps=%d";// 订阅的内参详情
	/**
	 * Same path as XIANGNEICAN but ends at "?", leaving the query string to be appended after the
	 * path segment is formatted.
	 */
	public static final String XIANGNEICANINTERFACE = HOST
			+ "/wireless/tips/%s?";// 内参详情接口
	/**
	 * 优惠券列表
	 */
	public static final String COUPONS_LIST = HOST
			+ "/wireless/coupon/couponList/%s?us=%d&pageId=%d&d=%s&ps=%d";
	public static final String COUPONS_COUNT = HOST
			+ "/wireless/coupon/couponCount/%s?us=%d";// 优惠券数量
	/**
	 * Unlike COUPONS_LIST, the path slot here is %d; the five arguments are three integers, a
	 * string for d and an integer for ps.
	 */
	public static final String COUPONS_SERVICE = HOST
			+ "/wireless/coupon/couponLimit/%d?uc=%d&pageId=%d&d=%s&ps=%d";
	public static final String COUPONS_SERVICE_INTRODUCTION = Hosts.ITOUGU_JRJ_COM_CN
			+ "/coupon/appCouponHelp.jspa";// 优惠券说明

	/**
	 * The rank lists sit under /wireless/portfolio/masters with no VERSION segment, and take type,
	 * pn and ps as integers.
	 */
	public static final String MASTERS_GAGE_RANKLIST = HOST
			+ "/wireless/portfolio/masters/ranklist?type=%d&pn=%d&ps=%d";// 牛人排行榜
	public static final String MASTER_GAME_AGENCY_RANKLIST = HOST
			+ "/wireless/portfolio/masters/agency/ranklist?type=%d&pn=%d&ps=%d";// 机构排行榜
	public static final String MASTER_GAGE_AGENCY_INNERLIST = HOST
			+ "/wireless/portfolio/masters/agency/innerlist?code=%s&pn=%d&ps=%d";// 机构内牛人列表

}
