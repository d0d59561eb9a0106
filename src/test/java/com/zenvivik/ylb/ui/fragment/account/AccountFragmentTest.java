/*
 * Opens the account tab for the demo user and checks the totals, yesterday's income, the product
 * sections, hiding and showing amounts, the activity banner and the coupon entry, plus what a
 * logged-out user sees. Every check reads the texts visible in the activity's window. Hiding
 * amounts is stored per user in a preferences file named after that user, so a second open of the
 * tab within the same test must find the amounts still hidden.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.AssetUser;
import com.zenvivik.ylb.module.account.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab (AccountFragment): totals, yesterday's income, products, show or hide, banner, coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class AccountFragmentTest {

    /**
     * Launches the tab with a null second argument and returns the activity that the launch
     * started.
     */
    private Activity open() throws Exception {
        AccountFragment.launch(RuntimeEnvironment.getApplication(), null);
        return AssetUser.launchStarted();
    }

    /**
     * Collects every text visible in the activity's window, in screen order.
     */
    private static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    @Test
    public void showsTheUsersTotalsProductsAndHidesAmountsOnRequest() throws Exception {
        AssetUser.login(AssetUser.DEMO);
        Activity a = open();
        List<String> t = texts(a);
        // 5230.18 + 20000 + 8650.40 held; income 312.45 + 856.30 - 120.66; yesterday 0.30 + 2.47 + 0.76
        assertTrue(t.toString(), t.contains("33,880.58"));
        // Each figure must match a whole text, so grouping commas and two decimals are part of
        // what is checked.
        assertTrue(t.contains("1,048.09"));
        assertTrue(t.contains("3.53"));
        // Works out yesterday's date the same way as the screen's label, so the test passes
        // whatever day it runs; on the first of a month Calendar rolls back into the previous
        // month.
        Calendar y = Calendar.getInstance();
        y.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(t.contains("昨日收益(" + new SimpleDateFormat("MM-dd").format(y.getTime()) + ")"));
        assertTrue(t.contains("活期理财") && t.contains("定期理财") && t.contains("基金"));
        assertTrue(t.contains("5,230.18"));

        // The first tap on "显示金额" hides the amounts, replaces them with "****" and saves
        // isShowAssets as false.
        assertTrue(AppDriver.tap(a, "显示金额"));
        t = texts(a);
        assertFalse(t.contains("33,880.58"));
        assertTrue(t.contains("****"));
        // The default of true makes the assertion fail if the key was never written.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences(AssetUser.DEMO, Context.MODE_PRIVATE).getBoolean("isShowAssets", true));

        // a new visit keeps the amounts hidden for this user
        a = open();
        assertFalse(texts(a).contains("33,880.58"));
        // A second tap shows the amounts again.
        assertTrue(AppDriver.tap(a, "显示金额"));
        assertTrue(texts(a).contains("33,880.58"));
    }

    @Test
    public void everyProductSectionShowsItsAmountOnFirstDisplay() throws Exception {
        AssetUser.login(AssetUser.DEMO);
        List<String> t = texts(open());
        // the later sections' grids are new rows, bound for the first time
        assertTrue(t.toString(), t.contains("20,000.00") && t.contains("8,650.40"));
    }

    @Test
    public void refreshShowsTheActivityBannerAndCouponsOpen() throws Exception {
        AssetUser.login(AssetUser.DEMO);
        Activity a = open();
        // The host's first fragment must be the AccountFragment, or the cast below fails.
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
        ((AccountFragment) f).refreshFragment();
        // Lets the refresh's requests complete before the banner is looked for.
        AppDriver.settle();
        assertTrue(texts(a).toString(), texts(a).contains("资产翻倍计划"));
        assertTrue(AppDriver.tap(a, "资产翻倍计划"));
        Intent web = shadowOf(a).getNextStartedActivity();
        // The banner opens a web page at the activity url.
        assertEquals("https://m.app.example/act/asset.html", web.getStringExtra("url"));

        assertTrue(AppDriver.tap(a, "我的优惠券"));
        Intent coupons = shadowOf(a).getNextStartedActivity();
        assertEquals(CouponFragment.class, coupons.getSerializableExtra("extra.fragcls"));
    }

    @Test
    public void withoutLoginOffersLoginAndNoAmounts() throws Exception {
        // With no user logged in, the tab shows "登录/注册" and no totals.
        AssetUser.logout();
        Activity a = open();
        List<String> t = texts(a);
        assertTrue(t.toString(), t.contains("登录/注册"));
        assertFalse(t.contains("33,880.58"));
        View login = AppDriver.find(a.getWindow().getDecorView(), "登录/注册");
        assertNotNull(login);
        AppDriver.tap(a, "登录/注册");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The login screen may be started from the application or from the activity, so both are
        // checked.
        if (next == null) next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginFragment.class, next.getSerializableExtra("extra.fragcls"));
    }
}
