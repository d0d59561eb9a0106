/*
 * Runs one test that opens the app's launcher intent and then performs the steps of the tap system
 * property in order. Each started activity is built by follow, kept in shown and made current.
 * Every step ends in report, which prints the activity, visible fragments, texts, the backend's
 * request log and any dialog, then saves a screenshot. Intents without a component go through
 * outside, which answers permission requests; returnBelow brings back the activity under a
 * finished one.
 */
package com.zenvivik.ylb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app from its manifest's launcher activity under Robolectric,
 * with the backend stand-in on this machine. It runs the delays, follows each activity that is started,
 * prints which activity and fragments show and their visible texts, and writes target/screen-N.png.
 * -Dtap="text1;text2" taps the visible views with those texts in turn (input of one's own);
 * -Dtype="id_name=text" types into an EditText first; "pull" pulls the list on screen down, "back" presses back,
 * "restart" closes every screen and starts the app again; when the activity shown finishes, the one below it
 * shows again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Screenshot counter; the pre-increment numbers the first file 1.
     */
    private int shot;
    private Activity current;
    /** the activities started so far, the one on top last */
    private final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    @Test
    public void start() throws Exception {
        AppDriver.backend();
        // Glide is set up here on the main thread, as an app's first image view would do; the launch-ad
        // download would otherwise set it up on its own thread while native graphics start
        com.bumptech.glide.Glide.get(RuntimeEnvironment.getApplication());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        follow(launch);
        // Steps are split on ';' and trimmed; with the property unset only the launch runs.
        for (String step : System.getProperty("tap", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            // Typed values are set again before every step into whatever screen is current, so
            // fields on later screens can be filled too.
            typeInputs();
            if (step.trim().equals("swipe")) {
                android.support.v4.view.ViewPager pager = pager(current.getWindow().getDecorView());
                System.out.println("== swipe" + (pager == null ? ": no pager on screen" : ""));
                // Advances the first visible ViewPager one page without any touch events.
                if (pager != null) pager.setCurrentItem(pager.getCurrentItem() + 1);
                settle();
                report();
                continue;
            }
            if (step.trim().equals("restart")) {   // the app closed and started again, in the same process
                System.out.println("== restart");
                // Only activities not yet destroyed are destroyed; the stack is then cleared and
                // the launch intent followed again in the same process, so static state survives.
                for (ActivityController<? extends Activity> c : shown) if (!c.get().isDestroyed()) c.destroy();
                shown.clear();
                follow(launch);
                continue;
            }
            if (step.trim().equals("pull")) {
                ListView list = list(current.getWindow().getDecorView());
                System.out.println("== pull" + (list == null ? ": no list on screen" : ""));
                long t = SystemClock.uptimeMillis();
                // The pull is 31 events 20 px apart at x 100: DOWN at y 10, MOVEs from 30 to 590,
                // UP at 610, each stamped y ms after the start, so the gesture lasts 600 ms.
                for (int y = 10; list != null && y <= 610; y += 20) {
                    int action = y == 10 ? MotionEvent.ACTION_DOWN : y == 610 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    list.onTouchEvent(MotionEvent.obtain(t, t + y, action, 100, y, 0));
                }
                settle();
                report();
                continue;
            }
            if (step.trim().equals("back")) {
                System.out.println("== back");
                current.onBackPressed();
                settle();
                Intent next = outside(shadowOf(current).getNextStartedActivity());
                // A newly started activity is followed; otherwise, if the current one finished,
                // the one below returns; otherwise the same screen is reported again.
                if (next != null) follow(next); else if (!returnBelow()) report();
                continue;
            }
            View v = null;
            // A showing dialog is searched first because it covers the activity.
            if (dialog() != null) v = find(dialog(), step.trim());
            if (v == null) v = find(current.getWindow().getDecorView(), step.trim());
            System.out.println("== tap \"" + step.trim() + "\"" + (v == null ? ": not on screen" : ""));
            if (v != null) {
                clickable(v).performClick();
                settle();
                Intent next = outside(shadowOf(current).getNextStartedActivity());
                if (next != null) follow(next); else if (!returnBelow()) report();
            }
        }
    }

    /** when the activity shown has finished, the one below it shows again (stopped, restarted, resumed) */
    private boolean returnBelow() throws Exception {
        // Only a finishing current activity is popped; otherwise false lets the caller report.
        if (!current.isFinishing()) return false;
        while (!shown.isEmpty() && shown.get(shown.size() - 1).get().isFinishing()) shown.remove(shown.size() - 1);
        // Every finishing controller has been dropped from the top, so an empty stack means no
        // screen is left.
        if (shown.isEmpty()) return false;
        ActivityController<? extends Activity> below = shown.get(shown.size() - 1);
        // This driver never pauses an activity when the next one launches, so the one below goes
        // through pause and stop before restart and resume.
        below.pause().stop().restart().resume();
        current = below.get();
        settle();
        report();
        return true;
    }

    private void follow(Intent intent) throws Exception {
        intent = outside(intent);
        while (intent != null) {
            // The controller is kept in shown so returnBelow and restart can reach it later.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            shown.add(c);
            current = c.get();
            settle();
            report();
            intent = outside(shadowOf(current).getNextStartedActivity());
            // A screen that starts the next one late gets up to three more settles, each at least
            // 20 s of looper time; a finishing screen is not waited on.
            for (int i = 0; i < 3 && intent == null && !current.isFinishing(); i++) {
                settle();
                intent = outside(shadowOf(current).getNextStartedActivity());
            }
        }
    }

    /** answers a permission request (granted, or denied with -Dperm=deny) and skips intents for other apps */
    private Intent outside(Intent intent) throws Exception {
        // Intents with no component target other apps or the system and are never built; each is
        // logged, and the next recorded intent is taken instead.
        while (intent != null && intent.getComponent() == null) {
            System.out.println("== started outside the app: " + intent.getAction());
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                ShadowActivity.PermissionsRequest r = shadowOf(current).getLastRequestedPermission();
                // Results use 0 for granted and -1 for denied, the values of
                // PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED; granting in the shadow
                // application first makes permission checks inside the callback agree.
                int[] result = new int[r.requestedPermissions.length];
                boolean deny = "deny".equals(System.getProperty("perm"));
                if (!deny) shadowOf(current.getApplication()).grantPermissions(r.requestedPermissions);
                java.util.Arrays.fill(result, deny ? -1 : 0);
                System.out.println("   permissions " + (deny ? "denied: " : "granted: ") + java.util.Arrays.toString(r.requestedPermissions));
                current.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, result);
                settle();
                report();
            }
            intent = shadowOf(current).getNextStartedActivity();
        }
        return intent;
    }

    static void settle() {
        AppDriver.settle();
    }

    private void typeInputs() {
        for (String kv : System.getProperty("type", "").split(";")) {
            // Entries without '=' are skipped; the value is everything after the first '=', and
            // ids that do not resolve or name non-text views are ignored.
            int eq = kv.indexOf('=');
            if (eq < 0) continue;
            int id = current.getResources().getIdentifier(kv.substring(0, eq), "id", current.getPackageName());
            View v = id == 0 ? null : current.findViewById(id);
            if (v instanceof TextView) ((TextView) v).setText(kv.substring(eq + 1));
        }
    }

    private void report() throws Exception {
        System.out.println("== activity: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        if (current instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) System.out.println("   fragment: " + f.getClass().getName());
            }
        }
        List<String> texts = new ArrayList<>();
        texts(current.getWindow().getDecorView(), texts);
        System.out.println("   texts: " + texts);
        System.out.println("   backend asked: " + standin.backend.BackendStandIn.state().requests());
        if (dialog() != null) {
            List<String> d = new ArrayList<>();
            texts(dialog(), d);
            System.out.println("   dialog: " + d);
        }
        View root = current.getWindow().getDecorView();
        // A decor view not yet laid out has zero size, so a 1080 by 1920 canvas is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        View dialog = dialog();
        if (dialog != null) {
            // The dialog lives in its own window and is absent from the decor view's drawing, so
            // it is drawn centered over a translucent black dim.
            canvas.drawARGB(0x66, 0, 0, 0);
            canvas.save();
            canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        // The target directory must exist, since FileOutputStream does not create parent
        // directories.
        File out = new File("target/screen-" + (++shot) + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("   screen: " + out.getPath());
    }

    private static View dialog() {
        return AppDriver.dialog();
    }

    private static void texts(View v, List<String> out) {
        out.addAll(AppDriver.texts(v));
    }

    private static View find(View v, String text) {
        return AppDriver.find(v, text);
    }

    private static android.support.v4.view.ViewPager pager(View v) {
        // Unlike list, this checks only visibility flags, not whether the pager is on screen.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.support.v4.view.ViewPager) return (android.support.v4.view.ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.support.v4.view.ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** the first list shown on screen */
    private static ListView list(View v) {
        // A view entirely clipped out of its window, or zero-sized, has no visible rectangle and
        // is skipped with its children.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        View c = v;
        while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        return c != null && c.isClickable() ? c : v;
    }
}
