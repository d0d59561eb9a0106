/*
 * Opens the older assets page and the invitation list for a logged-in user and reads their texts
 * as one flat list in screen order. Each test logs in through AssetUser, launches the fragment,
 * then takes the started activity with launchStarted.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.AssetUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The older assets page (AssetsFragment with IAssetsPresenter) and the invitation list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class AssetsFragmentTest {

    @Test
    public void showsTotalsAndEachProductsAmount() throws Exception {
        AssetUser.login(AssetUser.DEMO);
        AssetsFragment.launch(RuntimeEnvironment.getApplication(), null);
        Activity a = AssetUser.launchStarted();
        List<String> t = AppDriver.texts(a.getWindow().getDecorView());
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("33,880.58", "3.53", "1,048.09")));
        // indexOf + 1 checks that each amount is the very next text after its product's name, so
        // the amount sits in that product's row.
        assertTrue(t.indexOf("稳盈宝") + 1 == t.indexOf("20,000.00"));
        assertTrue(t.indexOf("钱日宝") + 1 == t.indexOf("0.00"));
    }

    @Test
    public void aRefusedRequestShowsNoAmounts() throws Exception {
        AssetUser.login("20005");
        // Clearing the session after login makes the assets request fail, and then none of the
        // totals may appear.
        com.zenvivik.ylb.module.account.UserInfo.getInstance().setYYSESSIONID(null);
        AssetsFragment.launch(RuntimeEnvironment.getApplication(), null);
        Activity a = AssetUser.launchStarted();
        List<String> t = AppDriver.texts(a.getWindow().getDecorView());
        assertTrue(t.toString(), !t.contains("33,880.58"));
    }

    @Test
    public void invitationsOpenWithTheirTitle() throws Exception {
        AssetUser.login(AssetUser.DEMO);
        InvitationGiftsFragment.launch(RuntimeEnvironment.getApplication());
        Activity a = AssetUser.launchStarted();
        assertTrue(AppDriver.texts(a.getWindow().getDecorView()).contains("邀请好友"));
    }
}
