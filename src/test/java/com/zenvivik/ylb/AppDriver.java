/*
 * A test first starts the test backend, may seed and sign in a user, then launches an activity.
 * Every launch and tap ends in settle, which runs the main looper until the backend's request log
 * stops growing, so network answers have landed before the screen is read. Reading and tapping
 * walk the view tree depth first, skip any subtree that is not VISIBLE, and look in a showing
 * dialog before the activity.
 */
package com.zenvivik.ylb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app in tests as a person would: starts the backend stand-in, launches activities from
 * intents, lets the main looper and the network threads run, reads and taps what is on screen.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static String backend() {
        try {
            // The IOException is wrapped unchecked so callers need no throws clause; start's
            // return value is passed back unchanged.
            return BackendStandIn.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * a real-named user with a trade password (123456), known to the stand-in's accounts so that the
     * app's own overview request is answered; callers add the other stored fields they need
     */
    public static java.util.Map<String, Object> registeredUser(String userId, String mobile) {
        // BackendStandIn.state() is passed as is; signIn starts the backend before calling this.
        java.util.Map<String, Object> account = standin.backend.AccountArea.addUser(BackendStandIn.state(), mobile, "abc123456");
        account.put("userid", userId);
        account.put("idchecked", true);
        account.put("tradePwd", "e10adc3949ba59abbe56e057f20f883e");
        return account;
    }

    /**
     * signs a {@link #registeredUser} in as a finished login leaves the app: a session the stand-in
     * issued and the user's overview (real-named, trade password set, account opened) in UserInfo, saved
     */
    public static UserInfo signIn(String userId, String mobile) {
        backend();
        registeredUser(userId, mobile);
        // logIn runs after registeredUser, so the mobile it gets already belongs to a stored
        // account.
        java.util.Map<String, Object> login = standin.backend.AccountArea.logIn(BackendStandIn.state(), mobile);
        // The shared UserInfo singleton is filled in place, with userId used as both user and
        // passport id.
        UserInfo u = UserInfo.getInstance();
        u.setUserId(userId);
        u.setPassportId(userId);
        u.setLoginToken((String) login.get("loginToken"));
        u.setMobile(mobile);
        u.setYYSESSIONID((String) login.get("YYSESSIONID"));
        UserInfoOverviewBean b = new UserInfoOverviewBean();
        b.setIdchecked(true);
        b.setTranspwdsetting(true);
        b.setAccountopened(true);
        b.setMobileno(mobile);
        u.setUserInfoOverviewBean(b);
        UserInfo.saveUserInfo(RuntimeEnvironment.getApplication(), u);
        return u;
    }

    /**
     * runs queued main-thread work and delays (20 s of the main looper's clock at least), and goes on
     * while the backend stand-in is still being asked, so that its answers reach the main thread
     */
    public static void settle() {
        // seen starts at -1 so the first round never counts as quiet.
        int seen = -1;
        int quiet = 0;
        long end = System.currentTimeMillis() + 10000;
        // At least 40 rounds run, and more until the request count stays the same for 10 rounds in
        // a row, all within 10 s of wall time; each round moves the looper clock 500 ms, so 40
        // rounds give the 20 s, and a request arriving in round 45 lets the loop end ten unchanged
        // rounds later.
        for (int i = 0; (i < 40 || quiet < 10) && System.currentTimeMillis() < end; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            try {
                // The short real sleep gives background threads time to answer between looper
                // rounds.
                Thread.sleep(25);
            } catch (InterruptedException ignored) {
            }
            int n = BackendStandIn.state() == null ? 0 : BackendStandIn.state().requests().size();
            quiet = n == seen ? quiet + 1 : 0;
            seen = n;
        }
        // A last idle runs anything posted during the final round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible before
        // settling.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** launches the activity that the given activity started last (null when none) */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // The recorded intent is consumed, so each started activity is followed at most once; an
        // intent without a component names no class and yields null.
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || i.getComponent() == null) return null;
        return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    /** the window of the dialog showing now, else null */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    private static boolean onScreen(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    private static void texts(View v, List<String> out) {
        if (!onScreen(v)) return;
        // Texts are collected depth first in child order, and empty ones are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** the visible view with this text, or with this id when text is "#id_name" */
    public static View find(View v, String text) {
        if (!onScreen(v)) return null;
        if (text.startsWith("#")) {
            // An unknown id name resolves to 0 and never matches; text must match exactly, and the
            // first hit depth first wins.
            int id = v.getResources().getIdentifier(text.substring(1), "id", v.getContext().getPackageName());
            if (id != 0 && v.getId() == id) return v;
        } else if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** taps the visible view with this text (in the dialog first, then the activity); false when none */
    public static boolean tap(Activity a, String text) {
        View v = dialog() != null ? find(dialog(), text) : null;
        if (v == null) v = find(a.getWindow().getDecorView(), text);
        if (v == null) return false;
        // Climbing to the nearest clickable ancestor lets a label's tap reach the row or button
        // that handles clicks; with none, the found view itself is clicked.
        View c = v;
        while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        (c != null && c.isClickable() ? c : v).performClick();
        settle();
        return true;
    }
}
