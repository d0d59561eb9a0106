/*
 * Checks the fund rise and profit alert screens. Values typed into their fields and switches are
 * saved to the backend under a key made of alert kind, user and fund code, and are shown again
 * when the screen reopens. stored() reads that key straight from the backend store, so a null
 * result means nothing was saved. Saving an alert that is switched on without a value is refused
 * with a toast, and the number fields filter what can be typed.
 */
package com.zenvivik.ylb.ui.fragment.remind;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.ui.fragment.FundScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FundRemindTest {

    /**
     * Returns the saved alert as a map, or null when no save has written this kind, user and code.
     */
    private static Map<?, ?> stored(String kind, String user, String code) {
        return (Map<?, ?>) BackendStandIn.state().store().get("fund.remind." + kind + "." + user + "." + code);
    }

    /**
     * Each call builds a new shell and a new screen, so calling it again shows what was loaded
     * from the store rather than a reused view.
     */
    private static Activity rise(String code) throws Exception {
        Activity shell = FundScreens.shell();
        RemindRiseFragment.launch(shell, code);
        return AppDriver.next(shell);
    }

    @Test
    public void riseAlertIsSavedForTheFundAndShownAgain() throws Exception {
        String user = FundScreens.signIn("rise1");
        Activity a = rise("110022");
        assertTrue(FundScreens.texts(a).contains("易方达消费行业股票"));
        ((EditText) a.findViewById(R.id.remind_day_rise_et)).setText("2.5");
        ((CompoundButton) a.findViewById(R.id.remind_day_rise_switch)).setChecked(true);
        assertTrue(AppDriver.tap(a, "保存"));
        // Switch states are stored as 1 for on and 0 for off, while the rate is kept as the typed
        // text.
        assertEquals("2.5", stored("rise", user, "110022").get("day_rise_rate"));
        assertEquals(1, stored("rise", user, "110022").get("day_rise_switch"));
        // A successful save closes the screen.
        assertTrue(a.isFinishing());

        Activity again = rise("110022");
        assertEquals("2.5", ((EditText) again.findViewById(R.id.remind_day_rise_et)).getText().toString());
        assertTrue(((CompoundButton) again.findViewById(R.id.remind_day_rise_switch)).isChecked());
    }

    @Test
    public void anAlertSwitchedOnWithoutAValueIsNotSavedAndInputsAreFiltered() throws Exception {
        String user = FundScreens.signIn("rise2");
        Activity a = rise("000001");
        ((CompoundButton) a.findViewById(R.id.remind_total_rise_switch)).setChecked(true);
        assertTrue(AppDriver.tap(a, "保存"));
        // With the total rise switch on and its field empty, the save stops with this toast and
        // writes no key at all.
        assertEquals("请输入累计上涨提醒比例", ShadowToast.getTextOfLatestToast());
        assertNull(stored("rise", user, "000001"));

        EditText totalRise = (EditText) a.findViewById(R.id.remind_total_rise_et);
        totalRise.setText("1000");                      // above 999: refused
        // Setting the text passes through the filter too, so a value over 999 leaves the field
        // empty.
        assertEquals("", totalRise.getText().toString());
        EditText dayRise = (EditText) a.findViewById(R.id.remind_day_rise_et);
        for (char c : "1.234".toCharArray()) {          // typed: two decimals at most
            dayRise.append(String.valueOf(c));
        }
        // The fourth character, a third decimal, is rejected, which leaves 1.23.
        assertEquals("1.23", dayRise.getText().toString());
        dayRise.getText().insert(0, "5");               // the integer part stays editable
        // Inserting before the point adds an integer digit, giving 51.23, which the two-decimal
        // rule does not block.
        assertEquals("51.23", dayRise.getText().toString());
    }

    @Test
    public void profitAlertIsSavedForTheHeldFund() throws Exception {
        String user = FundScreens.signIn("profit1");
        // the user's one buy of 000001: 3000 yuan
        com.google.gson.JsonObject buy = new com.google.gson.JsonObject();
        buy.addProperty("productType", 4);
        buy.addProperty("tradeType", 401);
        buy.addProperty("bizStatus", 2);
        buy.addProperty("amount", 3000);
        buy.addProperty("name", "华夏成长混合");
        // Adds the trade to the user's "trades" array in the backend account, from which the
        // profit screen takes the held amount.
        standin.backend.AssetArea.account(BackendStandIn.state(), user).getAsJsonArray("trades").add(buy);
        Activity shell = FundScreens.shell();
        RemindProfitFragment.launch(shell, "000001");
        // Worked: 3000 × 14.02% = 420.60, the income figure checked below.
        Activity a = AppDriver.next(shell);
        // held 3000.00, its income at the fund's year rate 14.02%
        assertTrue(FundScreens.texts(a).containsAll(java.util.Arrays.asList("3000.00", "420.60", "14.02%")));
        ((EditText) a.findViewById(R.id.remind_total_decline_et)).setText("10");
        ((CompoundButton) a.findViewById(R.id.remind_total_decline_switch)).setChecked(true);
        assertTrue(AppDriver.tap(a, "保存"));
        assertEquals("10", stored("profit", user, "000001").get("total_decline"));
        // Only the decline switch was turned on, so the rise switch is saved as 0.
        assertEquals(0, stored("profit", user, "000001").get("total_rise_switch"));
    }
}
