/*
 * Shared helpers for the fund-screen tests: signing in a fresh user and filling the local fund
 * table, building a shell activity to start screens from, and reading or seeding the follow and
 * browse lists BackendStandIn keeps under per-user keys. Tests call signIn first, optionally
 * seedFollows, then open a screen from shell(). They afterwards use texts, tapRow and editText to
 * inspect and drive the view tree and backendList to see what reached the backend. The two view
 * walks are depth-first and return the first match in child order.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.db.greendao.FundInfoEntity;
import com.zenvivik.ylb.db.greendao.utils.FundInfoDaoUtils;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendStandIn;

/** What the fund screens' tests share: a signed-in user, the local fund table, the shell that starts a screen. */
public final class FundScreens {

    private FundScreens() {
    }

    /** starts the stand-in and signs in a user of its own (each test its own lists) */
    public static String signIn(String user) {
        // Every user signed in here gets the same phone number; only the user name passed in tells
        // them apart.
        AppDriver.signIn(user, "13800002222");
        // the fund table the app keeps from its start (SplashActivity.getFundInfos)
        FundInfoDaoUtils.getInstance().saveAllFundInfos(Arrays.asList(
                new FundInfoEntity("3", 1, "000001"), new FundInfoEntity("0", 1, "110022"),
                new FundInfoEntity("2", 1, "003003")));
        // The name is returned unchanged so callers can keep it for seedFollows and backendList.
        return user;
    }

    /** an activity to start screens from, as the app's own screens do */
    public static Activity shell() {
        // setup() takes a plain Activity through create, start and resume; it shows nothing and
        // only serves as the context whose started intents the tests read.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads the whole window from the decor view, so text in the title area and any overlay in the
     * same window is included.
     */
    public static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    /** the fund codes the stand-in keeps for a user's list ("follow" or "browse") */
    @SuppressWarnings("unchecked")
    public static List<String> backendList(String kind, String user) {
        // Keys follow "fund.<kind>.<user>", e.g. kind "follow" and user "manage1" give
        // "fund.follow.manage1".
        Object o = BackendStandIn.state().store().get("fund." + kind + "." + user);
        List<String> out = new ArrayList<>();
        // A user with no list yet gets an empty list rather than null.
        if (o == null) return out;
        for (Object e : (List<Object>) o) {
            // An entry is either a map carrying "fundcode" or a plain value; both become strings,
            // and a map without "fundcode" becomes "null" through String.valueOf.
            out.add(e instanceof java.util.Map ? String.valueOf(((java.util.Map<?, ?>) e).get("fundcode")) : String.valueOf(e));
        }
        return out;
    }

    /** the user's follow list as the stand-in keeps it */
    public static void seedFollows(String user, String... codes) {
        // Replaces any list already kept for the user; wrapping in a new ArrayList makes it
        // growable (Arrays.asList alone is fixed-size) so the backend can add, remove and reorder
        // codes.
        BackendStandIn.state().store().put("fund.follow." + user,
                java.util.Collections.synchronizedList(new ArrayList<>(Arrays.asList(codes))));
    }

    /** taps the row (a view with this id) that shows the text; false when none */
    public static boolean tapRow(View v, int rowId, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so rows in a hidden list
        // are never tapped.
        if (v.getVisibility() != View.VISIBLE) return false;
        // The row must both carry the id and contain the text somewhere inside it; the row itself
        // is clicked, not the text view.
        if (v.getId() == rowId && AppDriver.find(v, text) != null) {
            v.performClick();
            AppDriver.settle();
            return true;
        }
        // Children are searched in order and the first row that matches is the only one tapped.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapRow(((ViewGroup) v).getChildAt(i), rowId, text)) return true;
            }
        }
        return false;
    }

    public static EditText editText(View v) {
        // Only the EditText's own visibility is checked, not its parents', and the first one found
        // depth-first is returned.
        if (v instanceof EditText && v.getVisibility() == View.VISIBLE) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        // Null when no visible EditText exists under the view.
        return null;
    }
}
