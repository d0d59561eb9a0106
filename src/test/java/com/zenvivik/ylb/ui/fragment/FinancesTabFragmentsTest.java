/*
 * Hosts FinancesTabFragments in a SingleFragmentActivity and checks its two lists: the product
 * list filtered by type, and the fund list sorted by return and filtered by fund type. open()
 * starts the backend and launches the host. choose() works the select bars, which drop down a
 * popup, and codes() reads fund codes from the FundListFragment pages nested under the top
 * fragment. Where a row opens a page, the test reads the URL extra of the next started intent.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product lists (FinancesTabFragments: the WYB list and the fund list). Nothing in the app
 * starts FinancesTabFragments, so it is hosted the way single pages are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FinancesTabFragmentsTest {

    private static FragmentActivity open() {
        // The backend is started inside open because this class has no setUp.
        AppDriver.backend();
        Intent i = SingleFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), null, "", 0,
                FinancesTabFragments.class, null);
        return AppDriver.launch(SingleFragmentActivity.class, i);
    }

    /** taps a select-bar title, then a row of the list it drops down */
    private static void choose(FragmentActivity a, String title, String row) {
        assertTrue(AppDriver.tap(a, title));
        // The drop-down is a PopupWindow and is not among the activity's views, so the row is
        // searched for in the latest popup's content view.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.find(pop, row).performClick();
        AppDriver.settle();
    }

    /** the fund codes of the fund list's rows, top down */
    private static List<String> codes(FragmentActivity a) {
        List<String> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fund pages are child fragments of the top-level fragment, so both fragment managers
            // are walked and pages of other types are skipped.
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (!(page instanceof FundListFragment)) continue;
                for (String s : AppDriver.texts(page.getView())) {
                    // A row text that contains a tab carries the fund code after its first tab, so
                    // a text like "A\t000216" yields 000216.
                    if (s.contains("\t")) out.add(s.substring(s.indexOf('\t') + 1));
                }
            }
        }
        return out;
    }

    @Test
    public void wybListFiltersByProductTypeAndOpensTheContract() {
        FragmentActivity a = open();
        // Both products show before any filter is applied, so the later absence of the second one
        // comes from the filter.
        assertTrue(AppDriver.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("稳盈宝90天A", "稳盈宝365天C")));
        choose(a, "产品类型", "银行保险类");
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("稳盈宝90天A") && !texts.contains("稳盈宝365天C"));
        assertTrue(AppDriver.tap(a, "稳盈宝90天A"));
        assertEquals("https://wealth-portal.example/m/wyb/contract/detail.do?encryptId=W90A",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
    }

    @Test
    public void fundListSortsByTheChosenReturnAndFiltersByFundType() {
        FragmentActivity a = open();
        // The fund list is the second tab and must be selected before codes() has any rows to
        // read.
        assertTrue(AppDriver.tap(a, "基金理财"));
        // this year's return first, highest on top
        assertEquals(Arrays.asList("000216", "000001", "110022", "003003", "161725"), codes(a));
        choose(a, "基金收益", "近1周");
        // Sorting by 近1周 reorders the same five codes, and the 混合型 filter below then leaves only
        // one of them.
        assertEquals(Arrays.asList("161725", "000001", "000216", "003003", "110022"), codes(a));
        choose(a, "基金类型", "混合型");
        assertEquals(Arrays.asList("000001"), codes(a));
    }

    @Test
    public void fundListBuyButtonOpensTheBuyPage() {
        AppDriver.signIn("u2101", "13800002101");
        FragmentActivity a = open();
        assertTrue(AppDriver.tap(a, "基金理财"));
        assertTrue(AppDriver.tap(a, "购买"));
        // The code in the URL is 000216, the top row of the default order shown in the sort test,
        // so the first 购买 on screen belongs to that row.
        assertEquals("https://wealth.example/m/yqb/pay/fund_pay.do?__fundBuyBackUrl__=app_licai_fund&fundcode=000216",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
    }
}
