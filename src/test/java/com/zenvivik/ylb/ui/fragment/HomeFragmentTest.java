package com.zenvivik.ylb.ui.fragment;

import android.content.Intent;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The older home page (HomeFragment): the contracts on sale and the funds from wybAndFund, and its
 * advert channels. Only TabFragments' default tab list names it, which no page uses, so it is
 * hosted the way single pages are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class HomeFragmentTest {

    @Test
    public void showsContractsOnSaleAndFundsAndAsksItsAdverts() {
        AppDriver.backend();
        Intent i = SingleFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), null, "", 0,
                HomeFragment.class, null);
        List<String> texts = AppDriver.texts(AppDriver.launch(SingleFragmentActivity.class, i).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("稳盈宝90天A"));
        // sold out and interest-bearing contracts are not on sale
        assertFalse(texts.contains("稳盈宝180天B"));
        assertFalse(texts.contains("稳盈宝365天C"));
        assertTrue(texts.contains("华夏成长混合"));
        assertTrue(BackendStandIn.state().requests().toString(),
                BackendStandIn.state().count("/cms/advert/list") >= 3);
    }
}
