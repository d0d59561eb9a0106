/*
 * Drives the fund detail page under Robolectric for three of its tabs, and checks the texts of the
 * tab page in view against the fund data that BackendStandIn serves. Each test signs in as its own
 * user and opens the detail page from the FundScreens shell. It then taps a tab title and reads
 * only the pager page currently in view, because the pager also keeps its neighbouring pages as
 * children. One test edits the shared fund list and puts the entry back in a finally block, so
 * later tests see the fund whole.
 */
package com.zenvivik.ylb.module.fundDetail;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.ui.fragment.FundScreens;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 特色, 概况 and 基金经理 tabs of the fund detail page, with the stand-in's answers for the fund. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FundDetailTabsProfileTest {

    /**
     * Opens the detail page of the given fund code from the shell and returns the new activity
     * with the tab selected. The tap must find the title, or the test fails here rather than
     * reading the wrong page.
     */
    private Activity detailTab(String code, String tab) throws Exception {
        Activity shell = FundScreens.shell();
        MyUriTiaoUtil.openFundDetails(shell, code);
        Activity d = AppDriver.next(shell);
        assertTrue(AppDriver.tap(d, tab));
        return d;
    }

    /** the texts of the tab page showing now (the pager keeps its neighbours too) */
    private List<String> page(Activity d) {
        return AppDriver.texts(current((ViewPager) d.findViewById(R.id.viewPager)));
    }

    /**
     * Picks the child laid out at currentItem × pager width: with a 720 px wide pager, page 2
     * starts at 1440. It throws if the pager has not laid out a child at that offset.
     */
    private View current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            if (p.getLeft() == pager.getCurrentItem() * pager.getWidth()) return p;
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    @Test
    public void theFeatureTabShowsTheStyleBoxAndThePerformance() throws Exception {
        FundScreens.signIn("tese1");
        // The two style shares follow from the weights: 8.12 / (8.12 + 6.40) ≈ 0.5592 and 6.40 /
        // 14.52 ≈ 0.4408, which add up to 100%.
        List<String> t = page(detailTab("000001", "特色"));
        // 贵州茅台 8.12 (large cap) and 五粮液 6.40 (mid cap) of a 混合型 fund: the balanced column
        assertTrue(t.toString(), t.containsAll(Arrays.asList("时间：2025-12-11至2026-12-11", "55.92%", "44.08%")));
        assertFalse(t.contains("暂无数据"));
        // one month: excess 2.35% over the mean 1.07%, Sharpe 0.57, volatility 0.85% * sqrt(21)
        int m = t.indexOf("近1月");
        // These are the four values right after the 近1月 label: 2.35% − 1.07% = 1.28% excess, and
        // 0.85% × √21 ≈ 0.85% × 4.583 ≈ 3.90% volatility.
        assertEquals(Arrays.asList("1.28%", "0.57", "0.00%", "3.90%"), t.subList(m + 1, m + 5));
    }

    @Test
    public void aFundWithoutStocksHasNoStyleButStillItsPerformance() throws Exception {
        FundScreens.signIn("tese2");
        // fund stays null if no entry has fundcode 110022, and the remove below then throws before
        // the try is entered.
        JsonObject fund = null;
        for (JsonElement e : BackendStandIn.state().list("funds")) {
            if ("110022".equals(e.getAsJsonObject().get("fundcode").getAsString())) fund = e.getAsJsonObject();
        }
        // Removing stocks from the shared state makes the page answer as for a fund without
        // holdings. The removed element is kept so it can be put back.
        JsonElement stocks = fund.remove("stocks");
        try {
            Activity d = detailTab("110022", "特色");
            List<String> t = page(d);
            assertTrue(t.toString(), t.containsAll(Arrays.asList("暂无数据", "暂无信息")));
            // The performance evaluation block is hidden, while the 近6月 figure checked below shows
            // that the performance rows still fill.
            assertEquals(View.GONE, d.findViewById(R.id.performance_evaluation).getVisibility());
            assertFalse(t.toString(), t.contains("时间：2025-12-11至2026-12-11"));
            int m = t.indexOf("近6月");
            assertEquals("0.97%", t.get(m + 1));
        } finally {
            // Restores the entry so other tests see the fund with its stocks.
            fund.add("stocks", stocks);
        }
    }

    @Test
    public void theSurveyTabShowsTheFundsSummary() throws Exception {
        FundScreens.signIn("survey1");
        List<String> t = page(detailTab("000001", "概况"));
        assertTrue(t.toString(), t.containsAll(Arrays.asList("华夏成长混合", "2001-12-18", "开放申购 开放赎回",
                "35.600亿元(2026-12-11)", "华夏基金", "王明", "混合型 中风险", "沪深300指数收益率×60%+中债综合指数收益率×40%")));
    }

    @Test
    public void theManagerChangesListThePresentManagerFirstThenTheEarlierOnes() throws Exception {
        FundScreens.signIn("mngchng1");
        Activity d = detailTab("110022", "基金经理");
        assertTrue(AppDriver.tap(d, "基金经理变动"));
        // The manager tab page holds its own pager, so current() is applied twice: first to the
        // outer pager, then to the inner one found inside that page.
        View managers = current((ViewPager) d.findViewById(R.id.viewPager));
        List<String> t = AppDriver.texts(current((ViewPager) managers.findViewById(R.id.pager)));
        // A header row comes first, then the present manager (period ending 至今), then the earlier
        // one, each as period, days and return.
        assertEquals(Arrays.asList("任职期间", "任职天数", "任职回报", "李华", "2020-01-02至今", "2535", "9.65%",
                "刘伟", "2012-09-28至2020-01-01", "2651", "-8.30%"), t);
    }
}
