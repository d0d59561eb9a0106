/*
 * Hosts HomeFragment in SingleFragmentActivity and checks what it builds from BackendStandIn's
 * data: contracts on sale, the hot-fund grid, its advert requests and its notice ticker. open()
 * starts the backend and launches the page; each test reads the window's texts, taps a view and
 * reads the WebViewActivity URL from the intent the activity started. The ticker test edits the
 * backend's notices before opening, so the page loads the changed list. It then checks read state
 * in the local MsgEntity store.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.db.greendao.utils.MsgEntityDaoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older home page (HomeFragment): the contracts on sale and the funds from wybAndFund, its
 * advert channels and its notice ticker. Only TabFragments' default tab list names it, which no
 * page uses, so it is hosted the way single pages are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class HomeFragmentTest {

    /**
     * A new activity on each call; the fragment class in the intent picks the page.
     */
    private static Activity open() {
        AppDriver.backend();
        Intent i = SingleFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), null, "", 0,
                HomeFragment.class, null);
        return AppDriver.launch(SingleFragmentActivity.class, i);
    }

    @Test
    public void showsContractsOnSaleAndFundsAndAsksItsAdverts() {
        Activity a = open();
        // Texts of the whole window; the screen is 1600dp tall so the whole page can be laid out
        // and its lower rows are found too.
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("稳盈宝90天A"));
        // sold out and interest-bearing contracts are not on sale
        assertFalse(texts.contains("稳盈宝180天B"));
        assertFalse(texts.contains("稳盈宝365天C"));
        // The funds come from the same wybAndFund data as the contracts.
        assertTrue(texts.contains("华夏成长混合"));
        // At least three requests to the advert list path, one per advert channel the page asks
        // for; the full request log is the failure message.
        assertTrue(BackendStandIn.state().requests().toString(),
                BackendStandIn.state().count("/cms/advert/list") >= 3);
        // a contract on sale opens its page
        assertTrue(AppDriver.tap(a, "稳盈宝90天A"));
        // The contract's link carries its encrypted id as a query parameter.
        assertEquals("https://m.app.example/m/wyb/contract/detail.do?encryptId=W90A",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
    }

    /** the ticker flips through the home-page notices; a tap opens the one showing and stores it as read */
    @Test
    public void noticeTickerOpensTheShownNoticeAndMarksItRead() throws Exception {
        // The backend is started first so its notice list exists and can be edited before the page
        // loads it.
        AppDriver.backend();
        for (JsonElement e : BackendStandIn.state().list("notices")) {
            JsonObject n = e.getAsJsonObject();
            // Each notice gets a page named after its string id, e.g. id "g1" gives a page
            // g1.html; the check below rebuilds that name from the numeric id.
            n.addProperty("url", "https://m.app.example/notice/" + n.get("id").getAsString() + ".html");
        }
        Activity a = open();
        TextSwitcher ticker = (TextSwitcher) a.findViewById(R.id.gonggao_switcher);
        // The ticker's current child is a TextView holding the notice being shown.
        String shown = ((TextView) ticker.getCurrentView()).getText().toString();
        // the home-page notices g1 and g3 (ids 1 and 3), not g2
        long id = "关于元旦假期暂停交易的公告".equals(shown) ? 1 : "新增银行卡支付渠道".equals(shown) ? 3 : -1;
        assertTrue(shown, id > 0);
        // Read state is kept by numeric id in the local MsgEntity store; the notice must start out
        // unread.
        assertFalse(MsgEntityDaoUtil.getInstance().getIsReaded(id));
        // The click goes to the surrounding layout, not the switcher, and opens whichever notice
        // is showing.
        a.findViewById(R.id.gonggao_layout).performClick();
        assertEquals("https://m.app.example/notice/g" + id + ".html",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
        assertTrue(MsgEntityDaoUtil.getInstance().getIsReaded(id));
        // 4 - id is the other home notice (1 gives 3, 3 gives 1), so only the tapped notice is
        // marked read.
        assertFalse(MsgEntityDaoUtil.getInstance().getIsReaded(4 - id));
    }

    /** the hot-fund grid has four slots: a row shows the fund's name and this year's rate and opens the fund */
    @Test
    public void hotFundRowShowsNameAndRateAndOpensTheFund() {
        Activity a = open();
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        // The rate is matched as its own text view.
        assertTrue(texts.toString(), texts.contains("8.77"));
        // The grid has four slots, so the fifth fund in the data is never shown.
        assertFalse("a fifth fund has no slot", texts.contains("华安黄金易ETF联接A"));
        assertTrue(AppDriver.tap(a, "易方达消费行业股票"));
        // Fund links go to the fund's archive page, keyed by its code.
        assertEquals("https://app.example/m/archives/fund/110022",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
    }
}
