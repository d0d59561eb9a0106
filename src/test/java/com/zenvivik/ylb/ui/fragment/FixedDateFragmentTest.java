/*
 * Hosts FixedDateFragment in a SingleFragmentActivity and checks both of its pages: the fixed-term
 * list shown first and the P2P list reached by a sub-tab broadcast. open() starts the backend and
 * launches the host, and tapRow() clicks a list row through the ListView itself. Each tapped row
 * must start a web page whose URL carries that product's encryptId.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.setting.MyBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed-term / P2P lists (FixedDateFragment with two DingQiFragment pages). Nothing in the app
 * starts FixedDateFragment any more, so it is hosted the way single pages are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class FixedDateFragmentTest {

    private static Activity open() {
        AppDriver.backend();
        Intent i = SingleFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), null, "", 0,
                FixedDateFragment.class, null);
        return AppDriver.launch(SingleFragmentActivity.class, i);
    }

    /** taps the list row showing this text, as a finger on the row does */
    private static void tapRow(android.view.View root, String text) {
        android.view.View v = AppDriver.find(root, text);
        // Climbs from the view showing the text up to the ancestor that is a direct child of the
        // ListView, because only a direct child has a list position.
        android.view.View p = v;
        while (!(p.getParent() instanceof android.widget.ListView)) p = (android.view.View) p.getParent();
        android.widget.ListView list = (android.widget.ListView) p.getParent();
        int pos = list.getPositionForView(p);
        // performItemClick calls the list's item-click listener, which a plain click on the text
        // view would not reach.
        list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
        AppDriver.settle();
    }

    @Test
    public void fixedTermPageShowsTheNewcomerEntryAndTheContractsByStatus() {
        Activity a = open();
        List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
        for (String s : new String[]{"新手标-仅限首次购买用户", "稳盈宝90天A", "+0.30", "新手专享", "T+1起息",
                "产品期限：90天", "剩余可购：1250000元", "立即购买", "已售罄", "计息中", "约定借款利率"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        assertFalse(texts.contains("网贷精选30天"));

        tapRow(a.getWindow().getDecorView(), "稳盈宝365天C");
        assertEquals("https://licai.example/m/wyb/contract/detail.do?encryptId=W365C",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
    }

    @Test
    public void subTabBroadcastShowsTheP2pPage() {
        Activity a = open();
        // Index 1 selects the second page. Settling lets the broadcast be handled and the pager
        // move before its current item is read.
        MyBroadcastManager.goSubTab(a, 1);
        AppDriver.settle();
        ViewPager pager = a.findViewById(R.id.fixeddate_vp);
        assertEquals(1, pager.getCurrentItem());
        // Both the texts and tapRow are limited to the pager, so the row that is found belongs to
        // the P2P page.
        List<String> texts = AppDriver.texts(pager);
        assertTrue(texts.toString(), texts.contains("网贷精选30天"));
        tapRow(pager, "网贷精选30天");
        assertEquals("https://licai.example/m/net_loan/product_detail.do?encryptId=D30A",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
    }
}
