/*
 * Robolectric tests for the fund holdings screen. Each test signs in, opens the screen for one
 * fund code on a shell activity from FundScreens and reads the texts it shows. One test adds 61
 * stocks to a fund in the backend state to check that the holdings are requested page by page.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AwkwardnessListTest {

    /**
     * The fund code goes into the bundle under the key "fundcode". The screen that AppDriver.next
     * returns for the shell after the launch is the one the tests inspect.
     */
    private static Activity open(String code) throws Exception {
        Activity shell = FundScreens.shell();
        Bundle b = new Bundle();
        b.putString("fundcode", code);
        AwkwardnessListFragment.launch(shell, b);
        return AppDriver.next(shell);
    }

    private static List<String> holdings(String code) throws Exception {
        return FundScreens.texts(open(code));
    }

    @Test
    public void holdingsOfTheFundAreListedWithTheirShare() throws Exception {
        FundScreens.signIn("awk1");
        List<String> t = holdings("161725");
        assertTrue(t.toString(), t.contains("贵州茅台"));
        assertTrue(t.contains("15.30%"));
        // the stock's latest price and change from the quote service
        int i = t.indexOf("贵州茅台");
        // The price must have two decimals, such as "1800.00". The change may have a sign and ends
        // in a percent, such as "+1.25%" or "-0.50%".
        assertTrue(t.toString(), t.get(i + 1).matches("\\d+\\.\\d{2}") && t.get(i + 2).matches("[+-]?\\d+\\.\\d{2}%"));
        assertFalse(t.contains("伊利股份"));
    }

    @Test
    public void aFundWithMoreStocksThanAPageIsAskedPageByPageUntilTheLast() throws Exception {
        FundScreens.signIn("awk2");
        int stocks = 0;
        // Each added entry is an array of code, name and share. The codes run from 600100 to
        // 600160, and the names from 股票0 to 股票60.
        for (com.google.gson.JsonElement e : BackendStandIn.state().list("funds")) {
            com.google.gson.JsonObject f = e.getAsJsonObject();
            if (f.get("fundcode").getAsString().equals("000216")) {
                for (int i = 0; i < 61; i++) { // a page is 30
                    com.google.gson.JsonArray a = new com.google.gson.JsonArray();
                    a.add(String.valueOf(600100 + i));
                    a.add("股票" + i);
                    a.add("1.00");
                    f.getAsJsonArray("stocks").add(a);
                }
                stocks = f.getAsJsonArray("stocks").size();
            }
        }
        // The request count is read before opening the screen, so the difference counts only this
        // screen's page requests.
        int asked = BackendStandIn.state().count("/mapi/app/fund/fundStockHlder/");
        Activity a = open("000216");
        assertTrue(FundScreens.texts(a).contains("股票0"));
        // Three requests cover 61 added stocks at 30 per page: two full pages and a third that
        // holds the rest.
        assertEquals(asked + 3, BackendStandIn.state().count("/mapi/app/fund/fundStockHlder/"));
        // each stock is listed once (under the header row), its quote added to the row already shown
        ListView list = a.findViewById(R.id.listview);
        // The cast only works because the ListView has a header view, which makes it wrap its
        // adapter in a HeaderViewListAdapter. The wrapped count leaves out that header view.
        assertEquals(stocks + 1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
