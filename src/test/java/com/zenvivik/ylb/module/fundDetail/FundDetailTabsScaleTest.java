/*
 * Checks five tabs of the fund detail page by collecting the non-empty texts of visible views on
 * screen and looking for the values the fund data should yield. shown() walks the whole window but
 * enters only the current page of each ViewPager. Because of that, a sub-tab switch (规模份额 to
 * 持有人结构, 分红 to 拆分, 定期报告 to 其他公告) can be checked both by what appears and by what disappears. Each
 * test signs in its own user through detail() before the fund is opened, then taps tab titles in
 * order.
 */
package com.zenvivik.ylb.module.fundDetail;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.ui.fragment.FundScreens;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The fund detail page's 规模份额, 分红, 持仓, 公告 and 资讯 tabs, with what the stand-in answers for the fund. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FundDetailTabsScaleTest {

    /**
     * The sign-in comes before the shell and the detail page are opened, so the page loads as that
     * user.
     */
    private Activity detail(String user, String code) throws Exception {
        FundScreens.signIn(user);
        Activity shell = FundScreens.shell();
        MyUriTiaoUtil.openFundDetails(shell, code);
        return AppDriver.next(shell);
    }

    /** the texts on screen: of each pager only its current page */
    private static List<String> shown(View v, List<String> out) {
        // An invisible view hides its whole subtree, so none of its texts are collected.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Texts are added depth first in child order, which is why the tests can index neighbours,
        // such as the values right after a label.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                // A pager's pages sit side by side at currentItem × (width + page margin). With a
                // 720 px pager and a 20 px margin, item 1 starts at 740. Only that child is
                // entered; every child of any other group is walked.
                if (!(v instanceof ViewPager) || c.getLeft() == ((ViewPager) v).getCurrentItem() * (v.getWidth() + ((ViewPager) v).getPageMargin())) shown(c, out);
            }
        }
        return out;
    }

    private static List<String> shown(Activity a) {
        return shown(a.getWindow().getDecorView(), new ArrayList<String>());
    }

    @Test
    public void theScaleTabShowsTheSharesByQuarterAndTheHolders() throws Exception {
        Activity d = detail("scale1", "000001");
        assertTrue(AppDriver.tap(d, "规模份额"));
        // 58.04 × 1.2345 ≈ 71.650 and (58.04 − 55.80) / 55.80 ≈ 0.0401 give the two values
        // asserted next.
        List<String> t = shown(d);
        // 58.04 of 55.80 (100 million shares) at the nav 1.2345: 71.65 (100 million yuan), +4.01%
        assertTrue(t.toString(), t.containsAll(Arrays.asList("2026-09-30", "58.04", "71.65", "4.01%")));
        // A holder share lives on the other sub-page, so it must not be read yet.
        assertFalse(t.contains("35.62%"));

        assertTrue(AppDriver.tap(d, "持有人结构"));
        t = shown(d);
        assertTrue(t.toString(), t.containsAll(Arrays.asList("2026-08-30", "35.62%", "64.17%", "0.21%")));
        // After the switch the shares page is no longer current, so its value is gone.
        assertFalse(t.contains("58.04"));
    }

    @Test
    public void theDividendTabShowsEachPayoutPerShare() throws Exception {
        Activity d = detail("dividend1", "000001");
        assertTrue(AppDriver.tap(d, "分红"));
        // 0.8000 per share is the 8.000 yuan per 10 shares divided by 10.
        List<String> t = shown(d);
        // 8.000 yuan per 10 shares
        assertTrue(t.toString(), t.containsAll(Arrays.asList("2025-01-15", "2025-01-17", "0.8000", "0.6715")));
    }

    @Test
    public void aFundThatNeverPaidShowsNoDividendsAndItsSplit() throws Exception {
        Activity d = detail("dividend2", "110022");
        assertTrue(AppDriver.tap(d, "分红"));
        // 暂无数据 is the empty-list text here; the split page below must not show it.
        assertTrue(shown(d).toString(), shown(d).contains("暂无数据"));

        assertTrue(AppDriver.tap(d, "拆分"));
        List<String> t = shown(d);
        // The split sub-tab has its own record even though the fund has no payouts.
        assertTrue(t.toString(), t.containsAll(Arrays.asList("2019-07-05", "1.02:1")));
        assertFalse(t.contains("暂无数据"));
    }

    @Test
    public void theHoldingsTabShowsTheAssetsAndTheStocks() throws Exception {
        Activity d = detail("holdings1", "110022");
        assertTrue(AppDriver.tap(d, "持仓"));
        // Cash is the rest of the assets: 100% − 16.26% = 83.74%.
        List<String> t = shown(d);
        // 9.01% + 7.25% in stocks, rounded to the cent
        assertTrue(t.toString(), t.containsAll(Arrays.asList("股票 16.26%", "现金 83.74%", "伊利股份（600887)", "9.01%", "总占比16.26%")));
        // both stocks are 食品饮料: 16.26% of the fund's 1825000 (10k yuan)
        int food = t.indexOf("食品饮料");
        // These are the two values after the industry label: 1825000 × 0.1626 = 296745, printed
        // with two decimals, then the share.
        assertEquals(Arrays.asList("296745.00", "16.26%"), t.subList(food + 1, food + 3));
        assertFalse(t.contains("暂无数据"));
    }

    @Test
    public void theNoticeTabListsTheAnnouncementsByYear() throws Exception {
        Activity d = detail("notice1", "000001");
        assertTrue(AppDriver.tap(d, "公告"));
        List<String> t = shown(d);
        // Notices are grouped under a year header, and each notice shows its month-day and title.
        assertTrue(t.toString(), t.containsAll(Arrays.asList("2026", "12-10", "关于元旦假期暂停交易的公告", "11-20")));
        // the activities and personal messages of the message centre are no fund notices
        assertFalse(t.contains("交易确认"));
    }

    @Test
    public void theNoticeSubTabsListTheNoticesOfTheirType() throws Exception {
        Activity d = detail("notice2", "000001");
        assertTrue(AppDriver.tap(d, "公告"));
        assertTrue(AppDriver.tap(d, "定期报告"));
        // 定期报告 has no notices in the fund data, so its page shows the empty text.
        assertTrue(shown(d).toString(), shown(d).contains("暂无数据"));

        assertTrue(AppDriver.tap(d, "其他公告"));
        List<String> t = shown(d);
        assertTrue(t.toString(), t.containsAll(Arrays.asList("系统升级公告", "关于防范电信诈骗的提示")));
        // The holiday notice belongs to another type, so it is absent from this page.
        assertFalse(t.contains("关于元旦假期暂停交易的公告"));
    }

    @Test
    public void theNewsTabListsTheNewsWithSourceAndTime() throws Exception {
        Activity d = detail("news1", "000001");
        assertTrue(AppDriver.tap(d, "资讯"));
        List<String> t = shown(d);
        // indexOf gives −1 when the title is missing, and the title >= 0 check catches that before
        // get is called.
        int title = t.indexOf("央行开展逆回购操作 维护流动性合理充裕");
        // its source, then its time (how long ago, or its day) before the next title
        assertTrue(t.toString(), title >= 0 && t.get(title + 1).equals("财经日报") && !t.get(title + 2).equals("公募基金规模再创新高"));
    }
}
