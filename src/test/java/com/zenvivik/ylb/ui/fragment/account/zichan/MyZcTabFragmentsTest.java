/*
 * Opens the assets screen for the demo user and for a user with no products, checking the
 * holdings, yesterday's income and total income listed per product. The second test then adds a
 * product to that user's account in the backend state and reopens the screen. This shows that the
 * data is fetched again on each visit rather than kept from the first one.
 */
package com.zenvivik.ylb.ui.fragment.account.zichan;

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

import java.util.List;

import standin.backend.AssetArea;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My assets (MyZcTabFragments): the total pie and the yesterday and total income pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class MyZcTabFragmentsTest {

    /**
     * Launches from the application context with no extras and returns the activity that launch
     * started, through AssetUser.launchStarted.
     */
    private Activity open() throws Exception {
        MyZcTabFragments.launch(RuntimeEnvironment.getApplication(), null);
        return AssetUser.launchStarted();
    }

    @Test
    public void showsHoldingsAndIncomePerProduct() throws Exception {
        AssetUser.login(AssetUser.DEMO);
        Activity a = open();
        List<String> t = AppDriver.texts(a.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("总资产") && t.contains("昨日收益") && t.contains("总收益"));
        // holdings, yesterday's income (amount x rate / 36500) and total income, per product
        assertTrue(t.contains("20,000.00元") && t.contains("8,650.40元"));
        assertTrue(t.contains("昨日收益(元)") && t.contains("3.53") && t.contains("2.47元"));
        assertTrue(t.contains("总收益(元)") && t.contains("1,048.09") && t.contains("-120.66元"));
        // The total income tab must be found by its label and tapped.
        assertTrue(AppDriver.tap(a, "总收益"));
    }

    @Test
    public void aUserHoldingNothingSeesNoData() throws Exception {
        AssetUser.login("20002");
        Activity a = open();
        List<String> t = AppDriver.texts(a.getWindow().getDecorView());
        // No amount is rendered, so no text carries the yuan suffix 元.
        assertFalse(t.toString(), t.contains("元"));
        View tip = a.findViewById(R.id.zc_line_nodata_tip_tv);
        assertEquals(View.VISIBLE, tip.getVisibility());

        // a product bought later shows on the next visit
        JsonObject p = new JsonObject();
        p.addProperty("productid", 2);
        p.addProperty("name", "稳盈宝");
        p.addProperty("color", "#3D8BFF");
        p.addProperty("amount", 36500);
        p.addProperty("income", 10);
        p.addProperty("rate", 4);
        // Appends straight to the account's "products" array held in BackendStandIn.state(), which
        // the next visit reads.
        AssetArea.account(BackendStandIn.state(), "20002").getAsJsonArray("products").add(p);
        a = open();
        t = AppDriver.texts(a.getWindow().getDecorView());
        // Worked: amount 36500 shows as 36,500.00元. Yesterday's income is 36500 × 4 / 36500 =
        // 4.00元. Total income 10 shows as 10.00元.
        assertTrue(t.toString(), t.contains("36,500.00元") && t.contains("4.00元") && t.contains("10.00元"));
    }
}
