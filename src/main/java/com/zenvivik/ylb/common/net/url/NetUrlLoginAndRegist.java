/*
 * Static string constants, each made by joining a host prefix with a path. The SSO group is built
 * on SSO_HOST and the account group on API_HOST, so changing a host moves its whole group. The
 * addresses carry no parameters; request classes attach those themselves.
 */
package com.zenvivik.ylb.common.net.url;

/**
 * 账户（登录、注册、找回密码）相关接口地址。
 * SSO 通行证接口返回 resultCode/resultMsg（BaseResult），api 接口返回 retcode/msg（BaseNetResult）。
 */
public class NetUrlLoginAndRegist {
	// 通行证（SSO）
	public static final String SSO_HOST = Hosts.SSO_JRJ_COM_CN;
	/**
	 * SSO_HOST is read from Hosts when this class is initialised, so these three addresses take
	 * whatever value it has at that moment.
	 */
	public static final String CHECK_PHONE = SSO_HOST + "/passport/checkMobile.jsp";// 检查手机号是否已注册
	public static final String GET_VCODE = SSO_HOST + "/passport/sendMobileCode.jsp";// 获取短信验证码
	public static final String VERIFY_VCODE = SSO_HOST + "/passport/verifyMobileCode.jsp";// 校验短信验证码

	// 账户接口
	public static final String API_HOST = "https://api.example/api/user";
	public static final String CHECK_MOBILE_REGIST = API_HOST + "/checkmobile";// 手机号是否可注册
	public static final String LOGIN = API_HOST + "/login";// 手机号+密码登录
	public static final String WX_LOGIN = API_HOST + "/wxLogin";// 微信unionid登录
	public static final String SET_LOGIN_PWD = API_HOST + "/setLoginPwd";// 注册后设置登录密码
	public static final String LOGOUT = API_HOST + "/logout";// 退出登录
}
