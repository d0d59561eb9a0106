/*
 * Runs UpdateHelper.appLauchedCheckUpdate against the latest-version record in the backend state,
 * and checks the update dialog across repeated starts. SystemSettings holds the version code the
 * user chose to skip. Each test starts logged in with an empty gesture password, with the gesture
 * verify dialog off and the skipped code reset to 0. The @After hook puts the record back to
 * version code 20 without force, so later tests start with no update pending.
 */
package com.zenvivik.ylb.module.update.v1;

import android.app.Activity;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.common.SystemSettings;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.ui.fragment.ContactUsFragment;
import com.zenvivik.ylb.ui.fragment.MeLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.backend.BackendStandIn;
import standin.backend.MeArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The update check MainActivity runs when the app starts: an optional update once skipped stays quiet, a forced one comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateAtStartTest {

    @Before
    public void loggedIn() {
        MeLogin.logIn();
        GesturePassUtil.saveGesturePass(RuntimeEnvironment.getApplication(), "");
        GesturePassUtil.isShowVerifyDialog = false;
        // 0 means no version is skipped, so the first start in a test always compares against an
        // empty record.
        SystemSettings.getInstance().setUpdateIgnoredVersioncode(0);
    }

    @After
    public void noUpdate() {
        Map<String, Object> latest = MeArea.latest(BackendStandIn.state());
        // The record is a shared map in the backend state, so values set by a test would stay for
        // the next one without this reset.
        latest.put("versioncode", 20);
        latest.put("force", false);
    }

    /**
     * what MainActivity.onCreate does on a cold start (the tabs of MainActivity belong to other
     * pages, so a plain page of the app hosts the check here)
     */
    private static Activity start() throws Exception {
        // Opens a plain page, takes the activity MeLogin.started returns as the host, runs the
        // check on it and settles, so the dialog already exists when the caller looks for it.
        ContactUsFragment.launch(RuntimeEnvironment.getApplication());
        Activity host = MeLogin.started(null);
        UpdateHelper.appLauchedCheckUpdate(host, null);
        AppDriver.settle();
        return host;
    }

    @Test
    public void startOffersTheUpdateOnceSkippedUnlessForced() throws Exception {
        MeArea.latest(BackendStandIn.state()).put("versioncode", 22);
        Activity main = start();
        // The dialog shows a version name rather than the code 22, so its text is searched for the
        // name.
        assertTrue(AppDriver.texts(AppDriver.dialog()).toString().contains("2.1.0"));
        AppDriver.tap(main, "暂不更新");
        // Skipping records the offered code, 22.
        assertEquals(22, SystemSettings.getInstance().getUpdateIgnoredVersioncode());

        start();
        // With 22 recorded as skipped and 22 still the latest, the second start shows no dialog.
        assertNull(AppDriver.dialog());

        // a forced update is never recorded as skipped
        MeArea.latest(BackendStandIn.state()).put("force", true);
        MeArea.latest(BackendStandIn.state()).put("versioncode", 23);
        Activity again = start();
        assertNotNull(AppDriver.dialog());
        AppDriver.tap(again, "暂不更新");
        // Still 22, because skipping the forced 23 is not recorded, so the next start offers 23
        // again.
        assertEquals(22, SystemSettings.getInstance().getUpdateIgnoredVersioncode());
        start();
        assertNotNull(AppDriver.dialog());
    }
}
