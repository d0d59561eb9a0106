package com.zenvivik.ylb.setting;

import android.text.TextUtils;

import com.zenvivik.ylb.common.log.LogUpdate;
import com.zenvivik.ylb.db.greendao.DadianEntity;
import com.zenvivik.ylb.db.greendao.utils.DadianEntityDaoUtil;

/**
 * 数据统计埋点 汇总
 */

public class DadianSetting {

    /******ylb******/
    public static final String ylb_app_first_start = "ylb_app_first_start";
    public static final String ylb_app_in = "ylb_app_in";
    public static final String ylb_app_out = "ylb_app_out";
    public static final String ylb_shouye_in = "ylb_shouye_in";
    public static final String ylb_shouye_out = "ylb_shouye_out";
    public static final String ylb_luru_jjss = "ylb_luru_jjss";
    public static final String ylb_luru_jjss_1 = "ylb_luru_jjss_1";
    /**
     * Value and identifier both use "clic", unlike most click events here; keep it as written so
     * stored names stay consistent.
     */
    public static final String ylb_clic_sy_sys = "ylb_clic_sy_sys"; //手势设置
    public static final String ylb_clic_sy_xx1 = "ylb_clic_sy_xx1";
    public static final String ylb_clic_sy_xx2 = "ylb_clic_sy_xx2";
    public static final String ylb_click_sybanner = "ylb_click_sybanner";
    public static final String ylb_click_sybanner_1 = "ylb_click_sybanner_1";
    public static final String ylb_click_syggt1 = "ylb_click_syggt1";
    public static final String ylb_click_syggt2 = "ylb_click_syggt2";
    public static final String ylb_click_qdin = "ylb_click_qdin"; //签到进入
    public static final String ylb_click_qdout = "ylb_click_qdout";  //签到退出
    public static final String ylb_click_qidong = "ylb_click_qidong";
    /**
     * The stored name ends with a literal "%" that the constant name leaves out; code matching on
     * names must use the string value, not the identifier.
     */
    public static final String ylb_click_nhsylt8 = "ylb_click_nhsylt8%";
    /**
     * As above, the value carries a trailing "%" that the identifier does not show.
     */
    public static final String ylb_click_nhsylt10 = "ylb_click_nhsylt10%";
    /**
     * The value contains ">" and "%", which the identifier spells as "gt"; anything keyed on the
     * text must use the value as written.
     */
    public static final String ylb_click_nhsygt10 = "ylb_click_nhsy>10%";
    /**
     * Ends in an underscore, so it reads as a prefix that callers complete with a suffix before
     * logging, not as a complete event name.
     */
    public static final String ylb_click_gn_ = "ylb_click_gn_";
    public static final String ylb_click_jjgn = "ylb_click_jjgn";
    public static final String ylb_click_jymx = "ylb_click_jymx";
    public static final String ylb_click_zsy = "ylb_click_zsy";
    public static final String ylb_click_zrsy = "ylb_click_zrsy";
    public static final String ylb_click_zje = "ylb_click_zje";
    public static final String ylb_click_t0jijin = "ylb_click_t0jijin";
    public static final String ylb_click_tx = "ylb_click_tx";  //提现
    public static final String ylb_click_cz = "ylb_click_cz";  //充值
    public static final String ylb_click_cp = "ylb_click_cp";
    public static final String ylb_click_more = "ylb_click_more";
    public static final String ylb_click_jjlb_gm = "ylb_click_jjlb_gm";  //基金列表 购买
    public static final String ylb_click_jjlb_gmxq = "ylb_click_jjlb_gmxq";  //基金列表 购买详情
    public static final String ylb_click_wyblb_gm = "ylb_click_wyblb_gm"; //网易宝列表 购买
    public static final String ylb_click_wyblb_gmxq = "ylb_click_wyblb_gmxq";  //网易宝列表 购买详情
    public static final String ylb_click_zx_ggt = "ylb_click_zx_ggt";  //资讯 高管说
    public static final String ylb_click_zx0 = "ylb_click_zx0";  //资讯 推荐
    public static final String ylb_click_sy = "ylb_click_sy";  //首页
    public static final String ylb_click_licai = "ylb_click_licai";  //理财
    public static final String ylb_click_zichan = "ylb_click_zichan";  //资产
    public static final String ylb_click_wode = "ylb_click_wode";  //我的
    public static final String ylb_click_zt = "ylb_click_zt";  //智投
    public static final String ylb_click_jj = "ylb_click_jj";  //基金
    public static final String ylb_click_zhuti = "ylb_click_zhuti";  //主题
    public static final String ylb_click_dl_zc = "ylb_click_dl_zc";  //注册
    public static final String ylb_click_dl_wjmm = "ylb_click_dl_wjmm";  //忘记密码
    public static final String ylb_click_dl = "ylb_click_dl";  //登录
    public static final String ylb_click_yqhy = "ylb_click_yqhy";  //邀请好友
    public static final String ylb_click_sy_hd1 = "ylb_click_sy_hd1";  //首页banner活动
    public static final String ylb_click_sy_hd2 = "ylb_click_sy_hd2";
    public static final String ylb_click_sy_hd3 = "ylb_click_sy_hd3";
    public static final String ylb_click_lxwm_dh = "ylb_click_lxwm_dh";  //联系我们 电话
    public static final String ylb_click_lxwm_yx = "ylb_click_lxwm_yx";  //联系我们 邮箱
    public static final String ylb_click_jxwyb1 = "ylb_click_jxwyb1";  //首页推荐网易宝1
    public static final String ylb_click_jxwyb2 = "ylb_click_jxwyb2";  //首页推荐网易宝2
    public static final String ylb_click_jxwyb3 = "ylb_click_jxwyb3";  //首页推荐网易宝3
    public static final String ylb_click_jxjj1 = "ylb_click_jxjj1";  //首页推荐基金1
    public static final String ylb_click_jxjj2 = "ylb_click_jxjj2";  //首页推荐基金2
    public static final String ylb_click_jxjj3 = "ylb_click_jxjj3";  //首页推荐基金3
    public static final String ylb_click_jxjj4 = "ylb_click_jxjj4";  //首页推荐基金4
    public static final String ylb_click_cptj1 = "ylb_click_cptj1";  //产品推荐页面 网易宝列表
    public static final String ylb_click_cptj2 = "ylb_click_cptj2";  //产品推荐页面 基金列表
    public static final String ylb_click_jjbanner = "ylb_click_jjbanner";  //基金 banner
    public static final String ylb_click_jj_more = "ylb_click_jj_more";  //基金 查看更多
    public static final String ylb_click_jjlc_ss = "ylb_click_jjlc_ss";  //基金 搜索
    public static final String ylb_click_jj_ltthisy = "ylb_click_jj_ltthisy";  //基金 今年以来涨幅
    public static final String ylb_click_jj_lt1m = "ylb_click_jj_lt1m";  //基金 近1月以来涨幅
    public static final String ylb_click_jj_lt1y = "ylb_click_jj_lt1y";  //基金 近1年以来涨幅
    public static final String ylb_click_jj_lt1w = "ylb_click_jj_lt1w";  //基金 近1周以来涨幅
    public static final String ylb_click_jj_lt3m = "ylb_click_jj_lt3m";  //基金 近3月以来涨幅
    public static final String ylb_click_jj_qrnh = "ylb_click_jj_qrnh";  //基金 七日年化收益率
    public static final String ylb_click_jj_wfsy = "ylb_click_jj_wfsy";  //基金 万份收益
    public static final String ylb_click_jjlx_qb = "ylb_click_jjlx_qb";  //基金 全部
    public static final String ylb_click_jjlx_gpx = "ylb_click_jjlx_gpx";  //基金 股票型
    public static final String ylb_click_jjlx_zsx = "ylb_click_jjlx_zsx";  //基金 指数型
    public static final String ylb_click_jjlx_hbx = "ylb_click_jjlx_hbx";  //基金 货币型
    public static final String ylb_click_jjlx_zqx = "ylb_click_jjlx_zqx";  //基金 债券型
    public static final String ylb_click_jjlx_lcx = "ylb_click_jjlx_lcx";  //基金 理财型
    public static final String ylb_click_jjlx_hhx = "ylb_click_jjlx_hhx";  //基金 混合型
    public static final String ylb_click_jjlx_qdii = "ylb_click_jjlx_qdii";  //基金 QDII
    public static final String ylb_click_jjlx_etf = "ylb_click_jjlx_etf";  //基金 ETF联接
    public static final String ylb_click_jjlx_bbx = "ylb_click_jjlx_bbx";  //基金 保本型
    public static final String ylb_click_fmlc = "ylb_click_fmlc";  //分母理财
    /**
     * The value reads "ylb_clic_" (no "k") while the identifier says "click"; reports must match
     * the value, and changing it would split this event's history under two names.
     */
    public static final String ylb_click_fmlc_qqbtqd = "ylb_clic_fmlc_qqbtqd";  //分母理财 签署保密协议（签署并提交）
    public static final String ylb_click_zc_wyb = "ylb_click_zc_wyb";  //资产 网易宝
    public static final String ylb_click_zc_jj = "ylb_click_zc_jj";  //资产 基金
    public static final String ylb_click_zc_jjzh = "ylb_click_zc_jjzh";
    public static final String ylb_click_zc_qrb = "ylb_click_zc_qrb";
    public static final String ylb_click_zc_wd = "ylb_click_zc_wd";
    public static final String ylb_click_zc_yqb = "ylb_click_zc_yqb";
    public static final String ylb_click_zc_zztg = "ylb_click_zc_zztg";  //资产 追踪投顾
    public static final String ylb_click_zcrl = "ylb_click_zcrl";  //资产 查看人气榜
    public static final String ylb_click_zc_1 = "ylb_click_zc_1";  //资产  自选投顾1
    public static final String ylb_click_zc_2 = "ylb_click_zc_2";  //资产  自选投顾2
    public static final String ylb_click_zc_3 = "ylb_click_zc_3";  //资产  自选投顾3
    public static final String ylb_click_wdzc1 = "ylb_click_wdzc1";     //我的 资产1
    public static final String ylb_click_wdzc2 = "ylb_click_wdzc2";     //我的 资产2
    public static final String ylb_click_wdzc3 = "ylb_click_wdzc3";     //我的 资产3
    public static final String ylb_click_wd_bzzx = "ylb_click_wd_bzzx"; //我的 帮助中心
    public static final String ylb_click_wd_aqbz = "ylb_click_wd_aqbz"; //我的 安全保障
    public static final String ylb_click_wd_ptxx = "ylb_click_wd_ptxx"; //我的 平台信息
    public static final String ylb_click_wd_lxwm = "ylb_click_wd_lxwm"; //我的 联系我们
    public static final String ylb_click_wd_gywm = "ylb_click_wd_gywm";    //我的 关于我们
    public static final String ylb_click_wd_khxy = "ylb_click_wd_khxy";    //我的 开户协议
    public static final String ylb_click_wd_dl = "ylb_click_wd_dl";     //我的 登录 退出登录
    public static final String ylb_click_wd_fxpc = "ylb_click_wd_fxpc"; //我的 风险评测
    public static final String ylb_click_wd_yqhy = "ylb_click_wd_yqhy"; //我的 邀请好友
    public static final String ylb_click_wd_yhk = "ylb_click_wd_yhk";   //我的 银行卡
    public static final String ylb_click_wd_yhj = "ylb_click_wd_yhj";   //我的 优惠劵
    public static final String ylb_click_wd_ad = "ylb_click_wd_ad";   //我的 广告banner
    public static final String ylb_click_wd_zhaq = "ylb_click_wd_zhaq";   //我的 账户安全
    public static final String ylb_click_wdkf = "ylb_click_wdkf";       //我的 客服
    public static final String ylb_click_ss_ggy = "ylb_click_ss_ggy";     //搜索 高管说
    public static final String ylb_click_nhsy_qb = "ylb_click_nhsy_qb";    //年化收益 全部
    /**
     * The value ends in a literal "%" that is not in the identifier.
     */
    public static final String ylb_click_nhsy_lt6 = "ylb_click_nhsy_lt6%";     //年化收益 6%以下
    public static final String ylb_click_tzqx_qb = "ylb_click_tzqx_qb";    //投资期限 全部
    public static final String ylb_click_tzqx_lt90 = "ylb_click_tzqx_lt90";     //投资期限 90天以下
    public static final String ylb_click_tzqx_lt180 = "ylb_click_tzqx_lt180";    //投资期限 90-180天
    public static final String ylb_click_tzqx_lt365 = "ylb_click_tzqx_lt365";     //投资期限 180-365天
    /**
     * The value contains ">" where the identifier says "gt".
     */
    public static final String ylb_click_tzqx_gt365 = "ylb_click_tzqx_>365";     //投资期限 365天以上（含365）
    public static final String ylb_click_tzfx_qb = "ylb_click_tzfx_qb";    //基金投资范围 全部
    public static final String ylb_click_tzfx_zfx = "ylb_click_tzfx_zfx";     //基金投资范围 直投型（投资范围为公司直接购买的境内非上市债权类项目）
    public static final String ylb_click_tzfx_gfx = "ylb_click_tzfx_gfx";    //基金投资范围 债投型（投资范围为公募类资管计划份额的基金产品）
    public static final String ylb_click_tzfx_dfx = "ylb_click_tzfx_dfx";     //基金投资范围 定制项目(自投项目、担保公司承诺回购项目，担保方须提供相关担保函件)
    public static final String ylb_click_jjtj = "ylb_click_jjtj";     //基金推荐
    public static final String ylb_click_jxjj = "ylb_click_jxjj";     //精选基金
    public static final String ylb_click_wyb_more = "ylb_click_wyb_more";     //网易宝 查看更多
    public static final String ylb_click_sy_wyb = "ylb_click_sy_wyb";  //理财页面 网易宝
    public static final String ylb_click_sy_jijin = "ylb_click_sy_jijin";  //理财页面 基金
    public static final String ylb_click_sy_yqb = "ylb_click_sy_yqb";  //理财页面 现金宝
    /**
     * Shares the "ylb_click_sy_" prefix with the finance page events below but is a separate name;
     * keep values distinct, since stored records are told apart only by this string.
     */
    public static final String ylb_click_sy_zn = "ylb_click_sy_zn";
    public static final String ylb_click_sy_jjtj1 = "ylb_click_sy_jjtj1";  //理财页面 基金推荐1
    public static final String ylb_click_sy_jjtj2 = "ylb_click_sy_jjtj2";  //理财页面 基金推荐2
    public static final String ylb_click_sy_jjtj3 = "ylb_click_sy_jjtj3";  //理财页面 基金推荐3
    public static final String ylb_click_sy_jjtj4 = "ylb_click_sy_jjtj4";  //理财页面 基金推荐4
    public static final String ylb_click_sy_ss = "ylb_click_sy_ss";  //理财页面 搜索
    public static final String ylb_click_sy_tj1 = "ylb_click_sy_tj1";  //理财页面 推荐
    public static final String ylb_click_sy_tj2 = "ylb_click_sy_tj2";
    public static final String ylb_click_sy_tj3 = "ylb_click_sy_tj3";
    public static final String ylb_click_sy_bn = "ylb_click_sy_bn";          //理财页面 banner
    public static final String ylb_click_xx1 = "ylb_click_xx1";
    public static final String ylb_click_xx2 = "ylb_click_xx2";
    public static final String ylb_click_xx_tz = "ylb_click_xx_tz";  //资产页面 消息 特殊通知
    public static final String ylb_click_xx_gg = "ylb_click_xx_gg";  //资产页面 消息 网易现金宝
    public static final String ylb_click_xx_kq = "ylb_click_xx_kq";  //资产页面 消息 网易宝宝
    public static final String ylb_click_xx_kf = "ylb_click_xx_kf";  //资产页面 消息 网易客服
    public static final String ylb_click_xx_hd = "ylb_click_xx_hd";  //资产页面 消息 网易黄金
    public static final String ylb_click_licai_wd = "ylb_click_licai_wd";  //资产页面 网易定期
    public static final String ylb_click_licai_dq = "ylb_click_licai_dq";  //资产页面 活动
    public static final String ylb_click_licai_ss = "ylb_click_licai_ss";  //资产页面 搜索
    public static final String ylb_click_licai_wyb = "ylb_click_licai_wyb";  //资产页面 现金宝
    public static final String ylb_click_licai_jijin = "ylb_click_licai_jijin";  //资产页面 基金
    public static final String ylb_licai_in = "ylb_licai_in";    //理财进入
    public static final String ylb_licai_out = "ylb_licai_out";  //理财退出
    public static final String ylb_click_zhuti1 = "ylb_click_zhuti1";  //主题 余额宝
    /**
     * The identifier suggests a range, but the value is only the prefix "ylb_click_zn_", which
     * callers complete with a suffix.
     */
    public static final String ylb_click_zn_3_6 = "ylb_click_zn_";  //智能数字
    public static final String ylb_click_zn = "ylb_click_zn";   //主题 智能稳健 推荐
    public static final String ylb_click_zn_zn = "ylb_click_zn_zn";  //智能组合 组成合约
    public static final String ylb_click_zn_zt = "ylb_click_zn_zt";  //智能组合 查看走势
    public static final String ylb_click_zn_gd = "ylb_click_zn_gd";  //智能组合 了解更多
    public static final String ylb_click_zn_zntg = "ylb_click_zn_zntg";  //智能组合 智能组合 - 投顾页面
    public static final String ylb_click_yj_tj = "ylb_click_yj_tj";
    public static final String ylb_click_fmkh_sjh = "ylb_click_fmkh_sjh";  //开通账户 输入手机号
    public static final String ylb_click_fmkh_yzm = "ylb_click_fmkh_yzm";  //开通账户 输入验证码
    public static final String ylb_click_fmkh_1 = "ylb_click_fmkh_1";  //开通账户 校验银行卡
    public static final String ylb_click_fmkh_2 = "ylb_click_fmkh_2";  //开通账户 校验验证码
    public static final String ylb_click_fmkh_share = "ylb_click_fmkh_share";  //开通账户 成功开户 - 立即分享
    public static final String ylb_click_fmkh_lxkf = "ylb_click_fmkh_lxkf";  //开通账户 成功开户 - 联系客服
    public static final String ylb_click_fmkh_call = "ylb_click_fmkh_call";  //开通账户 成功开户 - 退出
    public static final String ylb_click_jjrd = "ylb_click_jjrd";  //基金 基金热点
    public static final String ylb_click_bqsjh = "ylb_click_bqsjh";  //保全TA修改手机号 保全TA修改手机号输入页面
    public static final String ylb_click_bqsjh_qr = "ylb_click_bqsjh_qr";  //保全TA修改手机号 提交保全
    public static final String ylb_click_gg_xq = "ylb_click_gg_xq";  //活动广告 活动详情
    public static final String ylb_click_gg_lb = "ylb_click_gg_lb";  //活动广告 活动列表
    public static final String ylb_click_sz = "ylb_click_sz";         //设置
    public static final String ylb_click_tuichu = "ylb_click_tuichu";  //设置 退出
    public static final String ylb_click_szjymm_wcsz = "ylb_click_szjymm_wcsz";  //设置交易密码 完成设置
    public static final String ylb_click_smrz_zbsm = "ylb_click_smrz_zbsm";  //设置 非实名的状态 重新上传
    public static final String ylb_click_smrz_wcsm = "ylb_click_smrz_wcsm";  //设置 非实名的状态 完成实名
    public static final String ylb_click_tc_xinin = "ylb_click_tc_xinin";  //弹出层 新用户 进入
    public static final String ylb_click_tc_xinout = "ylb_click_tc_xinout";  //弹出层 新用户 退出
    public static final String ylb_click_tc_oldin = "ylb_click_tc_oldin";  //弹出层 老用户 进入
    public static final String ylb_click_tc_oldout = "ylb_click_tc_oldout";  //弹出层 老用户 退出
    public static final String ylb_click_sz_tc = "ylb_click_sz_tc";  //设置 退出登录
    public static final String ylb_click_yhq = "ylb_click_yhq";  //优惠券
    public static final String ylb_click_znzt_share = "ylb_click_znzt_share";  //智能 组合-走势 立即分享
    /**
     * This comment and the one on ylb_click_cplx_yhbx give the same label, but the stored values
     * differ, so the two events stay separate.
     */
    public static final String ylb_click_cplx_qiye = "ylb_click_cplx_qiye";  //产品类型 保本
    public static final String ylb_click_cplx_xdjg = "ylb_click_cplx_xdjg";  //产品类型 管理
    public static final String ylb_click_cplx_qb = "ylb_click_cplx_qb";  //产品类型 全部
    public static final String ylb_click_cplx_yhbx = "ylb_click_cplx_yhbx";  //产品类型 保本
    /**
     * Push events use the "ylbpush_" prefix with no underscore after "ylb", so filters on "ylb_"
     * do not catch them.
     */
    public static final String ylbpush_launch = "ylbpush_launch";           //推送统计 进入app
    public static final String ylbpush_h5 = "ylbpush_h5";               //推送统计 推送弹窗
    public static final String ylb_click_symini = "ylb_click_symini";       //首页悬浮入口

