/*
 * Checks how MyUriTiaoUtil routes links: yyrich links by host, page links carrying a yyrich link
 * in their jrjylb parameter, jrjylb links whose data parameter is Base64 JSON naming a function,
 * and plain web links. Every link is sent from one host activity. The screen it started is read
 * back from that host's queued intents and reduced to a short name by started(), so assertions
 * compare plain strings. Links that need a user lead to the login fragment first.
 */
package com.zenvivik.ylb.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.AccountTesting;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.db.greendao.DadianEntity;
import com.zenvivik.ylb.db.greendao.utils.DadianEntityDaoUtil;
import com.zenvivik.ylb.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Deep links (scheme yyrich, and jrjylb links inside pages) and where each one leads. */
@RunWith(RobolectricTestRunner.class)
public class MyUriTiaoUtilTest {

    /**
     * Created fresh for each test; every link is processed against it, and its intent queue is
     * what started() reads.
     */
    private Activity host;

    @Before
    public void setUp() {
        AppDriver.backend();
        UserInfo.getInstance().setLoginToken("");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** the screen the link started: the fragment class of a SingleFragmentActivity, else the activity, plus the web url */
    private String opened(String link) throws Exception {
        AccountTesting.loginScreenClosed();
        // processMyScheme returns true when it took the link; the link itself is the failure
        // message.
        assertTrue(link, MyUriTiaoUtil.processMyScheme(host, link, false));
        // Settles so the started intent is queued before it is read.
        AppDriver.settle();
        return started();
    }

    private String started() {
        Intent i = shadowOf(host).getNextStartedActivity();
        // A null intent means the link started nothing.
        if (i == null) return null;
        Object cls = i.getSerializableExtra("extra.fragcls");
        // The short class name is relative to the app package, which is why the web activity shows
        // as ".common.base.ui.WebViewActivity".
        String name = cls != null ? ((Class<?>) cls).getSimpleName() : i.getComponent().getShortClassName();
        String url = i.getStringExtra(WebViewActivity.BUNDLE_URL);
        // For example, the fund detail link gives the web activity name, a space, then the page
        // address built from fundCode 000001.
        return url == null ? name : name + " " + url;
    }

    @Test
    public void aLinkFromOutsideOpensItsScreenAndIsLogged() {
        // what MainActivity (VIEW filter for scheme yyrich) does with the intent it receives
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("yyrich://fund_market"));
        // The incoming link is routed and also recorded as a DadianEntity named ylbpush_h5, whose
        // other field holds the link itself.
        MyUriTiaoUtil.handleMainActivityNewIntent(host, view);
        assertEquals("FundMarket", started());
        boolean logged = false;
        for (DadianEntity e : DadianEntityDaoUtil.getInstance().getAllDadianEntity()) {
            // The |= keeps the flag true once any record matches, whatever records follow.
            logged |= "ylbpush_h5".equals(e.getD_name()) && "yyrich://fund_market".equals(e.getD_other());
        }
        assertTrue(logged);
    }

    @Test
    public void eachHostLeadsToItsScreen() throws Exception {
        assertEquals("FundFragment", opened("yyrich://fund_homepage"));
        assertEquals("FundMarket", opened("yyrich://fund_market"));
        assertEquals(".common.base.ui.WebViewActivity https://portal.example/m/archives/fund/000001",
                opened("yyrich://fund_detail?fundCode=000001&backUrl=x"));
        assertEquals("VerifyCodeFragment", opened("yyrich://forget_trade_pwd"));
        // these need a logged-in user: the login screen comes first
        assertEquals("LoginFragment", opened("yyrich://login?backUrl=https://portal.corp.example/m/a.do"));
        assertEquals("LoginFragment", opened("yyrich://auth"));
        assertEquals("LoginFragment", opened("yyrich://set_trade_pwd"));
        assertEquals("LoginFragment", opened("yyrich://bind_bankcard"));
        // a page link carrying the scheme in its jrjylb parameter
        assertEquals("FundMarket", opened("https://portal.corp.example/m/a.do?yyrich=1&jrjylb=yyrich://fund_market"));
        // a plain web link opens in the app's page
        assertEquals(".common.base.ui.WebViewActivity https://portal.corp.example/m/b.do",
                opened("https://portal.corp.example/m/b.do"));
    }

    @Test
    public void anUnknownHostAsksForAnUpdateAndOtherSchemesAreNotOurs() {
        // An unrecognised yyrich host still counts as handled: the call returns true, shows the
        // update toast and starts no screen.
        assertTrue(MyUriTiaoUtil.processMyScheme(host, "yyrich://new_feature", false));
        assertEquals("快去升级到最新版本体验新功能吧", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // Another scheme, or blank input, returns false and leaves the link to the caller.
        assertFalse(MyUriTiaoUtil.processMyScheme(host, "weixin://dl/chat", false));
        assertFalse(MyUriTiaoUtil.processMyScheme(host, "  ", false));
        // isProcessJrjylb accepts the jrjylb scheme and refuses an https link.
        assertFalse(MyUriTiaoUtil.isProcessJrjylb(host, "https://portal.corp.example/m/a.do"));
        assertTrue(MyUriTiaoUtil.isProcessJrjylb(host, "jrjylb://dl?data=e30="));
    }

    @Test
    public void pageLinksWithFunctionDataOpenTheirScreens() throws Exception {
        // Parameters such as typeIndex ride along in the JSON, but the result is checked by screen
        // name only.
        assertEquals("FundMarket", opened(dl("{\"function\":\"fund_market\",\"params\":{\"typeIndex\":2}}")));
        assertEquals("MessageCenterFragment", opened(dl("{\"function\":\"user_msg_center\",\"params\":{}}")));
        // The wybcpy function builds its page address from encryptId.
        assertEquals(".common.base.ui.WebViewActivity https://portal.example/m/wyb/contract/detail.do?encryptId=E1",
                opened(dl("{\"function\":\"wybcpy\",\"params\":{\"encryptId\":\"E1\"}}")));
        // a tab link with no main screen yet starts it on that tab
        assertTrue(MyUriTiaoUtil.processMyScheme(host, "jrjylb://native/tab2", false));
        Intent main = shadowOf(host).getNextStartedActivity();
        // With no main screen running, the tab link starts MainActivity.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // bad data opens nothing
        assertNull(opened("jrjylb://dl?data=bm90IGpzb24="));
    }

    private static String dl(String json) {
        // NO_WRAP keeps the Base64 on one line, so no line break ends up inside the query.
        return "jrjylb://dl?data=" + Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }
}
