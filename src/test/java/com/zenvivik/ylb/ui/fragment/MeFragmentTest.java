/*
 * Checks the Me page for a logged-in user: the values it shows, where each entry leads, the
 * agreement links, logging out, and the login page shown to a user who is not logged in. Before
 * each test, MeLogin.logIn saves a user whose details the backend also serves. MeFragment.launch
 * is then called from the application context and MeLogin.started launches the recorded intent.
 * tapAndNext taps a view and takes the intent the Me activity started. Each entry is identified by
 * the fragment class in "extra.fragcls" or by the WebViewActivity URL.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.ui.fragment.account.AccountSafeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me page (MeFragment.launch, also the page LoginAutoUtil opens after a login for "MeFragment"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeFragmentTest {

    /**
     * The Me activity under test; the platform-info test replaces it with the page it opens.
     */
    private Activity me;

    @Before
    public void openMe() throws Exception {
        MeLogin.logIn();
        MeFragment.launch(RuntimeEnvironment.getApplication());
        // The page was started from the application, so started(null) reads the intent recorded
        // there.
        me = MeLogin.started(null);
    }

    private Intent tapAndNext(String text) {
        assertTrue("no view " + text, AppDriver.tap(me, text));
        // Null when the tap started nothing, which the tax-residence check relies on.
        return shadowOf(me).getNextStartedActivity();
    }

    private static String fragment(Intent i) {
        // A NullPointerException follows when the intent carries no fragment class.
        return ((Class<?>) i.getSerializableExtra("extra.fragcls")).getName();
    }

    @Test
    public void showsTheUserAndOpensEachEntry() {
        List<String> texts = AppDriver.texts(me.getWindow().getDecorView());
        // The real name 张三 that logIn sets, shown with its first character replaced by *.
        assertTrue(texts.toString(), texts.contains("*三"));
        // 3张 comes from the coupon count of 3, 1张 from the single bank card.
        assertTrue(texts.contains("3张"));
        assertTrue(texts.contains("1张"));
        assertTrue(texts.contains("稳健型"));
        assertTrue(texts.contains("中国税收居民"));

        // Every tap is made on the same Me activity, and each tapAndNext removes one started
        // intent so the next check sees only its own.
        assertEquals(AccountSafeFragment.class.getName(), fragment(tapAndNext("账户安全")));
        assertEquals(SettingFragment.class.getName(), fragment(tapAndNext("设置")));
        assertEquals(FeedbackFragment.class.getName(), fragment(tapAndNext("意见反馈")));
        assertEquals(ContactUsFragment.class.getName(), fragment(tapAndNext("联系我们")));
        assertTrue(tapAndNext("优惠券").getStringExtra(WebViewActivity.BUNDLE_URL).endsWith("/m/coupons/my_coupons.do"));
        assertTrue(tapAndNext("帮助中心").getStringExtra(WebViewActivity.BUNDLE_URL).endsWith("/m/help/helpcenter.do"));
        assertTrue(tapAndNext("安全保障").getStringExtra(WebViewActivity.BUNDLE_URL).endsWith("/m/account/safe.do"));
        assertTrue(tapAndNext("基金开户协议").getStringExtra(WebViewActivity.BUNDLE_URL).endsWith("/m/help/fund_xy.do"));
        // the switch data.json serves asks for the risk test, so the questionnaire opens directly
        assertTrue(tapAndNext("风险测评").getStringExtra(WebViewActivity.BUNDLE_URL).endsWith("/m/risktest/question.do"));
        // tax residence already filled in (status 1): the row does nothing
        assertEquals(null, tapAndNext("税收居民身份"));
    }

    @Test
    public void agreementLinksCoverTheirTitles() {
        // The agreement text is checked span by span, since the page builds it from clickable
        // spans.
        TextView auth = me.findViewById(R.id.contact_txt_auth);
        Spanned s = (Spanned) auth.getText();
        // Spans touching the first 8 characters and spans from offset 8 to the end are collected
        // separately.
        ClickableSpan[] user = s.getSpans(0, 8, ClickableSpan.class);
        ClickableSpan[] privacy = s.getSpans(8, s.length(), ClickableSpan.class);
        // The first user-agreement link must end exactly at 8 and the last privacy link start
        // there, so the two links meet with no gap.
        assertEquals(8, s.getSpanEnd(user[0]));
        assertEquals(8, s.getSpanStart(privacy[privacy.length - 1]));
        // The span's onClick is called directly instead of through a touch.
        privacy[privacy.length - 1].onClick(auth);
        assertTrue(shadowOf(me).getNextStartedActivity().getStringExtra(WebViewActivity.BUNDLE_URL).endsWith("/m/help/privacy.do"));
    }

    @Test
    public void logOutAsksFirstThenClearsTheUser() {
        assertTrue(AppDriver.tap(me, "退出登录"));
        // The confirmation dialog must be up before anything changes.
        assertNotNull(AppDriver.dialog());
        assertTrue(AppDriver.tap(me, "取消"));
        // Cancelling keeps the user logged in.
        assertTrue(UserInfo.getInstance().isLogin());

        assertTrue(AppDriver.tap(me, "退出登录"));
        assertTrue(AppDriver.tap(me, "确定"));
        assertFalse(UserInfo.getInstance().isLogin());
        // Confirming clears the login and finishes the Me activity.
        assertTrue(me.isFinishing());
    }

    @Test
    public void platformInfoOpensAboutAndSettings() throws Exception {
        AppInfoFragment.launch(me);
        // The info page was started from the Me activity, so started(me) reads and launches that
        // activity's intent.
        me = MeLogin.started(me);
        assertTrue(tapAndNext("关于我们").getStringExtra(WebViewActivity.BUNDLE_URL).endsWith("/m/account/aboutus.do"));
        assertEquals(SettingFragment.class.getName(), fragment(tapAndNext("设置")));
    }

    @Test
    public void withoutLoginTheLoginPageOpensInstead() {
        // With no user saved, MeFragment.launch starts the login page instead, and the intent is
        // recorded on the application.
        UserInfo.clearUserInfo(RuntimeEnvironment.getApplication());
        MeFragment.launch(RuntimeEnvironment.getApplication());
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), fragment(i));
    }
}
