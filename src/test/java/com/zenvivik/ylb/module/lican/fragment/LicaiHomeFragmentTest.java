/*
 * Opens MainActivity on the wealth tab and checks the product groups, their rows and links, the
 * once-per-start pop-up ad, and that an empty group is left out. Texts are gathered from the
 * wealth tab's fragment view, and their positions in that list show the order of the groups. Two
 * tests change shared state: the static sAdsLicai counter and the home products array in
 * BackendStandIn. The test that trims the products restores them in a finally block.
 */
package com.zenvivik.ylb.module.lican.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.ui.activity.MainActivity;
import com.zenvivik.ylb.ui.fragment.MainTabFragments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Iterator;
import java.util.List;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wealth tab (tab 1 of MainActivity): banner and the bank, trust, broker and fund groups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp-xhdpi")
public class LicaiHomeFragmentTest {

    private static MainActivity openWealthTab() {
        AppDriver.backend();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        i.putExtra(MainActivity.EXTRA_FROM_START, false);
        // EXTRA_TAB makes the activity open directly on the wealth tab.
        i.putExtra(MainActivity.EXTRA_TAB, MainTabFragments.TAB_LICAI);
        return AppDriver.launch(MainActivity.class, i);
    }

    private static View wealthView(MainActivity a) {
        return a.getMainTabFragments().getTabFragment(MainTabFragments.TAB_LICAI).getView();
    }

    @Test
    public void groupsShowInOrderWithTheirRowsAndOpenTheirLinks() {
        MainActivity a = openWealthTab();
        List<String> texts = AppDriver.texts(wealthView(a));
        int bank = texts.indexOf("银行理财"), trust = texts.indexOf("信托产品"),
                broker = texts.indexOf("券商理财"), fund = texts.indexOf("精选基金");
        // A missing group gives −1 and fails the order check: the bank group must be found, and
        // each later group must come after the one before it.
        assertTrue(texts.toString(), bank >= 0 && bank < trust && trust < broker && broker < fund);
        // fund rows: ten-thousand-unit profit when given, else the unit nav; broker rows: the term
        assertTrue(texts.contains("万份收益") && texts.contains("0.5123"));
        assertTrue(texts.contains("单位净值") && texts.contains("3.9810"));
        assertTrue(texts.contains("理财期限") && texts.contains("182天"));
        // a tag starting with "-" shows the rate in green
        TextView rate = (TextView) AppDriver.find(wealthView(a), "9.65");
        assertEquals(a.getResources().getColor(R.color.color_green_1), rate.getCurrentTextColor());

        assertTrue(AppDriver.tap(a, "安心信托1号"));
        assertEquals("https://m.app.example/m/licai/trust_p3.do",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
        // The first 更多 found is checked against the bank list, the bank group being the one shown
        // first.
        AppDriver.find(wealthView(a), "更多").performClick();
        assertEquals("https://m.app.example/m/licai/list.do?type=bank",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
    }

    @Test
    public void wealthTabPopsItsAdOnceAndTheAdOpensItsLink() {
        com.zenvivik.ylb.AppInfo.sAdsLicai = 0; // a fresh app start
        AppDriver.backend();
        // The request count is taken before the launch, so the later check counts only this test's
        // requests.
        int asked = BackendStandIn.state().count("/api/app/getImgUrl/");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        i.putExtra(MainActivity.EXTRA_FROM_START, false);
        MainActivity a = AppDriver.launch(MainActivity.class, i);
        a.getMainTabFragments().setCurrentTab(MainTabFragments.TAB_LICAI);
        AppDriver.settle();
        View dialog = AppDriver.dialog();
        assertTrue("ad dialog", dialog != null);
        // The dialog's content view holds the ad image as its first child.
        View image = ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        image.performClick();
        AppDriver.settle();
        assertEquals("https://m.app.example/act/licai_day.html",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
        // once per start: coming back to the tab asks no more
        a.getMainTabFragments().setCurrentTab(MainTabFragments.TAB_HOME);
        a.getMainTabFragments().setCurrentTab(MainTabFragments.TAB_LICAI);
        AppDriver.settle();
        // Only one image request is made across both visits to the tab.
        assertEquals(asked + 1, BackendStandIn.state().count("/api/app/getImgUrl/"));
    }

    @Test
    public void aGroupWithoutProductsIsLeftOut() {
        AppDriver.backend();
        JsonArray products = BackendStandIn.state().object("home").getAsJsonArray("products");
        // A deep copy keeps the trust rows, since the loop below removes them from the shared
        // array itself.
        JsonArray kept = products.deepCopy();
        for (Iterator<JsonElement> it = products.iterator(); it.hasNext(); ) {
            // Removal goes through the iterator, which avoids a ConcurrentModificationException
            // while iterating.
            if ("trust".equals(it.next().getAsJsonObject().get("type").getAsString())) it.remove();
        }
        try {
            List<String> texts = AppDriver.texts(wealthView(openWealthTab()));
            assertTrue(texts.contains("银行理财"));
            assertFalse(texts.contains("信托产品"));
        } finally {
            // add replaces the trimmed array with the full copy, so later tests see every group.
            BackendStandIn.state().object("home").add("products", kept);
        }
    }
}
