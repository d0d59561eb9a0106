/*
 * Runs MainActivity on a tall screen and checks the home tab's content, its menu routing, and the
 * fallback when the backend cannot be reached. setUp records the backend address from
 * AppDriver.backend(), and tearDown writes it back into the BACKEND_PROPERTY system property,
 * since one test points that property elsewhere. Started activities are taken from the Robolectric
 * shadow queue right after each tap, so each assertion sees the intent of that tap. The failure
 * test hosts the home page alone and opens it three times, so that the cache filled by a
 * successful load is what a later failed load falls back on.
 */
package com.zenvivik.ylb.module.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.ui.activity.MainActivity;
import com.zenvivik.ylb.ui.fragment.MainTabFragments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (tab 0 of MainActivity's MainTabFragments): the CMS modules from the stand-in, the
 * icon menu (native, web, login-gated), the floating ad, and the cache used when the request fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp-xhdpi")
public class HomeNewFragmentTest {

    /**
     * The backend address in effect before each test, restored in tearDown.
     */
    private String backend;

    @Before
    public void setUp() {
        backend = AppDriver.backend();
    }

    @After
    public void tearDown() {
        System.setProperty(BackendStandIn.BACKEND_PROPERTY, backend);
    }

    private MainActivity openMain() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        i.putExtra(MainActivity.EXTRA_FROM_START, false);
        return AppDriver.launch(MainActivity.class, i);
    }

    private static View homeView(MainActivity a) {
        // The root view of the home tab's fragment, used to keep searches inside that tab.
        return a.getMainTabFragments().getTabFragment(MainTabFragments.TAB_HOME).getView();
    }

    @Test
    public void homeTabShowsMenuHotProductsSectionsArticlesAndFloatingAd() {
        MainActivity a = openMain();
        List<String> texts = AppDriver.texts(homeView(a));
        for (String s : new String[]{"稳盈宝", "智能投顾", "邀请有礼", "热门产品", "招财宝银行理财90天", "3.85%",
                "优选理财", "安心信托1号", "理财资讯", "央行开展逆回购操作 维护流动性合理充裕"}) {
            // The message lists all texts, so a failure shows what was on screen.
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        // articles newest first
        assertTrue(texts.indexOf("央行开展逆回购操作 维护流动性合理充裕") < texts.indexOf("公募基金规模再创新高"));
        // the new user has unread messages: the message icon shows its dot
        assertEquals(View.VISIBLE, homeView(a).findViewById(R.id.home_msg_tip_iv).getVisibility());
        // the "more" row closes the articles, at the end of the list
        ListView list = (ListView) homeView(a).findViewById(R.id.fragment_new_home_listView);
        // A ListView creates views only for the rows in view, so the last row is brought into view
        // before its text is read.
        list.setSelection(list.getCount() - 1);
        AppDriver.settle();
        assertTrue(AppDriver.texts(list).contains("查看更多资讯"));
        // the floating ad's image loads from the stand-in (it would hide on a failed load); its link is set
        View ad = homeView(a).findViewById(R.id.home_xuanfu_ads_iv);
        // Counts requests for the ad image in the request log; the whole log is printed if none
        // was made.
        assertTrue(BackendStandIn.state().requests().toString(), BackendStandIn.state().count("/img/float_ad.png") >= 1);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        // The ad tap starts a WebViewActivity that carries the ad's link.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.app.example/act/float.html", web.getStringExtra(WebViewActivity.BUNDLE_URL));
    }

    @Test
    public void menuOpensWebPagesNativeTabsAndAsksLoginWhereNeeded() {
        MainActivity a = openMain();
        assertTrue(AppDriver.tap(a, "盈钱包"));
        // Each tap's intent is taken from the queue before the next tap, so the checks stay in
        // step with the taps.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("https://m.app.example/m/yqb/index.do", web.getStringExtra(WebViewActivity.BUNDLE_URL));

        // split by login: logged out gets the logged-out page
        assertTrue(AppDriver.tap(a, "邀请有礼"));
        assertEquals("https://m.app.example/act/invite_intro.html",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));

        // login-gated: the login page opens and keeps the target
        assertTrue(AppDriver.tap(a, "我的钱包"));
        // A login-gated entry starts LoginFragment in a SingleFragmentActivity and passes the
        // target page in TYPE_GO_URL.
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginFragment.class, login.getSerializableExtra("extra.fragcls"));
        assertEquals("https://m.app.example/m/yqb/mywallet.do", login.getStringExtra(LoginFragment.TYPE_GO_URL));

        // native: the wealth tab
        assertTrue(AppDriver.tap(a, "稳盈宝"));
        // A native entry switches MainActivity's tab instead of starting an activity.
        assertEquals(MainTabFragments.TAB_LICAI, a.getMainTabFragments().getCurrentTab());
    }

    /** the home page alone, hosted the way the app hosts single pages */
    private static SingleFragmentActivity openHomeAlone() {
        Intent i = SingleFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), null, "", 0,
                HomeNewFragment.class, null);
        return AppDriver.launch(SingleFragmentActivity.class, i);
    }

    @Test
    public void failedRequestKeepsPlaceholdersThenTheCachedHome() {
        // Points requests at a local port where no server listens, so the home request fails.
        System.setProperty(BackendStandIn.BACKEND_PROPERTY, "http://127.0.0.1:1");
        List<String> texts = AppDriver.texts(openHomeAlone().getWindow().getDecorView());
        // With no cache yet, the placeholders stay and no menu is built.
        assertTrue(texts.toString(), texts.contains("--"));
        assertFalse(texts.contains("稳盈宝"));

        System.setProperty(BackendStandIn.BACKEND_PROPERTY, backend);
        // A successful load shows the menu and leaves the home data cached.
        assertTrue(AppDriver.texts(openHomeAlone().getWindow().getDecorView()).contains("稳盈宝"));

        System.setProperty(BackendStandIn.BACKEND_PROPERTY, "http://127.0.0.1:1");
        texts = AppDriver.texts(openHomeAlone().getWindow().getDecorView());
        // The failed load now falls back on the cached home, so the menu and the products show.
        assertTrue(texts.toString(), texts.contains("稳盈宝"));
        assertTrue(texts.contains("招财宝银行理财90天"));
    }
}
