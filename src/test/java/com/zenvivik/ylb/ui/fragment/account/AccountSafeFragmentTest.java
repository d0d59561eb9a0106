/*
 * Checks the account security screen as a logged-in user reaches it from the Me page: the masked
 * phone number, which rows are hidden, and the fragment each entry opens. A second test builds the
 * screen on its own, then pauses it, clears the logged-in user and resumes it, expecting the
 * screen to finish because the user has gone.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.account.PswChangeFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.ui.fragment.MeFragment;
import com.zenvivik.ylb.ui.fragment.MeLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security as the Me page opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSafeFragmentTest {

    /**
     * Reads the fragment class that the single-fragment host was asked to show; fails if the
     * intent is null.
     */
    private static Object fragment(Intent i) {
        return i.getSerializableExtra("extra.fragcls");
    }

    @Test
    public void showsTheAccountAndOpensEachEntry() throws Exception {
        MeLogin.logIn();
        MeFragment.launch(RuntimeEnvironment.getApplication());
        Activity me = MeLogin.started(null);
        AppDriver.tap(me, "账户安全");
        Activity safe = MeLogin.started(me);

        List<String> texts = AppDriver.texts(safe.getWindow().getDecorView());
        // The phone number is shown masked, with only its first three and last four digits
        // visible.
        assertTrue(texts.toString(), texts.contains("138****1111"));
        assertTrue(texts.contains("修改/找回"));
        // no gesture yet: no change row; Robolectric's device has no fingerprint sensor: no row
        assertEquals(View.GONE, safe.findViewById(R.id.safe_gesture_change_layout).getVisibility());
        assertEquals(View.GONE, safe.findViewById(R.id.safe_finger_layout).getVisibility());

        // getNextStartedActivity takes the intent off the queue, so each check sees only the
        // intent from the tap just before it.
        AppDriver.tap(safe, "手机号");
        assertEquals(MobileDetailFragment.class, fragment(shadowOf(safe).getNextStartedActivity()));
        AppDriver.tap(safe, "登录密码");
        assertEquals(PswChangeFragment.class, fragment(shadowOf(safe).getNextStartedActivity()));
        AppDriver.tap(safe, "交易密码");
        assertEquals(TransactionPswFragment.class, fragment(shadowOf(safe).getNextStartedActivity()));
    }

    @Test
    public void closesWhenTheUserLoggedOutElsewhere() throws Exception {
        MeLogin.logIn();
        AccountSafeFragment.launch(RuntimeEnvironment.getApplication());
        // Builds the host from the intent the launch produced and runs it through create, start
        // and resume.
        org.robolectric.android.controller.ActivityController<?> c = org.robolectric.Robolectric.buildActivity(
                com.zenvivik.ylb.common.base.ui.SingleFragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The logout happens while the screen is paused, so only the resume can notice it and
        // finish the screen.
        c.pause();
        UserInfo.clearUserInfo(RuntimeEnvironment.getApplication());
        c.resume();
        assertTrue(((Activity) c.get()).isFinishing());
    }
}
