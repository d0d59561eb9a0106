/*
 * Opens the smart-investing pages, reads their visible texts through AppDriver and checks where a
 * tapped row leads, usually a WebViewActivity whose URL extra is inspected. Most pages are opened
 * through the MyTiaoUtil helpers; pages with no entry point are opened directly inside
 * SingleFragmentActivity. Both host() and hostAlone() reset the backend data first, so every test
 * sees the same topics unless it edits them itself. One test adds a second topic to that data
 * before its page loads. The last test drives the rebalance dialog on its own, with no page.
 */
package com.zenvivik.ylb.module.zhineng;

import android.app.Activity;
import android.content.Intent;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.utils.MyTiaoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The smart-investing topic pages: a portfolio topic (MyTiaoUtil.goZnZhuanTi) and a product topic
 * (MyTiaoUtil.goZhuanTi), their rows and where a row leads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class TopicPagesTest {

    /**
     * The bare Activity only serves as the context the navigation helpers start from;
     * AppDriver.next returns the activity they opened.
     */
    private static Activity host() {
        AppDriver.backend();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void portfolioTopicListsItsGroupsAndOpensAGroupPlan() throws Exception {
        Activity host = host();
        // c1 is the topic id looked up in the backend data, and the third argument is left empty.
        MyTiaoUtil.goZnZhuanTi(host, "c1", "");
        Activity a = AppDriver.next(host);
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        // Covers the header title, all three groups, and one buyer count and one sold amount in
        // the form the page formats them.
        for (String s : new String[]{"稳健组合专题", "稳健增值组合", "均衡配置组合", "积极成长组合", "1260人购买", "已售3580000元"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        assertTrue(AppDriver.tap(a, "均衡配置组合"));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL doubles as the failure message so a mismatch shows what was built; only the
        // group plan path with group code G002 is checked, because the query continues after the
        // ampersand.
        assertTrue(web.getStringExtra(WebViewActivity.BUNDLE_URL), web.getStringExtra(WebViewActivity.BUNDLE_URL)
                .contains("groupplan_detail.do?groupcode=G002&"));
    }

    @Test
    public void productTopicRowsOpenTheFundOrTheContractPage() throws Exception {
        Activity host = host();
        // With 0 the tapped row opens the fund archive page, and with 1, further down, it opens
        // the contract detail page; both URLs go on to carry the passport id as a query parameter.
        MyTiaoUtil.goZhuanTi(host, "s1", 0);
        Activity a = AppDriver.next(host);
        assertTrue(AppDriver.tap(a, "招商中证白酒指数"));
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL)
                .startsWith("https://yyrich.jrj.com.cn/m/archives/fund/161725?passportid="));

        MyTiaoUtil.goZhuanTi(host, "s2", 1);
        a = AppDriver.next(host);
        assertTrue(AppDriver.tap(a, "稳盈宝90天"));
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL)
                .startsWith("https://yyrich.jrj.com.cn/m/wyb/contract/detail.do?encryptId=W90A&passportid="));
    }

    private static Activity hostAlone(Class<? extends android.support.v4.app.Fragment> cls) {
        AppDriver.backend();
        // Builds the SingleFragmentActivity intent for cls with null and empty arguments and
        // launches it, so a fragment that no screen opens can still be tested.
        Intent i = com.zenvivik.ylb.common.base.ui.SingleFragmentActivity.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), null, "", 0, cls, null);
        return AppDriver.launch(com.zenvivik.ylb.common.base.ui.SingleFragmentActivity.class, i);
    }

    /** the smart-investing pages nothing in the app starts any more, hosted as single pages */
    @Test
    public void smartHomeListsTheTopicsAndTheSmartPageStartsTheRiskTest() {
        AppDriver.backend();
        com.google.gson.JsonObject topics = standin.backend.BackendStandIn.state().object("home").getAsJsonObject("fintechCategories");
        // fintechCategories maps topic ids to topics; copying c1 under c2 with a new title gives
        // the page two topics, and the copy must be made before the fragment is created because it
        // reads this data on load.
        com.google.gson.JsonObject second = topics.getAsJsonObject("c1").deepCopy();
        second.addProperty("title", "第二专题");
        topics.add("c2", second);
        List<String> texts = AppDriver.texts(hostAlone(ZnZhuanFragment.class).getWindow().getDecorView());
        // header: lowest, middle and highest group return; then each topic with its groups
        assertTrue(texts.toString(), texts.contains("-2.37%") && texts.contains("5.62%") && texts.contains("8.15%"));
        assertTrue(texts.toString(), texts.contains("稳健组合专题") && texts.contains("稳健增值组合") && texts.contains("第二专题"));

        Activity smart = hostAlone(SmartFragment.class);
        assertTrue(AppDriver.tap(smart, "开始测评"));
        assertEquals("https://app.example/m/fintech/risk_init.do",
                shadowOf(smart).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
    }

    @Test
    public void unknownTopicShowsNoRows() throws Exception {
        Activity host = host();
        // An id with no entry still opens the page; List.contains matches whole texts only, so the
        // second check fails only on a text that is exactly 购买.
        MyTiaoUtil.goZnZhuanTi(host, "nope", "");
        List<String> texts = AppDriver.texts(AppDriver.next(host).getWindow().getDecorView());
        assertFalse(texts.toString(), texts.contains("稳健增值组合"));
        assertFalse(texts.contains("购买"));
    }

    /** the 灵犀智投 page: the groups' home rows (two groups each), the risk test button, a row opens its topic */
    @Test
    public void lingxiPageListsTheTopicsAndOpensTheRiskTestAndATopic() throws Exception {
        Activity a = hostAlone(ZnZhuanLxFragment.class);
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("稳健组合专题") && texts.contains("均衡配置组合") && texts.contains("8.15"));
        // The home rows show two groups per topic, so the third group appears only after the topic
        // itself is opened, as the last step checks.
        assertFalse("only two groups per row", texts.contains("积极成长组合"));
        assertFalse("rule notice never reported published", texts.contains("合规信息公示"));
        assertTrue(AppDriver.tap(a, "开始测评"));
        assertEquals("https://app.example/m/fintech/risk_init.do",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
        assertTrue(AppDriver.tap(a, "稳健组合专题"));
        assertTrue(AppDriver.texts(AppDriver.next(a).getWindow().getDecorView()).contains("积极成长组合"));
    }

    /** the target page asks a placeholder address ("url") that nothing answers: header only, no rows */
    @Test
    public void targetPageShowsItsHeaderAndNoTargets() {
        Activity a = hostAlone(SmartTargetFragment.class);
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("目标投资") && texts.contains("定制我的目标"));
        android.widget.ListView list = (android.widget.ListView) a.findViewById(com.zenvivik.ylb.R.id.listView);
        // Header and footer views count as items in a ListView, so they are subtracted to get the
        // real row count, which must be 0.
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** the rebalance dialog: its buttons only report to the listener; any dismiss reports too */
    @Test
    public void rebalanceDialogButtonsReportAndDismissReports() {
        final List<String> calls = new java.util.ArrayList<>();
        TiaoCangDialog d = new TiaoCangDialog(host());
        d.setTiaoCangDialogClickListener(new TiaoCangDialog.TiaoCangDialogClickListener() {
            public void positiveClickListener() { calls.add("ok"); }
            public void cancleClickListener() { calls.add("cancel"); }
            public void tiaoCangDismiss() { calls.add("dismiss"); }
        });
        d.show();
        // setContents runs after show, and the new text must still appear in the dialog that is
        // already visible.
        d.setContents("稳健增值组合的持仓已更新，是否按新配置调仓？");
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("稳健增值组合的持仓已更新，是否按新配置调仓？"));
        AppDriver.find(AppDriver.dialog(), "立即调仓").performClick();
        AppDriver.find(AppDriver.dialog(), "暂不调仓").performClick();
        // Neither button click closes the dialog; only the back press does, and that close fires
        // tiaoCangDismiss, so the calls are exactly ok, cancel, dismiss in that order.
        assertTrue(d.isShowing());
        d.onBackPressed();
        assertFalse(d.isShowing());
        assertEquals(java.util.Arrays.asList("ok", "cancel", "dismiss"), calls);
    }
}
