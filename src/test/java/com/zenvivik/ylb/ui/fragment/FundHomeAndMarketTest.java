package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fixed 360x640dp xhdpi screen keeps the label and cell measurements in the market test the same
 * on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FundHomeAndMarketTest {

    @Test
    public void fundHomeShowsHotFundsAndNewsAndOpensSearch() throws Exception {
        FundScreens.signIn("home1");
        Activity shell = FundScreens.shell();
        // the link the home menu and web pages use
        assertTrue(MyUriTiaoUtil.processMyScheme(shell, "yyrich://fund_homepage", false));
        // processMyScheme only records the intent on the shell; AppDriver.next launches it so the
        // home page actually runs and loads its data.
        Activity home = AppDriver.next(shell);
        List<String> t = FundScreens.texts(home);
        assertEquals("热销基金", ((TextView) home.findViewById(R.id.hot_fund_title)).getText().toString());
        assertEquals("投资热点", ((TextView) home.findViewById(R.id.investment_hotspots_title)).getText().toString());
        assertTrue(t.contains("华安黄金易ETF联接A"));
        assertTrue(t.contains("基金快讯"));
        assertTrue(t.contains("公募基金规模再创新高"));

        // The search box is found by its hint text; tap returns false when no view shows it, which
        // fails the assertion.
        assertTrue(AppDriver.tap(home, "搜索基金名称/代码"));
        // getNextStartedActivity hands back, and removes, the intent the home page started; it is
        // null when the tap started nothing.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertNotNull(search);
        // The intent's URI is also the failure message, so a mismatch prints the whole intent.
        assertTrue(search.toUri(0), search.toUri(0).contains("SearchTabFragments"));
    }

    @Test
    public void marketListsFundsByDayRateWithWholeSortLabelsAndSortsByAColumn() throws Exception {
        FundScreens.signIn("market1");
        Activity shell = FundScreens.shell();
        assertTrue(MyUriTiaoUtil.processMyScheme(shell, "yyrich://fund_market", false));
        Activity market = AppDriver.next(shell);
        // the tab's funds show without a tap
        List<String> t = FundScreens.texts(market);
        // With no tap, the funds come sorted by day rate, highest first; the whole text list is
        // the failure message so a wrong order can be read off.
        assertTrue(t.toString(), t.indexOf("招商中证白酒指数") < t.indexOf("华夏成长混合"));
        assertTrue(t.indexOf("华夏成长混合") < t.indexOf("易方达消费行业股票"));
        TextView label = (TextView) AppDriver.find(market.getWindow().getDecorView(), "日涨幅");
        // The walk goes exactly two parents up, so the check depends on the label sitting two
        // levels inside its sorting cell.
        View cell = (View) label.getParent().getParent(); // the StateRelativeLayout
        // getLocationOnScreen fills x at index 0 and y at index 1; only y is compared below.
        int[] l = new int[2], c = new int[2];
        label.getLocationOnScreen(l);
        cell.getLocationOnScreen(c);
        // the sort label's lines fit the label, and the label its cell
        assertTrue(label.getLayout().getHeight() + label.getCompoundPaddingTop() + label.getCompoundPaddingBottom() <= label.getHeight());
        // Vertical containment: the label's top is at or below the cell's top, and its bottom at
        // or above the cell's bottom.
        assertTrue(l[1] >= c[1] && l[1] + label.getHeight() <= c[1] + cell.getHeight());

        // Tapping the 近一年 column re-sorts the list, so the texts are read again; the old list no
        // longer matches the screen.
        assertTrue(AppDriver.tap(market, "近一年"));
        t = FundScreens.texts(market);
        assertTrue(t.toString(), t.indexOf("华安黄金易ETF联接A") < t.indexOf("华夏成长混合"));
        assertTrue(t.indexOf("华夏现金增利货币A") < t.indexOf("招商中证白酒指数"));

        // a type with no funds shows the empty view
        assertTrue(AppDriver.tap(market, "债券型"));
        // The empty view is recognised only by its text appearing somewhere in the window.
        assertTrue(FundScreens.texts(market).contains("暂无基金"));
    }
}