    /**
     * 保存数据
     *
     * @param name
     * @param other
     */
    public static void saveDadian(String name, String other) {
        // A null or empty event name is dropped silently, so nothing is stored for it; callers get
        // no signal that the event was skipped.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Each call builds one new entity and saves it, so logging the same name twice stores two
        // separate records rather than merging them.
        DadianEntity dadianEntity = new DadianEntity();
        dadianEntity.setD_name(name);
        // Every new record starts with result "0"; the result field is a string, not a number.
        dadianEntity.setD_result("0");
        // Time is stored as a decimal string of epoch milliseconds from the device clock, for
        // example "1700000000000", so ordering by this column as text only matches time order
        // while all values have the same digit count.
        dadianEntity.setD_time("" + System.currentTimeMillis());
        // A null or empty extra value is stored as "", so the stored other field is never null for
        // records written here.
        if (TextUtils.isEmpty(other)) {
            dadianEntity.setD_other("");
        } else {
            dadianEntity.setD_other(other);
        }
        // The write goes through the shared DAO helper instance on the calling thread; this method
        // adds no batching or retry, so any failure from the save reaches the caller.
        DadianEntityDaoUtil.getInstance().saveDadianEntity(dadianEntity);
        LogUpdate.getInstance().addPointLog(name);

    }


}
