/*
 * Opens the transactions screen for the demo user and reads its visible texts to check the product
 * tabs, the filters of one page and the message shown when the session has expired. The helper
 * lists gathers every list page: the child fragments of each top-level fragment, plus any
 * top-level TransactionListFragment or QrbTransListFragment. The first test ties that count to how
 * many times the backend received the trade record list request, and the other tests pick a single
 * page from that list and read only its view.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.AssetUser;
import com.zenvivik.ylb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transactions (TransactionDetails): a tab per product of transaction_record.json, filters, a record's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class TransactionDetailsTest {

    /**
     * Launches the screen, then builds and returns the activity that the launch started.
     */
    private Activity open() throws Exception {
        TransactionDetails.launch(RuntimeEnvironment.getApplication());
        return AssetUser.launchStarted();
    }

    /**
     * A top-level fragment contributes its children and, if it is a list type itself, also itself.
     */
    private static List<Fragment> lists(Activity a) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) out.add(c);
            if (f instanceof TransactionListFragment || f instanceof QrbTransListFragment) out.add(f);
        }
        return out;
    }

    @Test
    public void tabsListTheUsersTradesNewestFirstAndOpenTheirDetail() throws Exception {
        AssetUser.login(AssetUser.DEMO);
        Activity a = open();
        List<String> t = AppDriver.texts(a.getWindow().getDecorView());
        // each page asks for its first page once
        assertEquals(lists(a).size(), standin.backend.BackendStandIn.state().count("/mapi/yqb/trade/tradeRecordList"));
        assertTrue(t.toString(), t.contains("友钱宝") && t.contains("家长津贴"));
        // Order in the text list follows order on screen, so the withdrawal must come before the
        // top-up.
        assertTrue(t.indexOf("提现-友钱宝") < t.indexOf("充值-友钱宝"));
        assertTrue(t.contains("-1,000.00元") && t.contains("+3,000.00元") && t.contains("处理中"));
        assertTrue(t.contains("申购-易方达消费行业股票") && t.contains("失败"));
        // the 钱日宝 page lists only its first trade type, 转入
        assertTrue(t.contains("转入-钱日宝"));
        assertFalse(t.contains("转出-钱日宝"));

        // tap returns true only when a view with that text was found and tapped.
        assertTrue(AppDriver.tap(a, "充值-友钱宝"));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertNotNull(detail);
        // The record's detail opens as a web page whose url carries the record's type and trade
        // id.
        assertTrue(detail.getStringExtra("url"), detail.getStringExtra("url").startsWith("https://wealth.example/m/trade/detail.do?type=1&trade=101"));
    }

    @Test
    public void filtersByTradeTypeAndStatus() throws Exception {
        AssetUser.login(AssetUser.DEMO);
        Activity a = open();
        TransactionListFragment fund = null;
        for (Fragment f : lists(a)) {
            // The fund page is recognised as the list page that shows "申购-华夏成长混合".
            if (f instanceof TransactionListFragment && AppDriver.texts(f.getView()).contains("申购-华夏成长混合")) {
                fund = (TransactionListFragment) f;
            }
        }
        assertNotNull(fund);
        // As the inline labels show, the third argument picks the filter bar (0 trade type, 1
        // status) and the fourth the item in it.
        fund.onSelectBarPopItemClick(null, null, 0, 1); // 申购
        AppDriver.settle();
        List<String> t = AppDriver.texts(fund.getView());
        assertTrue(t.toString(), t.contains("申购-易方达消费行业股票"));
        assertFalse(t.contains("赎回-华夏成长混合"));
        // The status filter applies on top of the trade-type filter, so only the failed
        // subscription remains.
        fund.onSelectBarPopItemClick(null, null, 1, 3); // 失败
        AppDriver.settle();
        t = AppDriver.texts(fund.getView());
        assertTrue(t.contains("申购-易方达消费行业股票"));
        assertFalse(t.contains("申购-华夏成长混合"));
        // No subscription matches this status, so the page shows its empty text "暂无数据".
        fund.onSelectBarPopItemClick(null, null, 1, 1); // 处理中: none
        AppDriver.settle();
        assertTrue(AppDriver.texts(fund.getView()).contains("暂无数据"));
    }

    @Test
    public void anExpiredLoginShowsTheServersMessage() throws Exception {
        AssetUser.login(AssetUser.DEMO);
        // A session id the backend does not know makes the first page show its tips layout with
        // the server's "请先登录".
        com.zenvivik.ylb.module.account.UserInfo.getInstance().setYYSESSIONID("unknown-session");
        Activity a = open();
        Fragment first = lists(a).get(0);
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.tips_layout).getVisibility());
        assertTrue(AppDriver.texts(first.getView()).contains("请先登录"));
    }
}
