/*
 * Drives the coupon screen for a logged-in demo user and follows each entry it offers. It then
 * checks that, without a login, the same launch goes to the login screen instead. Screens start as
 * intents that name a fragment class in the "extra.fragcls" extra. next() reads the intent a
 * screen started, checks that class and launches the named activity so the test can keep working
 * inside it.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.AssetUser;
import com.zenvivik.ylb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons (CouponFragment) and what it opens: expired coupons, hot activities, rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class CouponFragmentTest {

    /**
     * Takes the intent most recently queued by from, so it must run right after the tap that
     * started a screen; a null intent means the tap opened nothing. The activity class to launch
     * comes from the intent's component, so it is whatever the app chose.
     */
    private static Activity next(Activity from, Class<?> fragment) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(fragment, i.getSerializableExtra("extra.fragcls"));
        return AppDriver.launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    @Test
    public void couponsLeadToExpiredCouponsHotActivitiesAndRewards() throws Exception {
        AssetUser.login(AssetUser.DEMO);
        CouponFragment.launch(RuntimeEnvironment.getApplication());
        Activity coupons = AssetUser.launchStarted();
        assertTrue(AppDriver.texts(coupons.getWindow().getDecorView()).contains("我的优惠券"));

        // The result of tap is asserted so that a missing label fails here rather than later in
        // next().
        assertTrue(AppDriver.tap(coupons, "已失效优惠券"));
        Activity invalid = next(coupons, CouponInvalidFragment.class);
        assertTrue(AppDriver.texts(invalid.getWindow().getDecorView()).contains("已失效优惠券"));

        // The image entries are clicked by view id rather than by text.
        coupons.findViewById(R.id.iv_coupon_activity).performClick();
        Activity hot = next(coupons, HotActionFragment.class);
        RecyclerView list = (RecyclerView) hot.findViewById(R.id.list_hot_action);
        // one activity is at position "active" in data.json
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewById(R.id.iv_hot_action).performClick();
        // The single row's image opens a web page whose address travels in the "url" extra of the
        // started intent.
        assertEquals("https://m.app.example/act/newbie.html", shadowOf(hot).getNextStartedActivity().getStringExtra("url"));

        coupons.findViewById(R.id.iv_coupon_reward).performClick();
        Activity reward = next(coupons, RewardFragment.class);
        assertTrue(AppDriver.texts(reward.getWindow().getDecorView()).contains("我的奖励"));
    }

    @Test
    public void withoutLoginCouponsAskForLogin() throws Exception {
        AssetUser.logout();
        // Clears intents queued on the application by earlier launches, so the reads below see
        // only what this launch started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        CouponFragment.launch(RuntimeEnvironment.getApplication());
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(com.zenvivik.ylb.module.account.LoginFragment.class, i.getSerializableExtra("extra.fragcls"));
        // A second read returning null shows the coupon screen was not started alongside the login
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(BackendStandIn.state() != null);
    }
}
