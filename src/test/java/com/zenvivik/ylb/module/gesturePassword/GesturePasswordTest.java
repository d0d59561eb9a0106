/*
 * Exercises the gesture password flow. The account security toggle opens a GestureEditFragment
 * dialog to set, change or clear the gesture, and returning after enough background time opens a
 * GestureVerifyFragment. setUp logs in, clears the saved gesture, the static dialog flags and the
 * foreground count, then opens the security page, because these values outlive a single test.
 * draw() turns a digit string into touches on the GestureDrawline inside a dialog, and tip() reads
 * the dialog's hint, so each step checks the hint or the saved gesture. toBackgroundFor() stops
 * the activity, backdates the background time by reflection and restarts it, which is what brings
 * up the verify dialog.
 */
package com.zenvivik.ylb.module.gesturePassword;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.global.GlobalApplication;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.gesturePassword.widget.GestureDrawline;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gesture password: set and change it from account security, verify it when the app comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GesturePasswordTest {

    /**
     * Kept so toBackgroundFor() can drive the lifecycle of the security page.
     */
    private ActivityController<SingleFragmentActivity> safeController;
    private FragmentActivity safe;

    @Before
    public void openAccountSafe() {
        MeLogin.logIn();
        // Clears any gesture saved by an earlier test.
        GesturePassUtil.saveGesturePass(RuntimeEnvironment.getApplication(), "");
        // These are static flags, cleared so no dialog state carries over from an earlier test.
        GesturePassUtil.isShowEditDialog = false;
        GesturePassUtil.isShowVerifyDialog = false;
        // Counts the static foreground-activity counter down to zero, so only this test's activity
        // starts and stops are counted.
        while (GlobalApplication.getAppForegroundActivityCount() > 0) {
            GlobalApplication.subtractAppForegroundActivityCount();
        }
        // as the Me page and the settings open it
        AccountSafeFragment.launch(RuntimeEnvironment.getApplication());
        // launch() only starts an intent on the application. The recorded intent is taken from
        // there and built into a real activity, set up to resumed.
        safeController = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        safe = safeController.get();
        AppDriver.settle();
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) safe.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Depth-first search for the first GestureDrawline in the tree; returns null if there is none.
     */
    private static GestureDrawline drawline(View v) {
        if (v instanceof GestureDrawline) return (GestureDrawline) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GestureDrawline d = drawline(((ViewGroup) v).getChildAt(i));
                if (d != null) return d;
            }
        }
        return null;
    }

    /** draws the points (1-9, by rows) on the gesture pad of the dialog */
    private void draw(DialogFragment f, String code) {
        GestureDrawline pad = drawline(f.getDialog().getWindow().getDecorView());
        // A pad of width 0 would put every point at 0, so the layout is checked first.
        assertTrue("pad not laid out", pad.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < code.length(); i++) {
            // Digits 1 to 9 map to p = 0 to 8, with column p % 3 and row p / 3. For '6', p = 5, so
            // the touch lands at x = width × 2.5 / 3, y = height × 1.5 / 3, the centre of that
            // cell.
            int p = code.charAt(i) - '1';
            float x = pad.getWidth() * (p % 3 + 0.5f) / 3, y = pad.getHeight() * (p / 3 + 0.5f) / 3;
            // The first point is sent as a down event and the rest as moves along the path; all
            // events share one timestamp.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event ends the gesture, and settle() lets the dialog react before its hint is
        // read.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        AppDriver.settle();
    }

    private static String tip(DialogFragment f) {
        return ((TextView) f.getDialog().findViewById(R.id.text_tip)).getText().toString();
    }

    private void setGesture(String code) {
        ((CompoundButton) safe.findViewById(R.id.safe_gesture_toggle)).performClick();
        AppDriver.settle();
        DialogFragment edit = dialog("GestureEditFragment");
        draw(edit, code);
        // The first drawing does not save anything; the hint asks for it again, and the second,
        // matching drawing saves it.
        assertEquals("请再次绘制手势密码", tip(edit));
        draw(edit, code);
    }

    @Test
    public void setFromAccountSecurityThenChangeIt() {
        assertFalse(((CompoundButton) safe.findViewById(R.id.safe_gesture_toggle)).isChecked());
        setGesture("12369");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("12369", GesturePassUtil.getGesturePass(safe));
        assertTrue(((CompoundButton) safe.findViewById(R.id.safe_gesture_toggle)).isChecked());
        assertEquals(View.VISIBLE, safe.findViewById(R.id.safe_gesture_change_layout).getVisibility());

        // With a gesture set, the change row is shown, and its dialog first checks the old
        // gesture.
        AppDriver.tap(safe, "修改手势密码");
        DialogFragment change = dialog("GestureEditFragment");
        draw(change, "14789");
        // A wrong old gesture uses one of five tries.
        assertEquals("手势密码错误1次，您还可绘制4次", tip(change));
        // The old gesture passes, then the new one is drawn twice to confirm it.
        draw(change, "12369");
        draw(change, "7415");
        draw(change, "7415");
        assertEquals("7415", GesturePassUtil.getGesturePass(safe));
    }

    @Test
    public void shortOrUnequalDrawingsAreNotSaved() {
        ((CompoundButton) safe.findViewById(R.id.safe_gesture_toggle)).performClick();
        AppDriver.settle();
        DialogFragment edit = dialog("GestureEditFragment");
        // Three points are under the four-point minimum, so nothing is stored and the drawing
        // starts over.
        draw(edit, "123");
        assertEquals("至少连接4个点，请重新绘制", tip(edit));
        draw(edit, "1235");
        // 1235 and 1236 share their first three points but differ in the last, so the pair is
        // rejected.
        draw(edit, "1236");
        assertEquals("与上次绘制不一致，请重新绘制", tip(edit));
        assertTrue(GesturePassUtil.getGesturePass(safe).isEmpty());
    }

    @Test
    public void turningItOffAsksForTheGestureFirst() {
        setGesture("3578");
        ((CompoundButton) safe.findViewById(R.id.safe_gesture_toggle)).performClick();
        AppDriver.settle();
        // Switching off opens the same dialog, which asks for the present gesture before clearing
        // it.
        DialogFragment off = dialog("GestureEditFragment");
        draw(off, "3578");
        assertEquals("", GesturePassUtil.getGesturePass(safe));
        assertFalse(((CompoundButton) safe.findViewById(R.id.safe_gesture_toggle)).isChecked());
    }

    private void toBackgroundFor(long millis) throws Exception {
        safeController.pause().stop();
        // houtaiTime is private in GlobalApplication, so it is set by reflection on the
        // application instance. Setting it to now minus millis makes the app look as if it left
        // the foreground that long ago.
        Field f = GlobalApplication.class.getDeclaredField("houtaiTime");
        f.setAccessible(true);
        f.setLong(MyApplication.getInstance(), System.currentTimeMillis() - millis);
        // restart and resume bring the app back to the foreground, which is where the elapsed time
        // is checked.
        safeController.restart().resume();
        AppDriver.settle();
    }

    @Test
    public void backWithinTheGraceTimeAsksNothing() throws Exception {
        setGesture("1478");
        // One minute away, within the grace time, brings up no verify dialog.
        toBackgroundFor(60 * 1000);
        assertNull(dialog(GestureVerifyFragment.TAG));
    }

    @Test
    public void backAfterTheGraceTimeVerifiesTheGesture() throws Exception {
        setGesture("1478");
        // One minute beyond INTERVAL_SHOW_TIME, so the verify dialog must show.
        toBackgroundFor(GesturePassUtil.INTERVAL_SHOW_TIME + 60 * 1000);
        DialogFragment verify = dialog(GestureVerifyFragment.TAG);
        assertNotNull(verify);
        draw(verify, "1236");
        assertEquals("手势密码错误1次，您还可绘制4次", tip(verify));
        draw(verify, "1478");
        // A correct gesture removes the dialog and keeps the user logged in.
        assertFalse(verify.isAdded());
        assertTrue(UserInfo.getInstance().isLogin());
    }

    @Test
    public void fiveWrongGesturesLogOut() throws Exception {
        setGesture("1478");
        toBackgroundFor(GesturePassUtil.INTERVAL_SHOW_TIME + 60 * 1000);
        DialogFragment verify = dialog(GestureVerifyFragment.TAG);
        // Five wrong drawings use up all the tries counted down in the hint.
        for (int i = 0; i < 5; i++) draw(verify, "9632");
        assertEquals("手势密码错误5次，请重新登录", tip(verify));
        // Confirming the notice logs the user out and starts the login page.
        AppDriver.tap(safe, "我知道了");
        assertFalse(UserInfo.getInstance().isLogin());
        // The started activity is the single-fragment host, with LoginFragment as its fragment
        // class.
        assertEquals(LoginFragment.class, shadowOf(safe).getNextStartedActivity().getSerializableExtra("extra.fragcls"));
    }
}
