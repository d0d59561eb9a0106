/*
 * Robolectric tests for the screen that manages followed funds. Each test seeds a user's follows
 * in the backend, opens the screen and taps buttons inside RecyclerView rows. It then checks the
 * follow list saved in the backend through FundScreens.backendList.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManageFollowFundsTest {

    private static Activity manage() throws Exception {
        Activity shell = FundScreens.shell();
        ManageFollowFundsFragment.launch(shell);
        return AppDriver.next(shell);
    }

    /**
     * The row index counts the children laid out now, so it matches the list position only while
     * the list is scrolled to the top.
     */
    private static void tapInRow(Activity a, int row, int id) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.choose_fund);
        list.getChildAt(row).findViewById(id).performClick();
        AppDriver.settle();
    }

    @Test
    public void aFundMovedToTheTopIsSavedInThatOrder() throws Exception {
        String user = FundScreens.signIn("manage1");
        FundScreens.seedFollows(user, "000001", "110022", "161725");
        // The screen is built from the next started Intent instead of manage(), so that its
        // ActivityController can drive the lifecycle later.
        Activity shell = FundScreens.shell();
        ManageFollowFundsFragment.launch(shell);
        Intent i = shadowOf(shell).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
        AppDriver.settle();
        Activity a = screen.get();
        assertTrue(FundScreens.texts(a).contains("招商中证白酒指数"));
        // Row 2 holds the third seeded fund, 161725, which should end up first.
        tapInRow(a, 2, R.id.to_top);
        // leaving the screen and coming back (as from a fund's alert) reloads the list
        screen.pause().stop().restart().start().resume();
        AppDriver.settle();
        assertTrue(AppDriver.tap(a, "完成"));
        assertEquals(Arrays.asList("161725", "000001", "110022"), FundScreens.backendList("follow", user));
    }

    @Test
    public void checkedFundsAreDeletedAfterConfirming() throws Exception {
        String user = FundScreens.signIn("manage2");
        FundScreens.seedFollows(user, "000001", "110022");
        Activity a = manage();
        // Checking row 0 marks 000001, so the delete label shows a count of one.
        tapInRow(a, 0, R.id.choose_delete);
        assertTrue(AppDriver.tap(a, "删除(1)"));       // asks first
        // The backend still holds both follows until the dialog is confirmed.
        assertEquals(2, FundScreens.backendList("follow", user).size());
        assertTrue(AppDriver.tap(a, "删除"));          // the dialog's button
        assertEquals(Arrays.asList("110022"), FundScreens.backendList("follow", user));
        // The remaining fund stays listed, and the delete label's count drops back to zero.
        assertTrue(FundScreens.texts(a).contains("易方达消费行业股票"));
        assertTrue(FundScreens.texts(a).contains("删除(0)"));
    }
}
