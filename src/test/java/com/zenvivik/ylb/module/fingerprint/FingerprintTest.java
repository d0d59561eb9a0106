/*
 * Exercises fingerprint unlock through Robolectric's fingerprint shadow. Turning it on in account
 * security needs a matched finger, turning it off needs a confirmation, and coming back after long
 * enough in the background brings up the finger check. device resets everything these flows read:
 * the gesture password, the fingerprint setting and the two verify-dialog static flags. Without
 * that reset they would carry from one test to the next. The prompt is found by its fragment tag,
 * and the sensor shadow decides whether each authentication succeeds or fails.
 */
package com.zenvivik.ylb.module.fingerprint;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.global.GlobalApplication;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.ui.fragment.MeLogin;
import com.zenvivik.ylb.ui.fragment.account.AccountSafeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.device.AndroidKeyStoreStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fingerprint unlock: on and off from account security, and the check when the app comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FingerprintTest {

    private ShadowFingerprintManager sensor;

    @Before
    public void device() {
        // The key store is installed first, before the login and the fingerprint settings run.
        AndroidKeyStoreStandIn.install();
        MeLogin.logIn();
        GesturePassUtil.saveGesturePass(RuntimeEnvironment.getApplication(), "");
        FingerPrintSetting.setFingerPrint(RuntimeEnvironment.getApplication(), false);
        FingerPrintMyUtil.isShowingVerifyDialog = false;
        GesturePassUtil.isShowVerifyDialog = false;
        sensor = org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Hardware present and one enrolled finger, so the setting is offered and authentication
        // can start.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    /**
     * The prompt is a platform DialogFragment in the framework fragment manager under tag
     * "myFragment", not in the support manager.
     */
    private static android.app.DialogFragment prompt(Activity a) {
        return (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("myFragment");
    }

    /**
     * Opens account security, checks fingerprint unlock reads as off, and taps its row to reach
     * the setting screen, which it returns.
     */
    private Activity fingerSetting() throws Exception {
        AccountSafeFragment.launch(RuntimeEnvironment.getApplication());
        Activity safe = MeLogin.started(null);
        assertTrue(AppDriver.texts(safe.getWindow().getDecorView()).contains("未开启"));
        AppDriver.tap(safe, "指纹解锁");
        return MeLogin.started(safe);
    }

    @Test
    public void turnOnWithAFingerAndOffAfterConfirming() throws Exception {
        Activity setting = fingerSetting();
        CompoundButton toggle = setting.findViewById(R.id.fs_finger_toggleButton);
        toggle.performClick();
        AppDriver.settle();
        assertNotNull(prompt(setting));
        assertTrue(AppDriver.texts(prompt(setting).getDialog().getWindow().getDecorView()).contains("开启指纹解锁"));
        sensor.authenticationSucceeds();
        AppDriver.settle();
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
        assertTrue(FingerPrintSetting.isOpenFingerPrint(setting));

        toggle.performClick();
        // Cancelling the confirm dialog keeps the toggle checked and the setting on.
        AppDriver.tap(setting, "取消");
        assertTrue(toggle.isChecked());
        assertTrue(FingerPrintSetting.isOpenFingerPrint(setting));
        toggle.performClick();
        AppDriver.tap(setting, "确定");
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertFalse(FingerPrintSetting.isOpenFingerPrint(setting));
    }

    @Test
    public void aRejectedFingerLeavesItOff() throws Exception {
        Activity setting = fingerSetting();
        CompoundButton toggle = setting.findViewById(R.id.fs_finger_toggleButton);
        toggle.performClick();
        AppDriver.settle();
        sensor.authenticationFails();
        AppDriver.settle();
        // A failed match unchecks the toggle again.
        assertFalse(toggle.isChecked());
        assertFalse(FingerPrintSetting.isOpenFingerPrint(setting));
    }

    @Test
    public void backFromBackgroundAsksForTheFinger() throws Exception {
        FingerPrintSetting.setFingerPrint(RuntimeEnvironment.getApplication(), true);
        // The foreground count is brought to zero so that stopping the only activity below counts
        // as the app going to the background.
        while (GlobalApplication.getAppForegroundActivityCount() > 0) {
            GlobalApplication.subtractAppForegroundActivityCount();
        }
        AccountSafeFragment.launch(RuntimeEnvironment.getApplication());
        ActivityController<SingleFragmentActivity> c = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        FragmentActivity a = c.get();
        c.pause().stop();
        Field f = GlobalApplication.class.getDeclaredField("houtaiTime");
        f.setAccessible(true);
        // Backdates the private background timestamp by the gesture interval plus one minute, so
        // on restart the absence is long enough to ask for the finger again.
        f.setLong(MyApplication.getInstance(), System.currentTimeMillis() - GesturePassUtil.INTERVAL_SHOW_TIME - 60000);
        c.restart().resume();
        AppDriver.settle();

        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(FingerVerifyFragment.TAG));
        assertNotNull(prompt(a));
        sensor.authenticationSucceeds();
        AppDriver.settle();
        // A matched finger removes the verify fragment and the user stays logged in.
        assertNull(a.getSupportFragmentManager().findFragmentByTag(FingerVerifyFragment.TAG));
        assertTrue(UserInfo.getInstance().isLogin());
    }
}
