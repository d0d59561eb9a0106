/*
 * Covers the fund detail page as a user works with it: what it shows, following and unfollowing, a
 * follow retried after session renewal, the company and manager tabs, returning to a stopped
 * detail, and the follow and browse lists. detail() opens a fund by code from a fresh shell and
 * returns the started activity, or null when nothing was started. Each test signs in a distinct
 * user, so the follow and browse lists it reads through FundScreens.backendList belong to that
 * test alone. Opening a detail records a visit, and the browse and follow tests rely on that.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FundDetailFollowBrowseTest {

    private Activity detail(String code) throws Exception {
        Activity shell = FundScreens.shell();
        MyUriTiaoUtil.openFundDetails(shell, code);
        // This yields null when the shell started nothing, which the missing-fund test asserts.
        return AppDriver.next(shell);
    }

    @Test
    public void detailShowsTheFundRecordsTheVisitAndFollowsAndUnfollows() throws Exception {
        String user = FundScreens.signIn("detail1");
        Activity d = detail("000001");
        List<String> t = FundScreens.texts(d);
        assertTrue(t.toString(), t.contains("华夏成长混合"));
        assertTrue(t.contains("000001(混合型)"));
        // the style box's largest cell (大盘平衡 55.92%) and its stability 2.32 on 1 to 4
        assertEquals("大盘平衡", ((TextView) d.findViewById(R.id.touzi_fenge_value)).getText().toString());
        assertEquals("中", ((TextView) d.findViewById(R.id.risk_level_value)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.performance_evaluation).getVisibility());
        // the full rate is struck, not the discounted one the buyer pays
        Spanned rate = (Spanned) ((TextView) d.findViewById(R.id.buy_discount_rate)).getText();
        // Takes the first strikethrough span and checks that the text it covers is exactly 1.50%.
        StrikethroughSpan struck = rate.getSpans(0, rate.length(), StrikethroughSpan.class)[0];
        assertEquals(rate.toString(), "1.50%", rate.subSequence(rate.getSpanStart(struck), rate.getSpanEnd(struck)).toString());
        // Opening the detail alone records exactly one visit for this user.
        assertEquals(Collections.singletonList("000001"), FundScreens.backendList("browse", user));

        assertTrue(AppDriver.tap(d, "加关注"));
        assertEquals(Collections.singletonList("000001"), FundScreens.backendList("follow", user));
        // After following, the same control reads 已关注, and tapping it again unfollows and empties
        // the list.
        assertTrue(AppDriver.tap(d, "已关注"));
        assertTrue(FundScreens.backendList("follow", user).isEmpty());
    }

    @Test
    public void aFollowWithAnExpiredSessionIsSentAgainAfterTheSessionIsRenewed() throws Exception {
        String user = FundScreens.signIn("detail3");
        Activity d = detail("110022");
        String old = com.zenvivik.ylb.module.account.UserInfo.getInstance().getYYSESSIONID();
        // The backend expires the session while the app still holds it, so the first follow
        // request meets an expired session.
        standin.backend.BackendStandIn.state().expireSession(old);
        assertTrue(AppDriver.tap(d, "加关注"));
        assertEquals(Collections.singletonList("110022"), FundScreens.backendList("follow", user));
        // The follow is stored and the held session id has changed, so the session was renewed and
        // the follow was sent again.
        assertFalse(old.equals(com.zenvivik.ylb.module.account.UserInfo.getInstance().getYYSESSIONID()));
    }

    @Test
    public void theCompanyTabListsItsFundsAndOpensTheirDetail() throws Exception {
        FundScreens.signIn("detail4");
        Activity d = detail("003003");
        assertTrue(AppDriver.tap(d, "基金公司"));
        // The row to tap is looked up among views with id fd_company_root_layout, and the company
        // tab lists 000001 among its funds.
        assertTrue(FundScreens.tapRow(d.getWindow().getDecorView(), com.zenvivik.ylb.R.id.fd_company_root_layout, "华夏成长混合"));
        Activity other = AppDriver.next(d);
        assertTrue(FundScreens.texts(other).contains("000001(混合型)"));
    }

    @Test
    public void theManagerTabListsTheManagersFundsAndOpensTheirDetail() throws Exception {
        FundScreens.signIn("detail5");
        Activity d = detail("003003");
        assertTrue(AppDriver.tap(d, "基金经理"));
        assertTrue(FundScreens.texts(d).contains("王明"));
        assertTrue(FundScreens.tapRow(d.getWindow().getDecorView(), com.zenvivik.ylb.R.id.fd_nowm_list_content_root, "华夏成长混合"));
        assertTrue(FundScreens.texts(AppDriver.next(d)).contains("000001(混合型)"));
    }

    @Test
    public void backOnTheFirstDetailAfterOpeningAManagersFundBuysTheFirstFund() throws Exception {
        FundScreens.signIn("detail6");
        Activity shell = FundScreens.shell();
        MyUriTiaoUtil.openFundDetails(shell, "003003");
        // The first detail is built by hand rather than through detail(), so the test keeps the
        // controller and can drive that activity's lifecycle.
        ActivityController<SingleFragmentActivity> first =
                Robolectric.buildActivity(SingleFragmentActivity.class, shadowOf(shell).getNextStartedActivity()).setup();
        AppDriver.settle();
        Activity d = first.get();
        assertTrue(AppDriver.tap(d, "基金经理"));
        assertTrue(FundScreens.tapRow(d.getWindow().getDecorView(), R.id.fd_nowm_list_content_root, "华夏成长混合"));
        // The first detail is paused and stopped before the second one is taken, as it would be
        // when another screen opens over it.
        first.pause().stop();
        Activity other = AppDriver.next(d);
        assertTrue(FundScreens.texts(other).contains("000001(混合型)"));
        other.finish();
        // restart and resume bring the first detail back. Its buy button must still point at
        // 003003, not at the fund opened from the manager tab.
        first.restart().resume();
        AppDriver.settle();
        assertTrue(AppDriver.tap(d, "购买"));
        assertEquals("https://wealth.example/m/yqb/pay/fund_pay.do?fundcode=003003",
                shadowOf(d).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
    }

    @Test
    public void aFundMissingFromTheLocalTableOpensNothing() throws Exception {
        FundScreens.signIn("detail2");
        // No activity is started for a code missing from the local fund table, so detail returns
        // null.
        assertNull(detail("999999"));
    }

    @Test
    public void followListShowsTheUsersFunds() throws Exception {
        String user = FundScreens.signIn("follow1");
        // 110022 is only visited, not followed, so it must stay off the follow list.
        detail("110022");
        Activity d = detail("003003");
        assertTrue(AppDriver.tap(d, "加关注"));
        assertEquals(Arrays.asList("003003"), FundScreens.backendList("follow", user));

        Activity shell = FundScreens.shell();
        FollowFundFragment.launch(shell);
        Activity list = AppDriver.next(shell);
        List<String> t = FundScreens.texts(list);
        assertTrue(t.toString(), t.contains("华夏现金增利货币A"));
        // 易方达消费行业股票 is the visited 110022, and a visited fund must not appear among followed ones.
        assertFalse(t.contains("易方达消费行业股票"));
    }

    @Test
    public void browseHistoryListsVisitsNewestFirstAndClears() throws Exception {
        String user = FundScreens.signIn("browse1");
        detail("000001");
        detail("110022");
        // The browse list is newest first: 110022, visited last, comes before 000001.
        assertEquals(Arrays.asList("110022", "000001"), FundScreens.backendList("browse", user));

        Activity shell = FundScreens.shell();
        BrowseMyFragment.launch(shell);
        Activity b = AppDriver.next(shell);
        List<String> t = FundScreens.texts(b);
        assertTrue(t.toString(), t.indexOf("易方达消费行业股票") >= 0);
        assertTrue(t.indexOf("易方达消费行业股票") < t.indexOf("华夏成长混合"));
        // the stock fund's row shows its net value, and its name opens the fund
        assertTrue(t.toString(), t.containsAll(Arrays.asList("最新净值", "3.9810")));
        assertTrue(FundScreens.tapRow(b.getWindow().getDecorView(), R.id.zn_browse_item_layout, "易方达消费行业股票"));
        // Tapping the row's name opens the fund's web archive page, not the native detail.
        assertEquals("https://fund.example/m/archives/fund/110022",
                shadowOf(b).getNextStartedActivity().getStringExtra(com.zenvivik.ylb.common.base.ui.WebViewActivity.BUNDLE_URL));

        assertTrue(AppDriver.tap(b, "清空"));
        // 清空 asks for confirmation, and only 确定 clears both the backend list and the shown rows.
        assertTrue(AppDriver.tap(b, "确定"));
        assertTrue(FundScreens.backendList("browse", user).isEmpty());
        assertFalse(FundScreens.texts(b).contains("华夏成长混合"));
    }
}
