/*
 * String constants that name analytics events for the log upload code. The values suit
 * LogUpdate.addPointLog, which takes an event id string and writes it as the first field of a stat
 * line in the local log file. Comments group the constants by screen or flow: one first-start
 * event, click events whose values start with click_, and path events whose values start with
 * path_. The class holds no state and no methods, so adding an event only means adding a constant
 * with a new, distinct value.
 */
package com.zenvivik.ylb.common.log;

/**
 * 日志上报支持类
 */
public class LogDataUtils {

    // 应用第一次启动点
    public static final String POINT_LOG_APP_FIRST_START = "app_first_start";

    // --------点击日志上报--------

    // 启动页
    public static final String POINT_LOG_CLICK_QIDONG = "click_qidong";
    // 1、登录注册页
    public static final String POINT_LOG_CLICK_DLZC_DLTAP = "click_dlzc_dltap";
    /**
     * A stat line stores only this string, so every constant needs a value no other constant uses,
     * or two different controls could not be told apart in the uploaded log.
     */
    public static final String POINT_LOG_CLICK_DLZC_ZC = "click_dlzc_zc";
    public static final String POINT_LOG_CLICK_WD_DL = "click_wd_dl";
    // 2、注册页
    public static final String POINT_LOG_CLICK_ZC_YYYZM = "click_zc_yyyzm";
    /**
     * The yyyzm and yyyzmb pair here appears again below with a zhmm stem, so identical suffixes
     * stay separable only by their stem.
     */
    public static final String POINT_LOG_CLICK_ZC_YYYZMB = "click_zc_yyyzmb";
    // 3、忘记密码
    public static final String POINT_LOG_CLICK_ZHMM_YYYZM = "click_zhmm_yyyzm";
    public static final String POINT_LOG_CLICK_ZHMM_YYYZMB = "click_zhmm_yyyzmb";
    // 首页
    // 1、底部导航栏
    public static final String POINT_LOG_CLICK_HQ = "click_hq";
    /**
     * The five values from here down share the click_ prefix with all other click events and
     * differ only in the last segment.
     */
    public static final String POINT_LOG_CLICK_ZIXUAN = "click_zixuan";
    public static final String POINT_LOG_CLICK_JIHUI = "click_jihui";
    public static final String POINT_LOG_CLICK_ZIXUN = "click_zixun";
    public static final String POINT_LOG_CLICK_WO = "click_wo";
    // 2、问顾
    public static final String POINT_LOG_CLICK_WENGU = "click_wengu";
    // 3、热点资讯
    public static final String POINT_LOG_CLICK_ZIXUN_MORE = "click_zixun_more";
    // 我的
    public static final String POINT_LOG_CLICK_WO_LEVEL2 = "click_wo_level2";
    /**
     * The wo_ values below extend the stem of POINT_LOG_CLICK_WO, so a search for click_wo in the
     * log also matches all of them.
     */
    public static final String POINT_LOG_CLICK_WO_ZIXUAN = "click_wo_zixuan";
    public static final String POINT_LOG_CLICK_WO_XIAOXI = "click_wo_xiaoxi";
    public static final String POINT_LOG_CLICK_WO_SHEZHI = "click_wo_shezhi";
    public static final String POINT_LOG_CLICK_TUICHU = "click_tuichu";
    public static final String POINT_LOG_CLICK_WO_JIJIN = "click_wo_jijin";
    public static final String POINT_LOG_CLICK_WO_ZIXUN = "click_wo_zixun";
    // 自选
    public static final String POINT_LOG_CLICK_JIEMI = "click_jiemi";
    // 问顾点击标签
    public static final String POINT_LOG_CLICK_WENGU_REMEN = "click_wengu_remen";
    /**
     * Each of these values begins with click_wengu_, the full value of POINT_LOG_CLICK_WENGU,
     * followed by a further segment.
     */
    public static final String POINT_LOG_CLICK_WENGU_TIWEN = "click_wengu_tiwen";
    public static final String POINT_LOG_CLICK_WENGU_HOT = "click_wengu_hot";
    public static final String POINT_LOG_CLICK_WENGU_NEW = "click_wengu_new";
    public static final String POINT_LOG_CLICK_WENGU_ZIXUAN = "click_wengu_zixuan";
    public static final String POINT_LOG_CLICK_WENGU_ZF = "click_wengu_zf";
    public static final String POINT_LOG_CLICK_WENGU_DF = "click_wengu_df";
    // 龙虎榜
    public static final String POINT_LOG_CLICK_LHB = "click_lhb";
    /**
     * These values sit under the same heading as POINT_LOG_CLICK_LHB but share no stem with it;
     * only the value text reaches the log.
     */
    public static final String POINT_LOG_CLICK_XINGU = "click_xingu";
    public static final String POINT_LOG_CLICK_24GONGSI = "click_24gongsi";
    public static final String POINT_LOG_CLICK_24YAOWEN = "click_24yaowen";

    // 咨询
    public static final String POINT_LOG_CLICK_ZIXUN_ZD = "click_zixun_zd";
    /**
     * Values here extend click_zixun_, as POINT_LOG_CLICK_ZIXUN_MORE does.
     */
    public static final String POINT_LOG_CLICK_ZIXUN_SHUJU = "click_zixun_shuju";
    public static final String POINT_LOG_CLICK_ZIXUN_ZXCP = "click_zixun_zxcp";
    // 自选数据接口
    public static final String POINT_LOG_CLICK_ZIJIN = "click_zijin";
    public static final String POINT_LOG_CLICK_WENDUJI = "click_wenduji";


    // --------路径日志上报-------
    // 模拟登陆注册
    public static final String POINT_LOG_PATH_ZC_XYB_OUT = "path_zc_xyb_out";
    /**
     * Path events use the path_ prefix, which keeps them distinct from click events stored in the
     * same file.
     */
    public static final String POINT_LOG_PATH_DLZC_DL_OUT = "path_dlzc_dl_out";
    // 账号未存在逻辑
    public static final String POINT_LOG_PATH_WSYHM_WCZC = "path_wsyhm_wczc";
    // 久置登录注册
    public static final String POINT_LOG_PATH_JZDLZC_IN = "path_jzdlzc_in";
    /**
     * This value shares its stem with the one above; only the _in or _out suffix tells the two
     * records apart.
     */
    public static final String POINT_LOG_PATH_JZDLZC_OUT = "path_jzdlzc_out";

}
