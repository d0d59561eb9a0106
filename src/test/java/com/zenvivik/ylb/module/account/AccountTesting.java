/*
 * Static helpers shared by the account tests; they hold no state of their own. They reach the app
 * through AppDriver (backend startup, settle, launch), the backend records through AccountArea and
 * BackendStandIn.state(), and Robolectric shadows for started intents and toasts. A test usually
 * calls reset, then opens a screen. It uses next or nextOf to turn the last started intent into a
 * running activity, types and clicks by view id, and polls with waitFor for answers that arrive
 * after settling.
 */
package com.zenvivik.ylb.module.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.common.utils.ResentUserUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.backend.AccountArea;
import standin.backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: the app's screens started as the app starts them, text typed, codes read. */
public final class AccountTesting {

    private AccountTesting() {
    }

    /** a fresh start: backend running, nobody logged in, no login screen open */
    public static void reset() throws Exception {
        // The backend is brought up first, then the user data is cleared, the static login-screen
        // flag is reset and toasts are reset, so no earlier test's state carries over.
        AppDriver.backend();
        UserInfo.clearUserInfo(app());
        loginScreenClosed();
        ShadowToast.reset();
    }

    /** the login screens a test left open were finished; a device would have destroyed them */
    public static void loginScreenClosed() throws Exception {
        // isShowing is static, so set(null, ...) writes it without an instance; if the field is
        // renamed, getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field f = LoginFragment.class.getDeclaredField("isShowing");
        f.setAccessible(true);
        f.set(null, false);
    }

    /** registers a user in the stand-in */
    public static void register(String mobile, String password) {
        AccountArea.addUser(BackendStandIn.state(), mobile, password);
    }

    public static java.util.Map<String, Object> user(String mobile) {
        return AccountArea.user(BackendStandIn.state(), mobile);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** waits (running the main looper) until the condition holds; false after ~10 s */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Up to ten checks with a settle after each miss, then one final check: condition is
        // called at most eleven times. For example, a condition that first holds on the third call
        // returns true after two settles.
        for (int i = 0; i < 10; i++) {
            if (condition.call()) return true;
            AppDriver.settle();
        }
        return condition.call();
    }

    /** launches the activity the context (the application, or an activity) started last */
    public static Activity next(android.content.Context from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second call yields the next
        // one, or null.
        Intent i = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                : shadowOf((Application) from).getNextStartedActivity();
        // An empty queue, or an intent without a component, gives null instead of an exception;
        // tests rely on this to assert that nothing was started.
        if (i == null || i.getComponent() == null) return null;
        // The class is loaded by name, and asSubclass throws if it is not an Activity; the intent
        // is passed on so its extras reach the launched screen.
        return AppDriver.launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    /** {@link #next}, once the context has started an activity (answers arriving first) */
    public static Activity nextOf(android.content.Context from) throws Exception {
        Activity a = null;
        // Up to six tries with a settle after each miss, so a screen started only after a backend
        // answer is still found; returns null if all six miss.
        for (int i = 0; a == null && i < 6; i++) {
            a = next(from);
            if (a == null) AppDriver.settle();
        }
        return a;
    }

    /** the fragment class shown by a SingleFragmentActivity intent's activity */
    public static String screen(Activity a) {
        // The first non-null fragment wins. An activity that is not a FragmentActivity makes this
        // cast throw, and one with no fragments gives "".
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f != null) return f.getClass().getSimpleName();
        }
        return "";
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        // Settling after the click runs the work the click started before control returns; type
        // does not settle.
        AppDriver.settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String code(String mobile, String codetype) {
        return AccountArea.sentCode(BackendStandIn.state(), mobile, codetype);
    }

    /** logs in through the login screen as the app opens it, with a registered mobile and its password */
    public static void login(String mobile, String password) throws Exception {
        // The recent user saved here is what fills in the phone field, and isGoNeedLogin with null
        // targets then opens the login screen. The waitFor result is not checked, so callers
        // assert isLogin themselves.
        loginScreenClosed();
        ResentUserUtils.saveUser(app(), mobile, "");
        UserNeedUtil.isGoNeedLogin(app(), null, null);
        Activity a = next(app());
        type(a, com.zenvivik.ylb.R.id.login_psw_et, password);
        click(a, com.zenvivik.ylb.R.id.login_btn);
        waitFor(() -> UserInfo.getInstance().isLogin() && UserInfo.getInstance().getUserInfoOverviewBean() != null);
    }
}
