/*
 * Starts MainActivity from the intent that MainActivity.launch produces, then switches tabs
 * through the bottom bar views and through MyBroadcastManager.gotoFundTab. After each switch it
 * checks the ViewPager index and a text the new tab shows. AppDriver.settle after each switch lets
 * the page change and the tab's fragment finish loading before these checks.
 */
package com.zenvivik.ylb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.setting.MyBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main screen's four tabs: the bottom bar and the tab-change broadcast switch them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @Test
    public void theBottomBarAndTheTabBroadcastSwitchTabs() {
        AppDriver.backend();
        // launch only starts an activity, so the intent it started is taken from the application
        // shadow and launched through AppDriver to build the real screen.
        MainActivity.launch(RuntimeEnvironment.getApplication(), true, -1);
        Intent start = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = AppDriver.launch(MainActivity.class, start);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals("the default tab is home", 0, pager.getCurrentItem());
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("搜索基金/理财产品"));

        // The bar views map to pager pages in order: indicator_two1 to 1, indicator_three1 to 2
        // and indicator_four1 to 3.
        main.findViewById(R.id.indicator_three1).performClick();
        AppDriver.settle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("资讯"));

        main.findViewById(R.id.indicator_four1).performClick();
        AppDriver.settle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("登录/注册"));

        // a page elsewhere in the app asks for the fund tab (index 2) with the broadcast tagged "MainTabFragments"
        MyBroadcastManager.gotoFundTab(main);
        AppDriver.settle();
        assertEquals(2, pager.getCurrentItem());

        // The bar still switches tabs after the broadcast has moved the pager, here to index 1.
        main.findViewById(R.id.indicator_two1).performClick();
        AppDriver.settle();
        assertEquals(1, pager.getCurrentItem());
    }
}
