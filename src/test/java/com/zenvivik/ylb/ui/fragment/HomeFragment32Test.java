/*
 * Hosts HomeFragment32 in SingleFragmentActivity, as single pages are hosted, and checks its
 * pop-up ad, its hot-product list and its header icons. open() starts the backend and launches a
 * fresh activity every time, so calling it twice in one test is a second start of the page. Each
 * check taps a view and reads the intent the activity started: the WebViewActivity URL extra for
 * web links, the component class for the scanner, and the "extra.fragcls" fragment class for
 * hosted pages.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.barcode.QRCodeCaptureActivity;
import com.zenvivik.ylb.module.tan.AdsTanDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older home page HomeFragment32 (nothing in the app starts it, so it is hosted the way single
 * pages are): the start pop-up ad, new-user ad first, the old-user ad on later starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragment32Test {

    /**
     * Each call builds a new activity; the second call in a test sees what the first start left
     * behind, which is what brings up the old-user ad.
     */
    private static FragmentActivity open() {
        AppDriver.backend();
        // The fragment class is what tells SingleFragmentActivity which page to show; the other
        // arguments are left empty, zero or null.
        Intent i = SingleFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), null, "", 0,
                HomeFragment32.class, null);
        return AppDriver.launch(SingleFragmentActivity.class, i);
    }

    private static AdsTanDialogFragment ad(FragmentActivity a) {
        // The ad dialog is looked up by its tag; null means no ad was shown on this start.
        return (AdsTanDialogFragment) a.getSupportFragmentManager().findFragmentByTag(AdsTanDialogFragment.TAG);
    }

    @Test
    public void newUserAdFirstThenTheOldUserAdAndTheAdOpensItsLink() {
        FragmentActivity a = open();
        assertNotNull("new-user ad", ad(a));
        // The ad's image is clicked directly; its click opens the ad's link.
        ad(a).getView().findViewById(R.id.ads_tan_img_ylb_iv).performClick();
        AppDriver.settle();
        // BUNDLE_URL holds the page WebViewActivity will load.
        assertEquals("https://m.app.example/act/newbie.html",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));

        FragmentActivity again = open();
        assertNotNull("old-user ad", ad(again));
        ad(again).getView().findViewById(R.id.ads_tan_img_ylb_iv).performClick();
        AppDriver.settle();
        // Only the path's ending is fixed here, not the host.
        assertTrue(shadowOf(again).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL)
                .endsWith("/act/back.html"));
    }

    /** a hot-product row shows its type, name and rate; a tap opens the product's link */
    @Test
    public void hotProductRowShowsTheProductAndOpensItsLink() {
        FragmentActivity a = open();
        ListView hot = (ListView) a.findViewById(R.id.hot_prouct);
        // The row's texts in view order: the rate and the % sign are separate views, followed by
        // the label, name, type and risk tag.
        assertEquals("[3.85, %, 业绩比较基准, 招财宝银行理财90天, 银行理财, 稳健]",
                AppDriver.texts(hot.getChildAt(0)).toString());
        // performItemClick with position 0 and id 0 fires the list's item click listener as a tap
        // on the first row would.
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        AppDriver.settle();
        assertEquals("https://m.app.example/m/licai/bank_p1.do",
                shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL));
    }

    /** with no one signed in, the scan icon opens the barcode scanner and the message icon the message centre */
    @Test
    public void scanAndMessageIconsOpenTheScannerAndTheMessageCentre() {
        FragmentActivity a = open();
        assertTrue(AppDriver.tap(a, "#home_sao_iv"));
        // The scanner is a separate activity, so its component class is compared.
        assertEquals(QRCodeCaptureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppDriver.tap(a, "#home_msg_iv"));
        // The message centre is a hosted fragment, so the check reads the "extra.fragcls" extra
        // SingleFragmentActivity uses to pick its page.
        assertEquals(MessageCenterFragment.class, shadowOf(a).getNextStartedActivity().getSerializableExtra("extra.fragcls"));
    }
}
