/*
 * Drives the parent-allowance flows through the app's real pages under Robolectric, against
 * backend state that each test seeds through SignedIn and BankArea. A test starts from route() or
 * from a page's own launch, then follows the app page by page with started(), which takes the next
 * started intent and launches its class. The order of started() calls must therefore match the
 * order in which the app starts pages. Typing and taps go through AppDriver and settle after each
 * step. Assertions read visible texts, toasts and the status counters kept by BankArea.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.module.account.PswFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.bank.BankMyListFragment;
import com.zenvivik.ylb.module.bank.SignedIn;
import com.zenvivik.ylb.presenter.ParentAllowancePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendState;
import standin.backend.BankArea;

import static com.zenvivik.ylb.AppDriver.launch;
import static com.zenvivik.ylb.AppDriver.settle;
import static com.zenvivik.ylb.AppDriver.tap;
import static com.zenvivik.ylb.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parent allowance, routed by ParentAllowancePresenter from the status the stand-in keeps: set the
 * allowance, open the parent's account and bind the parent's card, share QR, info page, stop and
 * restart.
 */
@RunWith(RobolectricTestRunner.class)
public class AllowanceTest {

    @Before
    public void frames() {
        // the info page's pulse ring restarts itself forever; frames run only as the clock advances
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Each call consumes one recorded intent, so it fails the assert, rather than returning null,
     * when the app has started nothing since the last call.
     */
    static Activity started() throws Exception {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity was started", i);
        // asSubclass throws ClassCastException if the recorded component is not an Activity.
        return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    /**
     * Texts under the activity's whole decor view; the tests only check membership with contains,
     * so their order does not matter.
     */
    static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Works on any root view, a dialog's or an activity's; a missing id makes findViewById return
     * null and the cast call throws. The settle runs before the next step reads the screen.
     */
    static void type(View in, int id, String text) {
        ((EditText) in.findViewById(id)).setText(text);
        settle();
    }

    static void type(Activity in, int id, String text) {
        type(in.getWindow().getDecorView(), id, text);
    }

    /** a screen of the app to start from, asking the backend for the allowance status */
    static FragmentActivity route() throws Exception {
        // Opens the bank card list from the application context and uses that page as the
        // presenter's view. What appears next depends on the seeded status: a dialog asking who
        // the allowance is for, or a started info page.
        BankMyListFragment.launch(RuntimeEnvironment.getApplication());
        FragmentActivity host = (FragmentActivity) started();
        // The host must implement BaseViewImpl, or this cast throws.
        new ParentAllowancePresenter((BaseViewImpl) host).getStatusInfo(host);
        settle();
        return host;
    }

    /** types the trade password into the password dialog and confirms; returns the dialog */
    static View password(String pwd) {
        // With no dialog showing, the null view reaches type() and throws.
        return password(AppDriver.dialog(), pwd);
    }

    /**
     * Returning the same dialog lets a test retype after a wrong password, as the stop-and-restart
     * test does.
     */
    static View password(View d, String pwd) {
        type(d, R.id.password_et, pwd);
        d.findViewById(R.id.confrim).performClick();
        settle();
        return d;
    }

    @Test
    public void setsTheAllowanceOpensTheParentsAccountAndSharesTheQrCode() throws Exception {
        // User f1 gets trade password 123456 and one card whose number ends in 2345. addCard
        // returns its id, which is checked at the end of the test.
        BackendState state = SignedIn.as("f1");
        BankArea.setTradePassword(state, "f1", "123456");
        String card = BankArea.addCard(state, "f1", "9002", "6217000000000012345", "13800000000");
        FragmentActivity host = route();
        assertTrue(texts(AppDriver.dialog()).contains("为谁开通父母理财"));
        tap(host, "妈妈");
        Activity phone = started();
        type(phone, R.id.fm_licai_tel_et, "13700001111");
        tap(phone, "下一步");
        assertTrue(texts(AppDriver.dialog()).contains(" 本手机号为妈妈登录凭证"));
        tap(phone, "确认");

        Activity set = started();
        List<String> s = shown(set);
        // The setting page shows the user's own card as bank plus its last four digits (【2345】
        // from 6217000000000012345) and a day of 10, with nothing typed.
        assertTrue(s.toString(), s.contains("设置补贴额度,妈妈资产月月增") && s.contains("建设银行【2345】") && s.contains("每月 10 日"));
        tap(set, "确认补贴");
        // The confirm dialog shows an amount of 1000 that was never typed.
        assertTrue(texts(AppDriver.dialog()).contains("1000"));
        tap(set, "确定");
        password("123456");
        // The right password moves the parent status from 0 to 2.
        assertEquals(2, BankArea.parentStatus(state, "f1"));

        // the code opens the account page once the backend says the parent's phone is not registered
        FmLicaiWriteAccountFragment.launch(set, true, "13700001111");
        Activity write = started();
        type(write, R.id.fm_licai_realname_et, "李秀兰");
        type(write, R.id.fm_licai_idcard_et, "11010119600101002X");
        ((CheckBox) write.findViewById(R.id.agreement_check)).setChecked(true);
        tap(write, "下一步");
        // A valid name, an id ending in X and the ticked agreement raise the status to 3.
        assertEquals(3, BankArea.parentStatus(state, "f1"));

        Activity addBank = started();
        tap(addBank, "银行");
        Activity pick = started();
        // The bank picker shows the real name typed on the account page with its middle character
        // masked.
        assertTrue(shown(pick).contains("持卡人：李*兰"));
        assertTrue(tap(pick, "工商银行"));
        assertTrue(shown(addBank).toString(), shown(addBank).contains("工商银行"));
        tap(addBank, "开户城市");
        tap(addBank, "确定");
        type(addBank, R.id.bank_add_cardid_et, "6222020000001111");
        type(addBank, R.id.bank_add_tel_et, "13700001111");
        ((CheckBox) addBank.findViewById(R.id.agreement_check)).setChecked(true);
        tap(addBank, "下一步");
        Activity code = started();
        // The verification code is read back from the backend state for f1, so the test never
        // guesses it.
        type(code, R.id.edit_yzm, BankArea.sentCode(state, "f1"));
        tap(code, "确定");
        assertEquals("绑定银行卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, BankArea.parentStatus(state, "f1"));
        // Binding the parent's card leaves the user's own card list at its single entry.
        assertEquals("the parent's card is not the user's", 1, BankArea.cards(state, "f1").size());

        Activity ok = started();
        assertTrue(shown(ok).contains("开户成功，等待激活"));
        assertNotNull(((ImageView) ok.findViewById(R.id.fm_ok_qr_iv)).getDrawable());
        assertEquals(card, BankArea.cards(state, "f1").get(0).get("cardid"));
    }

    @Test
    public void theInfoPageStopsAndRestartsTheAllowanceWithTheTradePassword() throws Exception {
        BackendState state = SignedIn.as("f2");
        BankArea.setTradePassword(state, "f2", "654321");
        String card = BankArea.addCard(state, "f2", "9001", "6222020000007777", "13800000000");
        // Seeds an active plan with amount 800 on day 15 and card 7777. route() then starts the
        // info page directly instead of showing the who-for dialog.
        BankArea.allowanceActive(state, "f2", 0, "王建国", "13600002222", card, 800, 15);
        route();
        Activity info = started();
        List<String> s = shown(info);
        assertTrue(s.toString(), s.contains("800.00元/月") && s.contains("工商银行【7777】") && s.contains("每月15日") && s.contains("进行中"));

        tap(info, "终止补贴");
        tap(info, "确定");
        // The wrong password 111111 leaves the plan status at 1 and shows an error in the same
        // dialog. That dialog is passed back in for the retry.
        View pwd = password("111111");
        assertEquals(1, BankArea.planStatus(state, "f2"));
        assertTrue(texts(pwd).contains("交易密码输入错误"));
        password(pwd, "654321");
        assertEquals(2, BankArea.planStatus(state, "f2"));
        assertTrue(shown(info).contains("已暂停"));

        tap(info, "重新开启补贴");
        // Restarting goes through the modify page, which keeps the existing card. Confirming with
        // the password sets the plan status back to 1.
        Activity modify = started();
        assertTrue(shown(modify).contains("工商银行【7777】"));
        tap(modify, "确认修改");
        password("654321");
        assertEquals(1, BankArea.planStatus(state, "f2"));
        assertTrue(shown(info).contains("进行中"));
    }

    @Test
    public void aChangeAsksForATradePasswordFirstAndSavesTheShownDefaults() throws Exception {
        BackendState state = SignedIn.as("f4");
        String card = BankArea.addCard(state, "f4", "9001", "6222020000008888", "13800000000");
        // An amount of 0 and a day of 0 make the modify page show 1000 and day 1 instead, and
        // saving unchanged stores exactly those.
        BankArea.allowanceActive(state, "f4", 0, "王建国", "13600002222", card, 0, 0);
        route();
        Activity info = started();
        tap(info, "修改补贴");
        Activity modify = started();
        assertTrue(shown(modify).toString(), shown(modify).contains("1000") && shown(modify).contains("每月 1 日"));

        // without a trade password the set-password page opens instead of the password dialog
        UserInfo.getInstance().getUserInfoOverviewBean().setTranspwdsetting(false);
        // The password path is chosen from the cached user overview flag, not from the backend.
        // With the flag false, no dialog opens, and the started intent carries PswFragment as
        // extra.fragcls.
        tap(modify, "确认修改");
        assertNull(AppDriver.dialog());
        Intent set = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PswFragment.class, set.getSerializableExtra("extra.fragcls"));

        // Both the backend password and the local flag are set, so the next confirm takes the
        // dialog path.
        BankArea.setTradePassword(state, "f4", "123456");
        UserInfo.getInstance().getUserInfoOverviewBean().setTranspwdsetting(true);
        tap(modify, "确认修改");
        password("123456");
        assertTrue(shown(info).toString(), shown(info).contains("1,000.00元/月") && shown(info).contains("每月1日"));
    }

    @Test
    public void theAccountPageChecksTheIdAndTheSettingPageNeedsACard() throws Exception {
        BackendState state = SignedIn.as("f3");
        BankArea.setTradePassword(state, "f3", "123456");
        FmLicaiPhoneFragment.launch(RuntimeEnvironment.getApplication(), false);
        Activity phone = started();
        // A seven-digit number brings up no confirm dialog.
        type(phone, R.id.fm_licai_tel_et, "1370000");
        tap(phone, "下一步");
        assertEquals(null, AppDriver.dialog());
        type(phone, R.id.fm_licai_tel_et, "13700003333");
        tap(phone, "下一步");
        tap(phone, "确认");
        Activity set = started();
        assertTrue(shown(set).contains("选择银行卡"));
        tap(set, "确认补贴");
        // With no card seeded, the setting page shows 选择银行卡 and refuses to confirm with a toast.
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());

        FmLicaiWriteAccountFragment.launch(set, false, "13700003333");
        Activity write = started();
        type(write, R.id.fm_licai_realname_et, "王建国");
        type(write, R.id.fm_licai_idcard_et, "110101196001010020");
        ((CheckBox) write.findViewById(R.id.agreement_check)).setChecked(true);
        tap(write, "下一步");
        // An id ending in 0020 is rejected; the same id ending in X at 682 is accepted.
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(write, R.id.fm_licai_idcard_et, "11010119600101002X");
        tap(write, "下一步");
        assertEquals("the backend opens no account before the allowance is set", 0, BankArea.parentStatus(state, "f3"));
    }
}
