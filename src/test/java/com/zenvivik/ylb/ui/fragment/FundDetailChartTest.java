/*
 * Checks the net-value chart on the detail page of fund 000001: which points carry the user's
 * trade and the fund's events for a picked period, how far back the year view reaches, and which
 * pages the rows under the chart open. Each test signs in through FundScreens, adds data to the
 * backend, opens the detail from a shell activity, then picks periods or tabs by tapping their
 * labels. Plotted points are read from the chart view's private lineData field by reflection, one
 * list per line, and matched by their date.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.bean.ChartEntity;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.AssetArea;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The net-value chart of the fund detail page: the user's trades and the fund's events on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FundDetailChartTest {

    @Test
    public void theUsersBuyAndTheFundsEventsAreMarkedOnThePickedPeriod() throws Exception {
        String user = FundScreens.signIn("chart1");
        // a buy of 000001 on a day of its chart (data.json: nav date 2026-12-11)
        JsonObject buy = new JsonObject();
        buy.addProperty("productType", 4);
        buy.addProperty("tradeType", 401);
        buy.addProperty("bizStatus", 2);
        buy.addProperty("amount", 1000);
        buy.addProperty("name", "华夏成长混合");
        // daysAgo is counted from the chosen chart day up to today, so the trade lands on that
        // chart day whatever day the test runs.
        buy.addProperty("daysAgo", ChronoUnit.DAYS.between(LocalDate.parse("2026-12-03"), LocalDate.now()));
        // The trade is added before the detail opens, so the chart's first load already includes
        // it.
        AssetArea.account(BackendStandIn.state(), user).getAsJsonArray("trades").add(buy);

        Activity shell = FundScreens.shell();
        MyUriTiaoUtil.openFundDetails(shell, "000001");
        Activity d = AppDriver.next(shell);
        assertTrue(AppDriver.tap(d, "近一月"));
        // lineData is read by its field name through reflection, so renaming that field breaks
        // this test.
        List<List<ChartEntity>> lines = ReflectionHelpers.getField(d.findViewById(R.id.fund_line_chart), "lineData");
        Map<String, ChartEntity> byDay = new HashMap<>();
        // Only the first line is indexed by date, and a repeated date would overwrite the earlier
        // point.
        for (ChartEntity e : lines.get(0)) byDay.put(e.getDate(), e);
        // The day of the user's buy carries type 2. The next day carries type 1 with the dividend
        // text as its event name, and another day has dashType 1.
        assertEquals(2, byDay.get("2026-12-03").getType());
        assertEquals(1, byDay.get("2026-12-04").getType());
        assertEquals("分红：每10份派0.36元", byDay.get("2026-12-04").getEventNames());
        assertEquals(1, byDay.get("2026-11-30").getDashType());
        // the year asked for starts a year before the nav date
        assertTrue(AppDriver.tap(d, "近一年"));
        lines = ReflectionHelpers.getField(d.findViewById(R.id.fund_line_chart), "lineData");
        assertTrue(lines.get(0).get(0).getDate(), lines.get(0).get(0).getDate().startsWith("2025-12"));

        assertTrue(AppDriver.tap(d, "业绩排行"));
        assertEquals("https://wealth.example/m/archives/fund/000001/pct",
                shadowOf(d).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
    }

    @Test
    public void theMoreRowUnderTheChartOpensTheListOfTheShownTab() throws Exception {
        FundScreens.signIn("chart2");
        for (JsonElement e : BackendStandIn.state().list("funds")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("fundcode").getAsString().equals("000001")) {
                // Two stocks are added to 000001's holdings so the holdings list opened at the end
                // has rows to show.
                for (String[] stock : new String[][]{{"600036", "招商银行", "5.10"}, {"601318", "中国平安", "4.70"}}) {
                    JsonArray a = new JsonArray();
                    for (String v : stock) a.add(v);
                    f.getAsJsonArray("stocks").add(a);
                }
            }
        }
        Activity shell = FundScreens.shell();
        MyUriTiaoUtil.openFundDetails(shell, "000001");
        Activity d = AppDriver.next(shell);

        assertTrue(AppDriver.tap(d, "收益走势"));
        // The history row opens a web page of the fund's net values, while the holdings row
        // further down opens a native list.
        assertTrue(AppDriver.tap(d, "查看更多历史净值"));
        assertEquals("https://wealth.example/m/archives/fund/000001/nav",
                shadowOf(d).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));

        assertTrue(AppDriver.tap(d, "净值估算"));
        // the estimate: a point a trading minute (the chart's 241 x steps) up to the day's 0.85%
        List<List<ChartEntity>> estimate = ReflectionHelpers.getField(d.findViewById(R.id.fund_line_chart), "lineData");
        assertEquals(241, estimate.get(0).size());
        // Index 240 is the last of the 241 points, and its value must equal the day's change to
        // within 1e-9.
        assertEquals(0.85, estimate.get(0).get(240).getValue(), 1e-9);
        assertTrue(AppDriver.tap(d, "查看更多持仓明细"));
        // 中国平安, one of the stocks added above, must show in the list that the holdings row opens.
        assertTrue(FundScreens.texts(AppDriver.next(d)).contains("中国平安"));
    }
}
