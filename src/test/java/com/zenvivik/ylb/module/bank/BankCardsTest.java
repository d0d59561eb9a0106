/*
 * Drives the bank card screens with AppDriver's launch, tap and texts helpers, against backend
 * state from SignedIn.as. BankArea seeds cards, reads sent codes and lists bound cards. Each
 * screen is reached by following the intent the application started last; started() asserts that
 * such an intent exists and runs it. Checks read the texts shown in the window, toasts, finishing
 * flags, and the intents of the web pages opened for card problems.
 */
package com.zenvivik.ylb.module.bank;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendState;
import standin.backend.BankArea;

import static com.zenvivik.ylb.AppDriver.launch;
import static com.zenvivik.ylb.AppDriver.settle;
import static com.zenvivik.ylb.AppDriver.tap;
import static com.zenvivik.ylb.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My bank cards, adding a card (bank, number, ownership city, phone, SMS code), changing a card's channel */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {

    /** launches the activity the app started last */
    static Activity started() throws Exception {
        // Each call consumes one started intent, so calls must follow the order in which screens
        // were opened.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity was started", i);
        return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    static List<String> shown(Activity a) {
        // The texts are compared as exact strings, including any leading spaces.
        return texts(a.getWindow().getDecorView());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Settling after setText lets work triggered by the text finish before the next read, such
        // as the city being filled in from the card number, which is checked right after typing
        // it.
        settle();
    }

    /** my cards -> add -> savings card -> a bank: the add-card form */
    static Activity openForm(String bank) throws Exception {
        // The path is list, card kind, bank, form, each reached through started().
        BankMyListFragment.launch(RuntimeEnvironment.getApplication());
        Activity list = started();
        assertTrue(tap(list, "+ 添加银行卡"));
        Activity kind = started();
        assertTrue(tap(kind, "储蓄卡"));
        Activity banks = started();
        assertTrue(shown(banks).contains("持卡人：张*明"));
        assertTrue(tap(banks, bank));
        return started();
    }

    @Test
    public void addsACardWithTheSmsCodeAndListsIt() throws Exception {
        // Each test signs in under its own user id, and BankArea reads cards and codes by that id.
        BackendState state = SignedIn.as("b1");
        BankMyListFragment.launch(RuntimeEnvironment.getApplication());
        Activity list = started();
        assertTrue(shown(list).contains("我的银行卡"));
        assertFalse(shown(list).contains("工商银行"));
        assertTrue(tap(list, "+ 添加银行卡"));
        Activity kind = started();
        assertTrue(tap(kind, "储蓄卡"));
        Activity banks = started();
        assertTrue(tap(banks, "工商银行"));
        Activity form = started();
        assertTrue(shown(form).contains("填写银行卡信息"));

        type(form, R.id.bank_add_cardid_et, "6222020000001234567");
        // Typing this card number fills in the expected city without opening the picker.
        assertEquals("北京市", ((TextView) form.findViewById(R.id.bank_add_city_tv)).getText().toString());
        type(form, R.id.bank_add_tel_et, "13912345678");
        assertTrue(tap(form, "下一步"));
        Activity code = started();
        // The code screen shows the phone masked, keeping its first three and last four digits.
        assertTrue(shown(code).contains("139****5678"));

        type(code, R.id.edit_yzm, BankArea.sentCode(state, "b1"));
        code.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast());
        // On success all four screens opened for adding finish, leaving the list, which must now
        // show the bank and the last four digits, 4567, of the typed number.
        assertTrue(code.isFinishing() && form.isFinishing() && banks.isFinishing() && kind.isFinishing());
        assertEquals(1, BankArea.cards(state, "b1").size());
        List<String> now = shown(list);
        assertTrue(now.toString(), now.contains("工商银行") && now.contains("4567"));
        assertTrue(now.contains("支付额度：单笔5万，日累计5万，月累计100万"));
    }

    @Test
    public void aClosedChannelOrInvalidSigningOpensItsWebPage() throws Exception {
        BackendState state = SignedIn.as("b2");
        // addCard returns the card id, which appears later in the web page URLs.
        String closed = BankArea.addCard(state, "b2", "9018", "6226300000009876", "13911112222");
        String unsigned = BankArea.addCard(state, "b2", "9002", "6217000000005555", "13911112222");
        // Two status values per card give one card the closed-channel row and the other the
        // invalid-signing row, as the next assertion checks.
        BankArea.setCardStatus(state, "b2", closed, 2, 1);
        BankArea.setCardStatus(state, "b2", unsigned, 1, 0);
        BankMyListFragment.launch(RuntimeEnvironment.getApplication());
        Activity list = started();
        List<String> rows = shown(list);
        assertTrue(rows.toString(), rows.contains("  银行通道关闭，该卡暂不可支付，请") && rows.contains("  银行卡签约状态无效，请"));

        // The action taps open WebViewActivity, and the intent, read from the application, carries
        // the card's id in its URL.
        assertTrue(tap(list, "更换通道"));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("/m/bank/changeChannel.do?cardid=" + closed));
        assertTrue(tap(list, "重新签约"));
        web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(web.getExtras().toString().contains("/m/bank/changeMobile.do?cardid=" + unsigned));
    }

    @Test
    public void theFormStopsAtEachMissingFieldAndAtAWrongCard() throws Exception {
        BackendState state = SignedIn.as("b3");
        Activity form = openForm("建设银行");
        // With the form empty, the first missing field reported is the card number.
        tap(form, "下一步");
        assertEquals("请填写银行卡号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.bank_add_cardid_et, "6299990000001111");
        tap(form, "下一步");
        assertEquals("请选择省份和城市", ShadowToast.getTextOfLatestToast());
        // This card number fills in no city, so the picker is opened and confirmed, which sets the
        // expected default city.
        tap(form, "开户城市");
        tap(form, "确定");
        assertEquals("北京市", ((TextView) form.findViewById(R.id.bank_add_city_tv)).getText().toString());
        type(form, R.id.bank_add_tel_et, "1391234");
        tap(form, "下一步");
        // A seven-digit phone is refused on the form, so no verification request reaches the
        // backend.
        assertEquals(0, state.count("/api/bank/sendverification"));

        type(form, R.id.bank_add_cardid_et, "6222020000001234567");
        type(form, R.id.bank_add_tel_et, "13912345678");
        // The toast count is recorded so the card-and-bank mismatch is shown to toast exactly
        // once.
        int toasts = ShadowToast.shownToastCount();
        tap(form, "下一步");
        assertEquals("卡号与所选银行不符", ShadowToast.getTextOfLatestToast());
        assertEquals("toasted once", toasts + 1, ShadowToast.shownToastCount());
        assertEquals(null, BankArea.sentCode(state, "b3"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // 招商银行 on screen
    public void theAgreementsShownFollowWhetherTheAccountIsOpened() throws Exception {
        SignedIn.as("b5");
        assertFalse(shown(openForm("工商银行")).toString().contains("我已阅读并同意"));
        List<String> cmb = shown(openForm("招商银行"));
        assertTrue(cmb.contains("我已阅读并同意《快捷支付业务服务协议》") && !cmb.toString().contains("开户协议"));
        // Changing the cached overview bean is enough to change which agreements the next form
        // shows.
        UserInfo.getInstance().getUserInfoOverviewBean().setAccountopened(false);
        assertTrue(shown(openForm("工商银行")).contains("我已阅读并同意《开户协议》和《投资人开户须知》"));
    }

    @Test
    public void aWrongCodeBindsNothingAndABoundCardCannotBeAddedAgain() throws Exception {
        BackendState state = SignedIn.as("b4");
        Activity form = openForm("建设银行");
        type(form, R.id.bank_add_cardid_et, "6217000000001111");
        // A different card number gives a different city.
        assertEquals("广东省深圳市", ((TextView) form.findViewById(R.id.bank_add_city_tv)).getText().toString());
        type(form, R.id.bank_add_tel_et, "13912345678");
        tap(form, "下一步");
        Activity code = started();
        assertTrue(shown(code).contains("139****5678"));
        String sent = BankArea.sentCode(state, "b4");
        type(code, R.id.edit_yzm, sent.equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(BankArea.cards(state, "b4").isEmpty());
        // After a wrong code the code screen stays open, and no card is bound.
        assertFalse(code.isFinishing());

        // The card is bound in the backend first; the still-open form is then resubmitted with its
        // number and refused.
        BankArea.addCard(state, "b4", "9002", "6217000000002222", "13912345678");
        type(form, R.id.bank_add_cardid_et, "6217000000002222");
        tap(form, "下一步");
        assertEquals("该银行卡已绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BankArea.cards(state, "b4").size());
    }

    @Test
    public void theBindCardLinkReturnsToItsPageAndSignedOutUsersLogInFirst() throws Exception {
        SignedIn.as("b5");
        // The bind_bankcard link carries a URL-encoded backUrl and opens the bank selection list.
        com.zenvivik.ylb.utils.MyUriTiaoUtil.processJrjylb(RuntimeEnvironment.getApplication(),
                "jrjylb://bind_bankcard?backUrl=https%3A%2F%2Fm.app.example%2Fm%2Ffund%2Fbuy.do", false, null);
        Activity banks = started();
        assertTrue(shown(banks).contains("选择支付银行卡"));
        // Closing the list through the broadcast finishes it and opens WebViewActivity with the
        // decoded backUrl.
        com.zenvivik.ylb.setting.MyBroadcastManager.closeBankSelectListFragment(banks);
        settle();
        assertTrue(banks.isFinishing());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("https://m.app.example/m/fund/buy.do"));

        // An empty login token counts as signed out, so opening the card list starts the login
        // screen instead.
        com.zenvivik.ylb.module.account.UserInfo.getInstance().setLoginToken("");
        BankMyListFragment.launch(RuntimeEnvironment.getApplication());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("LoginFragment"));
    }
}
