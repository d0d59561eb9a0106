/*
 * Checks the profit calendar of a logged-in user against trades and products written straight into
 * that user's backend account before the screen opens. trade() builds one trade dated today, and
 * open() launches the fragment and returns the started activity from AssetUser. The screen's texts
 * are then read as one flat list and searched for labels and formatted amounts. The tall screen
 * qualifier gives the list room to lay out every row.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.AssetUser;
import com.zenvivik.ylb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import standin.backend.AssetArea;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profit calendar (AssetCalendarFragment): this month's asset events of the user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class AssetCalendarFragmentTest {

    private static JsonObject trade(int productType, int tradeType, int status, double amount) {
        JsonObject t = new JsonObject();
        t.addProperty("productType", productType);
        t.addProperty("tradeType", tradeType);
        t.addProperty("bizStatus", status);
        t.addProperty("amount", amount);
        // daysAgo 0 places the trade on today, so it always falls inside the month the calendar
        // shows, whatever day the test runs.
        t.addProperty("daysAgo", 0);
        return t;
    }

    private Activity open() throws Exception {
        // launch only starts the activity, and launchStarted then returns it, so the two calls
        // must stay in this order.
        AssetCalendarFragment.launch(RuntimeEnvironment.getApplication());
        return AssetUser.launchStarted();
    }

    @Test
    public void listsThisMonthsSuccessfulTradesAndMaturities() throws Exception {
        AssetUser.login("20003");
        JsonObject account = AssetArea.account(BackendStandIn.state(), "20003");
        account.getAsJsonArray("trades").add(trade(1, 101, 2, 1234));
        account.getAsJsonArray("trades").add(trade(1, 102, 3, 99)); // failed: no event
        JsonObject p = new JsonObject();
        p.addProperty("productid", 6);
        p.addProperty("name", "定期");
        p.addProperty("color", "#3D8BFF");
        p.addProperty("amount", 1000);
        p.addProperty("income", 20);
        // dueInDays 0 makes the product mature today, which gives the calendar a maturity event
        // for this month.
        p.addProperty("dueInDays", 0);
        account.getAsJsonArray("products").add(p);

        Activity a = open();
        List<String> t = AppDriver.texts(a.getWindow().getDecorView());
        // The month header is expected in the yyyy年MM月 pattern for today's date, so this check
        // follows the clock.
        assertTrue(t.toString(), t.contains(new SimpleDateFormat("yyyy年MM月").format(new Date())));
        // The successful trade of 1234 shows with thousands grouping and two decimals as 1,234.00.
        assertTrue(t.contains("充值") && t.contains("友钱宝充值成功") && t.contains("1,234.00"));
        // The maturity amount is principal plus income: 1000 + 20 shows as 1,020.00.
        assertTrue(t.contains("到期回款") && t.contains("1,020.00"));
        assertFalse(t.contains("提现"));
        assertEquals(View.GONE, a.findViewById(R.id.empty_data).getVisibility());
    }

    @Test
    public void aMonthWithoutEventsSaysSo() throws Exception {
        AssetUser.login("20004");
        Activity a = open();
        // A fresh account with no trades and no products makes the empty view visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_data).getVisibility());
        assertTrue(AppDriver.texts(a.getWindow().getDecorView()).contains("本月暂无资产事件"));
    }
}
