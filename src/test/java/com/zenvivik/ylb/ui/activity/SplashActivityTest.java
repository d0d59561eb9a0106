/*
 * Drives SplashActivity through its launch paths against a backend that setUp starts and tearDown
 * stops, so each test begins from freshly loaded data. Each test launches the splash with
 * splash(), answers the consent dialog through agree(), then reads where control went with
 * AppDriver.next or nextActivity. A second launch inside a test depends on what the first launch
 * left on the device, so the order of launches within a test matters. tearDown also resets the
 * static SystemUpdateDialog.isShowing flag, which would otherwise carry into the next test.
 */
package com.zenvivik.ylb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.widget.SystemUpdateDialog;
import com.zenvivik.ylb.module.account.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import standin.backend.BackendStandIn;

/** The launch: consent, the permission asked once, the start requests, then guide, launch ad or main. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @After
    public void tearDown() {
        // isShowing is static, so a maintenance dialog from one test would leave it true for the
        // next. The maintenance test's assertTrue only means something if the flag starts false.
        SystemUpdateDialog.isShowing = false;
        BackendStandIn.stop(); // the next start reloads data.json
    }

    private static SplashActivity splash() {
        // A fresh Intent is built on every call, so each launch creates a new SplashActivity.
        // Anything a second launch sees differently comes from state the first launch stored.
        return AppDriver.launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** agrees to the consent dialog and answers the permission request if one is made; true when one was */
    private static boolean agree(SplashActivity s) {
        assertTrue(AppDriver.tap(s, "同意"));
        // This stays null when the activity asked for no permission, which is how agree tells a
        // first run from later ones.
        ShadowActivity.PermissionsRequest r = shadowOf(s).getLastRequestedPermission();
        if (r == null) return false;
        shadowOf(s.getApplication()).grantPermissions(r.requestedPermissions);
        // Granting on the application shadow does not call the activity back, so the result
        // callback is invoked by hand. The new int array holds only zeros, and each zero is
        // PackageManager.PERMISSION_GRANTED, one per requested permission.
        s.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
        // Settling here lets work posted by the callback run before the caller looks for a started
        // activity.
        AppDriver.settle();
        return true;
    }

    private static String nextActivity(Activity a) {
        Intent i;
        // Drains the queue of started intents and skips implicit ones that have no component. It
        // returns the short class name of the first explicit one, such as
        // ".ui.activity.MainActivity", or null when none was started. The intents it reads are
        // consumed.
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) return i.getComponent().getShortClassName();
        }
        return null;
    }

    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity s = splash();
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("不同意"));
        AppDriver.tap(s, "不同意");
        assertTrue(s.isFinishing());
        // Nothing started and no request recorded: refusing consent must stop the app before any
        // start request goes out.
        assertNull(nextActivity(s));
        assertTrue(BackendStandIn.state().requests().isEmpty());
    }

    @Test
    public void firstRunFetchesTheStartDataAndShowsTheGuideThenTheLaunchAd() throws Exception {
        SplashActivity s = splash();
        assertTrue("the phone permission is asked on the first run", agree(s));
        // Both start requests must have been made by the time agree returns, before the guide is
        // read.
        assertTrue(BackendStandIn.state().requests().contains("GET static.app.example/switches/app_config_switch.json"));
        assertTrue(BackendStandIn.state().requests().contains("POST api.app.example/api/cms/app/config"));
        Activity guide = AppDriver.next(s);
        assertTrue(guide instanceof GuideLaunchActivity);
        // three dots mark the page; the last page (立即体验) has none
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.tab_title);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(3, dots.getChildCount());
        pager.setCurrentItem(1);
        AppDriver.settle();
        assertEquals(View.VISIBLE, dots.getVisibility());
        // After the move only the second dot is selected, so the dot selection follows the pager's
        // current item.
        assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
        pager.setCurrentItem(2);
        AppDriver.settle();
        assertEquals(View.GONE, dots.getVisibility());

        // second launch: no consent dialog, no permission request, the ad image cached on the first run shows
        SplashActivity again = splash();
        assertNull(AppDriver.dialog());
        assertNull(shadowOf(again).getLastRequestedPermission());
        Activity ad = AppDriver.next(again);
        assertTrue(ad instanceof AdsActivity);
        assertTrue(AppDriver.texts(ad.getWindow().getDecorView()).contains("跳过"));
        assertEquals("the ad closes after its countdown", ".ui.activity.MainActivity", nextActivity(ad));
    }

    @Test
    public void withoutALaunchAdTheMainScreenOpens() {
        // Removes every banner at position "start_home" from the backend before any launch, so
        // neither run can cache a launch ad. An explicit Iterator is used because removing while
        // walking with a for-each loop would throw.
        for (Iterator<?> it = BackendStandIn.state().list("banners").iterator(); it.hasNext(); ) {
            if ("start_home".equals(((JsonObject) it.next()).get("position").getAsString())) it.remove();
        }
        // The first launch only gets past consent and the first-run flow; the activities it
        // started are never read.
        agree(splash());
        SplashActivity again = splash();
        assertEquals(".ui.activity.MainActivity", nextActivity(again));
    }

    @Test
    public void theMaintenanceNoticeShowsWhileItsWindowHolds() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        JsonObject window = BackendStandIn.state().object("switches").getAsJsonObject("app_system_maintenance");
        // The window runs from one hour before now to one hour after, with 3600_000 ms being one
        // hour. This makes the notice due whatever the clock reads, and both ends are written in
        // the yyyy-MM-dd HH:mm:ss pattern.
        window.addProperty("startTime", f.format(new Date(System.currentTimeMillis() - 3600_000)));
        window.addProperty("endTime", f.format(new Date(System.currentTimeMillis() + 3600_000)));
        agree(splash());
        assertTrue(SystemUpdateDialog.isShowing);
        assertTrue(AppDriver.texts(AppDriver.dialog()).toString(), AppDriver.texts(AppDriver.dialog()).toString().contains("系统维护中"));
        assertTrue("its exit button is labelled", AppDriver.texts(AppDriver.dialog()).contains("退出"));
    }

    @Test
    public void aUserIdleForSevenDaysIsLoggedOutOnResume() {
        Context app = RuntimeEnvironment.getApplication();
        UserInfo user = UserInfo.getInstance();
        user.setPassportId("p1");
        user.setLoginToken("token-1");
        user.setUserId("u1");
        // The session id is issued by the backend for u1, so the stored login is one the backend
        // knows.
        user.setYYSESSIONID(BackendStandIn.state().issueSession("u1"));
        UserInfo.saveUserInfo(app, user);
        assertTrue(UserInfo.getInstance().isLogin());
        // Sets the last use to eight days back, one day past the seven-day limit the test name
        // gives. commit writes it synchronously, before the splash reads it.
        app.getSharedPreferences("resent_user", Context.MODE_PRIVATE).edit()
                .putLong("last_use_time", System.currentTimeMillis() - 8L * 24 * 3600 * 1000).commit();
        // agree is never called, so the logout is shown to happen during the launch without
        // waiting for consent.
        splash();
        assertFalse(UserInfo.getInstance().isLogin());
    }
}
