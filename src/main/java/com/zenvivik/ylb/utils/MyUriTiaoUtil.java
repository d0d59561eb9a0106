package com.zenvivik.ylb.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.db.greendao.FundInfoEntity;
import com.zenvivik.ylb.db.greendao.utils.FundInfoDaoUtils;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.account.VerifyCodeFragment;
import com.zenvivik.ylb.module.bank.BankSelectListFragment;
import com.zenvivik.ylb.module.push.MyNotificationUtil;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.activity.MainActivity;
import com.zenvivik.ylb.ui.fragment.FundDetailsFragment;
import com.zenvivik.ylb.ui.fragment.FundFragment;

import org.json.JSONObject;

/**
 * 调转模块 ，处理内部页面调转
 *
 */
public class MyUriTiaoUtil {

    public static final String TAG = "MyUriTiaoUtil";

    /**
     * Dispatches on a host and path already split out of a URI. isgoMain only matters when
     * MainActivity has to be launched, and quer is the full original link, forwarded for the web
     * fallback in processDataJson.
     */
    public static void processUri(Context context, String host, String path,
                                  String query, boolean isgoMain, String quer) {
        // Host and path compare case-insensitively, so NATIVE and /TAB3 also match.
        if ("native".equalsIgnoreCase(host)) {
            // Path numbers differ from tab indexes: /tab0 goes to 0, /tab2 to 1, /tab3 to 2 and
            // /tab4 to 3.
            if ("/tab0".equalsIgnoreCase(path)) {
                gotoHomeTheTab(context, 0, isgoMain);
            } else if ("/tab1".equalsIgnoreCase(path)) {
            } else if ("/tab2".equalsIgnoreCase(path)) {
                gotoHomeTheTab(context, 1, isgoMain);
            } else if ("/tab3".equalsIgnoreCase(path)) {
                gotoHomeTheTab(context, 2, isgoMain);
            } else if ("/tab4".equalsIgnoreCase(path)) {
                gotoHomeTheTab(context, 3, isgoMain);
            }
        } else if ("dl".equalsIgnoreCase(host)) {
            // Only the first data= pair is used, so a query like a=1&data=X&data=Y passes X and
            // ignores Y.
            if (!TextUtils.isEmpty(query)) {
                String[] splits = query.split("&");
                for (String split : splits) {
                    if (split.startsWith("data=")) {
                        // substring(5) drops the five characters of the data= prefix.
                        processDataJson(context, split.substring(5), quer);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理MainActivity收到的Intent中的uri
     *
     * @param context
     * @param intent
     */
    public static void handleMainActivityNewIntent(Context context,
                                                   Intent intent) {
        // Returns silently when there is no context, intent or URI.
        if (context == null || intent == null || intent.getData() == null) {
            return;
        }
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                String url = uri.toString();
                if (!TextUtils.isEmpty(url)) {
                    // Goes through the three-argument processMyScheme with isGoMain false.
                    MyUriTiaoUtil.processMyScheme(context, url, false);
                }
                // The DadianSetting entry is saved after routing, with the raw URI string as its
                // value, even when routing did nothing.
                DadianSetting.saveDadian("ylbpush_h5", uri.toString());
            } else {
                DadianSetting.saveDadian("ylbpush_launch", "");
            }
        } catch (Exception e) {

        }
    }

    /**
     * data json 处理
     *
     * @param context
     * @param dataStr
     */
    private static void processDataJson(Context context, String dataStr, String quer) {
        // An empty payload is ignored.
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }
        try {
            // Android Base64 throws IllegalArgumentException on malformed input, and that
            // exception ends up in the catch below with no screen opened.
            byte[] jsonURLSafeByteData = Base64.decode(dataStr,
                    Base64.DEFAULT);
            // Bytes are turned into text with the platform default charset.
            String jsonDecodeStr = new String(jsonURLSafeByteData);

            if (!TextUtils.isEmpty(jsonDecodeStr)) {

                JSONObject jsonResult = new JSONObject(jsonDecodeStr);
                // getString throws JSONException when function is missing, which ends processing
                // silently through the catch.
                String function = jsonResult.getString("function");
                JSONObject params = jsonResult.optJSONObject("params");

                if ((!TextUtils.isEmpty(function))) {
                    // Function names match case-insensitively, except fintech_vip, which needs
                    // exact case. Web-page functions build a fixed portal URL and append fund or
                    // encryptId from params where needed. The topic_* functions pass the params id
                    // with a type index: 0 for topic_fund, 1 for topic_wyb_list and 2 for
                    // topic_qs_list.
                    if ("jjcpy".equalsIgnoreCase(function)) {
                        /*基金产品页*/
                        WebViewActivity.gotoWebViewActivity(context, "", "https://portal.example/m/archives/fund/" +
                                params.optString("fund"), false);

                    } else if ("wybcpy".equalsIgnoreCase(function)) {
                        /*wyb产品页*/
                        WebViewActivity.gotoWebViewActivity(context, "", "https://portal.example/m/wyb/contract/detail.do?encryptId="
                                + params.optString("encryptId"), false);

                    } else if ("wdcpy".equalsIgnoreCase(function)) {
                        /*网贷产品页*/
                        WebViewActivity.gotoWebViewActivity(context, "", "https://portal.example/m/net_loan/product_detail.do?encryptId=" +
                                params.optString("encryptId"), false);

                    } else if ("fintech_vip".equals(function)) {
                        /*lingxi详情页*/
                        WebViewActivity.gotoWebViewActivity(context, "", "https://portal.example/m/lingxi/detail.do", false);

                    } else if ("qrbcpy".equalsIgnoreCase(function)) {
                        /*qrb产品页*/
                        WebViewActivity.gotoWebViewActivity(context, "", "https://portal.example/m/qrb/product_detail.do", false);

                    } else if ("zntgcpy".equalsIgnoreCase(function)) {
                        /*智能投顾页面*/
                        WebViewActivity.gotoWebViewActivity(context, "", "https://portal.example/m/fintech/risk_init.do", false);

                    } else if ("fmlccpy".equalsIgnoreCase(function)) {
                        /*fmlc产品页*/
                        WebViewActivity.gotoWebViewActivity(context, "", "https://portal.example/m/parent/index.do", false);

                    } else if ("topic_fund_group".equalsIgnoreCase(function)) {
                        //智能组合专题页
                        MyTiaoUtil.goZnZhuanTi(context, params.optString("categoryID"), "");
                    } else if ("topic_fund".equalsIgnoreCase(function)) {
                        //基金专题页
                        MyTiaoUtil.goZhuanTi(context, params.optString("subjectId"), 0);
                    } else if ("topic_qs_list".equalsIgnoreCase(function)) {
                        //qs专题页
                        MyTiaoUtil.goZhuanTi(context, params.optString("subjectId"), 2);
                    } else if ("topic_wyb_list".equalsIgnoreCase(function)) {
                        //wyb专题页
                        MyTiaoUtil.goZhuanTi(context, params.optString("subjectId"), 1);
                    } else if ("yqb_product_page".equalsIgnoreCase(function)) {
                        //yqb产品页
                        MyTiaoUtil.goYqb(context, null);
                    } else if ("yqb_account_page".equalsIgnoreCase(function)) {
                        //yqb我的页
                        MyTiaoUtil.goMyYqb(context, null);
                    } else if ("fund_market".equalsIgnoreCase(function)) {
                        //基金市场
                        MyTiaoUtil.goFundMarket(context, params.optInt("typeIndex"));
                    } else if ("user_msg_center".equalsIgnoreCase(function)) {
                        //消息中心
                        MyTiaoUtil.goMessageCenter(context);
                    } else if ("toggle_tab".equalsIgnoreCase(function)) {
                        //切换主页面tab及其子tab
                        int tabNum = params.optInt("tabIndex");
                        // optInt returns 0 for a missing key, so absent indexes select the first
                        // tab and the first sub-tab.
                        int subTabNUm = params.optInt("subTabIndex");

                        // The main-tab broadcast is sent before the sub-tab broadcast.
                        MyBroadcastManager.gotoHomeTab(context, tabNum);
                        MyBroadcastManager.goSubTab(context, subTabNUm);

                    } else {//不认识的就处理H5页面
                        // An unknown function opens quer as a web page only when it starts with
                        // http.
                        if (!TextUtils.isEmpty(quer) && quer.startsWith("http")) {
                            WebViewActivity.gotoWebViewActivity(context, "", quer.replace("jrjylb://", "").replace("jrjylb=", ""), false);
                        }
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 自己的Scheme
     *
     * @param url
     * @return
     */
    public static boolean isProcessJrjylb(Context context, String url) {
        // Prefix checks here are case-sensitive, unlike the host matching in processJrjylb, and
        // url must be non-null.
        if (url.startsWith("yyrich://")) {
            return true;
        }
        if (url.startsWith("jrjylb://native")) {
            return true;
        }
        if (url.startsWith("jrjylb://dl")) {
            return true;
        }
        // The parameter may appear anywhere, so an ordinary web URL that carries jrjylb= also
        // counts as an own-scheme link.
        if (url.contains("jrjylb=")) {
            return true;
        }
        return false;
    }

    /**
     * 自己的Scheme处理
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean processJrjylb(Context context, String url,
                                        boolean isGoMain, String quer) {
        // Returns true whenever nothing throws, including unknown hosts that only show the upgrade
        // toast; it returns false only on an exception.
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // backUrl is read once for every host and is null when absent.
            String backUrl = uri.getQueryParameter("backUrl");
            if ("login".equalsIgnoreCase(host)) {
                // The login, auth, set-password and face branches all pass the literal
                // "WebViewActivity" together with backUrl.
                LoginFragment.launch(context, "WebViewActivity", backUrl);
            } else if ("auth".equalsIgnoreCase(host)) {
                UserNeedUtil.isGoNeedRealName(context, "WebViewActivity", backUrl, false);
            } else if ("tab_licai".equalsIgnoreCase(host)) {
                // tab_licai always goes to home tab 1 with isGoMain false, whatever argument was
                // passed.
                gotoHomeTheTab(context, 1, false);
            } else if ("fund_homepage".equalsIgnoreCase(host)) {
                goFundHome(context);
            } else if ("fund_market".equalsIgnoreCase(host)) {
                MyTiaoUtil.goFundMarket(context, 0);
            } else if ("fund_detail".equalsIgnoreCase(host)) {
                //jrjylb://fund_detail?fundCode=1233&backUrl=fdsfds
                String fundCode = uri.getQueryParameter("fundCode");
                // fundCode is appended as read from the query.
                WebViewActivity.gotoWebViewActivity(context, "", "https://portal.example/m/archives/fund/" +
                        fundCode, false);
            } else if ("forget_trade_pwd".equalsIgnoreCase(host)) {
                // The reset flow takes the mobile number from the UserInfo singleton.
                VerifyCodeFragment.launch(context, UserInfo.getInstance()
                        .getMobile(), false, "ResetTransactonPsw", null,
                        backUrl, null);

            } else if ("set_trade_pwd".equalsIgnoreCase(host)) {
                UserNeedUtil.isGoNeedSetTransPsw(context, "WebViewActivity", backUrl);
            } else if ("bind_bankcard".equalsIgnoreCase(host)) {
                // The bank list opens only when isGoNeedBangka returns false.
                if (!UserNeedUtil.isGoNeedBangka(context)) {
                    BankSelectListFragment.launch(context, backUrl);
                }
            } else if ("face".equalsIgnoreCase(host)) {
                String orgId = uri.getQueryParameter("orgid");
                String vertifyWay = uri.getQueryParameter("faceVerifyWay");
                String productcode = uri.getQueryParameter("productcode");
                // lastBackUrl is passed through MyUtil.transferredStr and appended as a lasturl
                // parameter. For example, backUrl b and lastBackUrl x give b&lasturl= followed by
                // the transformed x.
                UserNeedUtil.isGoNeedFmFace(context, orgId, productcode, vertifyWay, "WebViewActivity", backUrl + "&lasturl=" + MyUtil.transferredStr(uri.getQueryParameter("lastBackUrl")));
            } else if ("dl".equalsIgnoreCase(host) || "native".equalsIgnoreCase(host)) {
                // yyrich://dl?data=<base64 json {function, params}>, yyrich://native/tabN
                processUri(context, host, uri.getPath(), uri.getQuery(), isGoMain, quer);
            } else {//先弹出提示
                // The toast is shown with the application instance rather than the passed context.
                Toast.makeText(MyApplication.getInstance(), "快去升级到最新版本体验新功能吧", Toast.LENGTH_SHORT).show();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * accessToken失效
     *
     * @param url
     * @return
     */
    public static boolean isAccessTokenInvalid(String url) {
        // Only the host is checked, case-insensitively, so any scheme with host accessTokenInvalid
        // returns true.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if ("accessTokenInvalid".equalsIgnoreCase(host)) {
            return true;
        }
        return false;
    }

    /**
     * scheme处理过程返回是否是自己的scheme，所有的都要从这里进入 ，
     *
     * @param context
     * @param url
     * @param isGoMain 如果是自己的，需要打开HomeTabs页
     * @return
     */
    public static boolean processMyScheme(Context context, String url,
                                          boolean isGoMain, String quer) {
        // Returns false for a null context or an empty URL.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // The URL is trimmed before the prefix checks so that leading whitespace cannot hide the
        // scheme.
        url = url.trim();
        //自己的schema
        //检测是否是需要处理的

        if (url.startsWith("yyrich://")) {
            // The URL itself is also passed as quer.
            return processJrjylb(context, url, isGoMain, url);
        }

        if (url.contains("jrjylb=")) {
            // Without a ?, indexOf returns -1 and the substring starts at 0, so the whole URL is
            // scanned.
            int index = url.indexOf("?");
            String params = url.substring(index + 1, url.length());
            String[] splits = params.split("&");
            // Stays empty when no &-separated pair starts with jrjylb=. processJrjylb then parses
            // an empty URI with a null host, shows the upgrade toast and returns true.
            String backSchema = "";
            for (String split : splits) {
                if (split.startsWith("jrjylb=")) {
                    backSchema = split.substring("jrjylb=".length());
                    break;
                }
            }
            boolean isMySchme = processJrjylb(context, backSchema, isGoMain, url);
            return isMySchme;
        }
        // Other http and https URLs open in WebViewActivity and count as handled; anything else
        // returns false.
        if (url.startsWith("http")) {
            WebViewActivity.gotoWebViewActivity(context, "", url, false);
            return true;
        }
        return false;
    }

    /**
     * scheme处理过程返回是否是自己的scheme，所有的都要从这里进入 ，
     *
     * @param context
     * @param url
     * @param isGoMain 如果是自己的，需要打开HomeTabs页
     * @return
     */
    public static boolean processMyScheme(Context context, String url,
                                          boolean isGoMain) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.trim();
        //自己的schema
        //检测是否是需要处理的

        if (url.startsWith("yyrich://")) {
            return processJrjylb(context, url, isGoMain, url);
        }

        if (url.contains("jrjylb=")) {
            int index = url.indexOf("?");
            String params = url.substring(index + 1, url.length());
            String[] splits = params.split("&");
            String backSchema = "";
            for (String split : splits) {
                if (split.startsWith("jrjylb=")) {
                    backSchema = split.substring("jrjylb=".length());
                    break;
                }
            }
            boolean isMySchme = processJrjylb(context, backSchema, isGoMain, url);
            return isMySchme;
        }
        // Host and path go to processUri with the still-encoded query, so a data= value keeps any
        // percent-escapes.
        if (url.startsWith("jrjylb://native") || url.startsWith("jrjylb://dl")) {
            Uri uri = Uri.parse(url);
            processUri(context, uri.getHost(), uri.getPath(), uri.getEncodedQuery(), isGoMain, url);
            return true;
        }
        if (url.startsWith("http")) {
            WebViewActivity.gotoWebViewActivity(context, "", url, false);
            return true;
        }
        return false;
    }

    /**
     * 打开基金详情页
     */
    public static void openFundDetails(Context context, String fundCode) {
        // The fund is looked up by code in the local FundInfo store.
        FundInfoEntity fundInfo = FundInfoDaoUtils.getInstance()
                .getFundInfoByCode(fundCode);
        // Details open only when the fund is found locally and its getT code is not "10";
        // otherwise nothing happens.
        if (fundInfo != null
                && (!fundInfo.getT().equals("10"))) {
            Bundle bundle = new Bundle();
            bundle.putString("fundCode", fundCode);
            bundle.putString("fundType", fundInfo.getT());
            // Concatenating with "" turns the getPt value into a string for the bundle.
            bundle.putString("productType", fundInfo.getPt() + "");
            FundDetailsFragment.launch(context, bundle);
        }
    }

    /**
     * 调转的某个tab
     *
     * @param tabNum 主页面tab序号
     */
    public static void gotoHomeTheTab(Context context, int tabNum, boolean isGoMain) {
        // A null context makes this a no-op.
        if (context == null) {

            return;
        }
        // With no live MainActivity, one is launched with isGoMain and the tab; otherwise the tab
        // switch is broadcast to the running instance.
        if (MyApplication.getInstance().getMainActivity() == null) {
            MainActivity.launch(context, isGoMain, tabNum);
        } else {
            //直接调转
            MyBroadcastManager.gotoHomeTab(context, tabNum);
        }
    }

    /**
     * 基金主页
     */
    public static void goFundHome(Context context) {
        // Hosts FundFragment in SingleFragmentActivity, so context must be non-null.
        context.startActivity(SingleFragmentActivity.createIntent(context, "FundFragment", "", 0, FundFragment.class, null));


    }

    /**
     * 发送需要自动打开app的通知
     */
    public static void sendOpenMainApp(Context context, Uri uri) {
        if (context == null) {
            return;
        }
        // Starts the intent built by MyNotificationUtil for the given URI directly, without
        // posting anything.
        context.startActivity(MyNotificationUtil.getOpenMainAppIntent(context, uri));

    }

    /**
     * 是否拦截基金详情单独页面
     */
    public static boolean interceptFundDetailPage(Context context, String fundCode) {
        // Always returns false and ignores both arguments.
        return false;
    }
}
