/*
 * Opens the fund-holdings list (AwkwardnessListFragment) for a fund code from a shell activity,
 * then checks its rows and how many page requests it made. holdings() puts the code under
 * "fundcode" in the launch bundle, starts the fragment and returns the texts of the started
 * activity. The paging test first grows one fund's stock list in the backend's funds data, so the
 * screen loads the larger list.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.zenvivik.ylb.AppDriver;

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

    private static List<String> holdings(String code) throws Exception {
        Activity shell = FundScreens.shell();
        Bundle b = new Bundle();
        b.putString("fundcode", code);
        AwkwardnessListFragment.launch(shell, b);
        // Texts come back in screen order, which the index arithmetic in the first test relies on.
        return FundScreens.texts(AppDriver.next(shell));
    }

    @Test
    public void holdingsOfTheFundAreListedWithTheirShare() throws Exception {
        FundScreens.signIn("awk1");
        List<String> t = holdings("161725");
        assertTrue(t.toString(), t.contains("贵州茅台"));
        assertTrue(t.contains("15.30%"));
        // the stock's latest price and change from the quote service
        int i = t.indexOf("贵州茅台");
        // The two texts after the stock's name are its price with two decimals and a signed
        // percentage with two decimals, such as 12.34 and -0.56%.
        assertTrue(t.toString(), t.get(i + 1).matches("\\d+\\.\\d{2}") && t.get(i + 2).matches("[+-]?\\d+\\.\\d{2}%"));
        assertFalse(t.contains("伊利股份"));
    }

    @Test
    public void aFundWithMoreStocksThanAPageIsAskedPageByPageUntilTheLast() throws Exception {
        FundScreens.signIn("awk2");
        for (com.google.gson.JsonElement e : BackendStandIn.state().list("funds")) {
            com.google.gson.JsonObject f = e.getAsJsonObject();
            if (f.get("fundcode").getAsString().equals("000216")) {
                for (int i = 0; i < 31; i++) { // a page is 30
                    com.google.gson.JsonArray a = new com.google.gson.JsonArray();
                    // Codes 600100 to 600130 keep every added stock distinct.
                    a.add(String.valueOf(600100 + i));
                    a.add("股票" + i);
                    a.add("1.00");
                    f.getAsJsonArray("stocks").add(a);
                }
            }
        }
        // The count before opening is a baseline, because requests to the same path may already
        // have been counted.
        int asked = BackendStandIn.state().count("/mapi/app/fund/fundStockHlder/");
        assertTrue(holdings("000216").contains("股票0"));
        // With 31 stocks added, the list runs past one 30-row page. The count rises by exactly
        // two, showing one request per page and none after the last page.
        assertEquals(asked + 2, BackendStandIn.state().count("/mapi/app/fund/fundStockHlder/"));
    }
}
