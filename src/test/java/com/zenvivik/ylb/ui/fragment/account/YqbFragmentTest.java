/*
 * Checks the wallet product page and the user's own wallet as the app reaches them through
 * MyTiaoUtil. It also checks the wallet fragment opened directly, once with a session the backend
 * knows and once with one it does not. Product and balance data come from the backend prepared by
 * AppDriver.backend(). Login state lives in the UserInfo singleton: each test sets what it needs
 * and logOut() clears it afterward.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.utils.MyTiaoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet: the product page (MyTiaoUtil.goYqb) with its rates, dates and seven-day chart, and
 * the user's wallet (goMyYqb) behind the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class YqbFragmentTest {

    /**
     * Runs after every test so that a token or session set by one test is not present when the
     * next one starts.
     */
    @After
    public void logOut() {
        UserInfo.getInstance().setLoginToken(null);
        UserInfo.getInstance().setYYSESSIONID(null);
    }

    /** starts the page through the app's own call and opens the activity it started */
    private static Activity open(boolean mine) throws Exception {
        AppDriver.backend();
        // A plain, fully set-up Activity serves as the caller, and the screen it starts is read
        // back from its queued intents by AppDriver.next.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With mine true the call goes through goMyYqb, which asks for login first, so only
        // open(false) is used by the tests here.
        if (mine) MyTiaoUtil.goMyYqb(host, null); else MyTiaoUtil.goYqb(host, null);
        return AppDriver.next(host);
    }

    @Test
    public void productPageShowsRatesDatesAndTheSevenDayChart() throws Exception {
        Activity a = open(false);
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("1.873%"));
        assertTrue(texts.contains("0.5123"));
        assertTrue(texts.contains("充值"));
        LineChartView chart = a.findViewById(R.id.chart);
        // The first line holds seven points, one per day of the seven-day chart.
        assertEquals(7, chart.getLineChartData().getLines().get(0).getValues().size());
    }

    @Test
    public void myWalletAsksLoginFirst() throws Exception {
        AppDriver.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No token is set at this point, so the call starts the login screen instead of the
        // wallet.
        MyTiaoUtil.goMyYqb(host, null);
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginFragment.class, i.getSerializableExtra("extra.fragcls"));
        // TYPE_GO carries the wallet fragment's name along with the login request.
        assertEquals("YqbMyFragment", i.getStringExtra(LoginFragment.TYPE_GO));
    }

    private static Activity openMyWallet() {
        // Builds the wallet intent directly, skipping MyTiaoUtil's login check, so the test alone
        // decides which session the fragment sees.
        Intent i = SingleFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), YqbMyFragment.TAG, "", 0,
                YqbMyFragment.class, null);
        return AppDriver.launch(SingleFragmentActivity.class, i);
    }

    @Test
    public void myWalletShowsTheSessionUsersBalancesOrKeepsDashesWithoutSession() {
        AppDriver.backend();
        UserInfo.getInstance().setLoginToken("token-u1001");
        UserInfo.getInstance().setUserId("u1001");
        // issueSession registers a session for u1001 with the backend and returns its id.
        UserInfo.getInstance().setYYSESSIONID(BackendStandIn.state().issueSession("u1001"));
        List<String> texts = AppDriver.texts(openMyWallet().getWindow().getDecorView());
        // available 12500 + transit 500; yesterday 12500 * 0.5123 / 10000
        assertTrue(texts.toString(), texts.contains("13000.00") || texts.contains("13,000.00"));
        assertTrue(texts.contains("12500.00") || texts.contains("12,500.00"));
        assertTrue(texts.contains("0.64"));
        assertTrue(texts.contains("86.42"));

        // A session id the backend never issued leaves the balances unloaded.
        UserInfo.getInstance().setYYSESSIONID("unknown-session");
        Activity a = openMyWallet();
        // The total keeps its placeholder "--" and stays visible rather than being hidden.
        assertEquals("--", ((android.widget.TextView) a.findViewById(R.id.yqb_totle_num_tv)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.yqb_totle_num_tv).getVisibility());
    }
}
