/*
 * Runs the account flows end to end through the app's real screens, against the backend state from
 * BackendStandIn, using the helpers in AccountTesting. Each test starts from reset, so the backend
 * is running, nobody is logged in and toasts are cleared. Users are created with register, and SMS
 * codes are read back with code(mobile, codetype). Results are checked in three ways: which
 * fragment the next started activity shows, the latest toast text, and backend records such as
 * request counts and the stored user map, whose pwd is compared with AccountArea_md5.
 */
package com.zenvivik.ylb.module.account;

import android.app.Activity;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.ResentUserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendStandIn;

import static com.zenvivik.ylb.module.account.AccountTesting.*;
import static org.junit.Assert.*;

/** Login, register / SMS login, WeChat binding, forgotten and changed login password, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** a login gate opens the login screen with the recent user filled in; the password logs in and goes on to the target */
    @Test
    public void loginGateWithRecentUser() throws Exception {
        register("13811110001", "pass1234");
        // Saving the mobile as the recent user is what makes the login screen prefill
        // login_tel_et, which is checked below.
        ResentUserUtils.saveUser(app(), "13811110001", "");
        // true means a login is needed; the call itself starts the login screen and carries the
        // target name and URL, which show up in the intent after login.
        assertTrue(UserNeedUtil.isGoNeedLogin(app(), "WebViewActivity", "https://app.example/m/act.do"));
        Activity a = next(app());
        assertEquals("LoginFragment", screen(a));
        assertEquals("13811110001", ((android.widget.EditText) a.findViewById(R.id.login_tel_et)).getText().toString());
        type(a, R.id.login_psw_et, "pass1234");
        click(a, R.id.login_btn);
        assertTrue(waitFor(() -> UserInfo.getInstance().isLogin()));
        assertEquals("13811110001", UserInfo.getInstance().getMobile());
        // The overview bean arrives separately, after the login itself, so it needs a second wait.
        assertTrue(waitFor(() -> UserInfo.getInstance().getUserInfoOverviewBean() != null));
        assertTrue(a.isFinishing());
        // The onward intent is read from the login activity's own shadow, since that activity is
        // the one that starts WebViewActivity.
        android.content.Intent go = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(com.zenvivik.ylb.common.base.ui.WebViewActivity.class.getName(), go.getComponent().getClassName());
        assertTrue(String.valueOf(go.getExtras()).contains("https://app.example/m/act.do"));
        // Once logged in, the gate answers false.
        assertFalse(UserNeedUtil.isGoNeedLogin(app(), null, null));
    }

    /** a user who is not real-named logs in from the 享受生活 gate and goes on to the real-name page, as the gate does for a logged-in user */
    @Test
    public void loginFromTheEnjoyGateGoesOnToRealName() throws Exception {
        register("13811110003", "pass1234");
        com.zenvivik.ylb.ui.activity.MainActivity.launch(app(), true, -1);
        Activity main = next(app());
        click(main, R.id.indicator_enjoy);
        // The login screen is started by the main activity, so its intent is read from main, not
        // from the application.
        Activity a = next(main);
        assertEquals("LoginFragment", screen(a));
        type(a, R.id.login_tel_et, "13811110003");
        type(a, R.id.login_psw_et, "pass1234");
        click(a, R.id.login_btn);
        // nextOf is needed because the real-name screen opens only after the login answer and the
        // follow-up requests have been settled.
        assertEquals("RealnameVerifyFragment", screen(nextOf(a)));
    }

    /** the login screen checks the phone and an empty password itself; a wrong password is refused; a failed request says so */
    @Test
    public void loginRefusals() throws Exception {
        register("13811110002", "pass1234");
        LoginFragment.launch(app(), null, null);
        Activity a = next(app());
        // Seven digits fail the phone format check, and the screen shows a toast.
        type(a, R.id.login_tel_et, "1381111");
        click(a, R.id.login_btn);
        assertEquals("手机号格式错误", toast());
        type(a, R.id.login_tel_et, "13811110002");
        click(a, R.id.login_btn);
        assertEquals("请输入登录密码", toast());
        // The count of login requests is taken here, so the wrong password is shown to send
        // exactly one request.
        int sent = BackendStandIn.state().count("/api/user/login");
        type(a, R.id.login_psw_et, "wrong999");
        click(a, R.id.login_btn);
        assertTrue(waitFor(() -> "手机号或密码错误".equals(toast())));
        assertEquals(sent + 1, BackendStandIn.state().count("/api/user/login"));
        assertFalse(UserInfo.getInstance().isLogin());
        assertFalse(a.isFinishing());

        // With the backend stopped, the request fails. Toasts are reset so the latest toast can
        // only be the network failure. The backend is restarted at the end; if an assertion fails
        // first, the next reset starts it again.
        BackendStandIn.stop();
        org.robolectric.shadows.ShadowToast.reset();
        type(a, R.id.login_psw_et, "pass1234");
        click(a, R.id.login_btn);
        assertTrue(waitFor(() -> "网络连接失败，请检查网络".equals(toast())));
        assertFalse(UserInfo.getInstance().isLogin());
        AppDriver.backend();
    }

    /** a new number: refused with the agreement unticked, then SMS code, a wrong code refused, a voice code, then a password registers and logs in */
    @Test
    public void registerNewNumberSetsPassword() throws Exception {
        LoginFragment.launch(app(), null, null);
        Activity login = next(app());
        click(login, R.id.login_regist_tv);
        Activity phone = next(login);
        assertEquals("PhoneNumFragment", screen(phone));
        type(phone, R.id.edit_tel, "13922220001");
        // The agreement box starts ticked, so this click unticks it, and next then starts no
        // screen.
        click(phone, R.id.agreement_check);
        click(phone, R.id.btn_next);
        assertNull(next(phone));
        assertEquals("请先阅读并同意用户注册协议和隐私政策", toast());
        click(phone, R.id.agreement_check);
        click(phone, R.id.btn_next);
        Activity verify = next(phone);
        assertEquals("VerifyCodeFragment", screen(verify));
        assertTrue(waitFor(() -> code("13922220001", "201") != null));
        // The typed code always differs from the one sent: if the sent code is 000000, 111111 is
        // typed, otherwise 000000.
        type(verify, R.id.edit_yzm, "000000".equals(code("13922220001", "201")) ? "111111" : "000000");
        click(verify, R.id.btn_ok);
        assertTrue(waitFor(() -> "验证码错误或已过期".equals(toast())));
        // A voice code counts as one more sendvalidcode request, and voice_yzm_have_send becomes
        // visible.
        int sends = BackendStandIn.state().count("/api/user/sendvalidcode");
        click(verify, R.id.voice_yzm);
        assertTrue(waitFor(() -> BackendStandIn.state().count("/api/user/sendvalidcode") == sends + 1));
        assertEquals(android.view.View.VISIBLE, verify.findViewById(R.id.voice_yzm_have_send).getVisibility());
        // The code is read again after the voice send, so whatever code the backend holds now is
        // typed.
        type(verify, R.id.edit_yzm, code("13922220001", "201"));
        click(verify, R.id.btn_ok);
        Activity psw = null;
        // Up to five settle-then-next rounds, because the password screen opens only after the
        // verify answer.
        for (int i = 0; psw == null && i < 5; i++) { AppDriver.settle(); psw = next(verify); }
        assertEquals("PswFragment", screen(psw));
        type(psw, R.id.psw_new_et, "newpass1");
        // Mismatched passwords are refused on the screen with a toast.
        type(psw, R.id.psw_again_et, "newpass2");
        click(psw, R.id.psw_submit_btn);
        assertEquals("两次输入的密码不一致", toast());
        type(psw, R.id.psw_again_et, "newpass1");
        click(psw, R.id.psw_submit_btn);
        assertTrue(waitFor(() -> UserInfo.getInstance().isLogin()));
        assertNotNull(user("13922220001"));
        // The backend stores the lowercase md5 of the new password.
        assertEquals(AccountArea_md5("newpass1"), user("13922220001").get("pwd"));
    }

    /** a registered number logs in with the SMS code alone */
    @Test
    public void smsLoginOfRegisteredNumber() throws Exception {
        register("13922220002", "pass1234");
        // In Regist mode a number that is already registered logs in with the code alone, with no
        // password screen.
        PhoneNumFragment.launch(app(), PhoneNumFragment.Regist, null, null, null);
        Activity phone = next(app());
        type(phone, R.id.edit_tel, "13922220002");
        click(phone, R.id.btn_next);
        Activity verify = next(phone);
        assertTrue(waitFor(() -> code("13922220002", "201") != null));
        type(verify, R.id.edit_yzm, code("13922220002", "201"));
        click(verify, R.id.btn_ok);
        assertTrue(waitFor(() -> UserInfo.getInstance().isLogin()));
        assertEquals("13922220002", UserInfo.getInstance().getMobile());
    }

    /** WeChat is not installed here; a WeChat account without a phone binds a registered phone and logs in */
    @Test
    public void weChatLoginBindsPhone() throws Exception {
        LoginFragment.launch(app(), null, null);
        Activity login = next(app());
        click(login, R.id.login_wechat_layout);
        assertEquals("请先安装微信客户端", toast());

        register("13933330001", "pass1234");
        // The WeChat answer is produced directly with sendWxLoginRequest. The override of
        // onWxNeedBindMobile opens PhoneNumFragment in WeChat mode with the union id, as the app
        // would.
        new ILoginPresenter((com.zenvivik.ylb.common.base.interfaces.BaseViewImpl) LoginAutoUtil.appNetContext(app())) {
            @Override
            public void onWxNeedBindMobile(String unionId) {
                PhoneNumFragment.launch(app(), PhoneNumFragment.WeChat, null, null, unionId);
            }
        }.sendWxLoginRequest("wx-union-1");
        Activity phone = null;
        for (int i = 0; phone == null && i < 5; i++) { AppDriver.settle(); phone = next(app()); }
        assertEquals("PhoneNumFragment", screen(phone));
        type(phone, R.id.edit_tel, "13933330001");
        click(phone, R.id.btn_next);
        Activity verify = next(phone);
        assertTrue(waitFor(() -> code("13933330001", "201") != null));
        type(verify, R.id.edit_yzm, code("13933330001", "201"));
        click(verify, R.id.btn_ok);
        assertTrue(waitFor(() -> UserInfo.getInstance().isLogin()));
        // Binding stores the union id on the phone's user record.
        assertEquals("wx-union-1", user("13933330001").get("unionid"));
    }

    /** forgotten login password: code to the registered phone, new password, login with it */
    @Test
    public void resetForgottenLoginPassword() throws Exception {
        register("13944440001", "oldpass1");
        LoginFragment.launch(app(), null, null);
        Activity login = next(app());
        click(login, R.id.login_forget_psw_tv);
        Activity phone = next(login);
        // A number with no user is refused with a toast, and the same phone screen is reused for
        // the registered number.
        type(phone, R.id.edit_tel, "13944440009");
        click(phone, R.id.btn_next);
        assertTrue(waitFor(() -> "手机号还未注册".equals(toast())));
        type(phone, R.id.edit_tel, "13944440001");
        click(phone, R.id.btn_next);
        Activity verify = next(phone);
        assertTrue(waitFor(() -> code("13944440001", "206") != null));
        type(verify, R.id.edit_yzm, code("13944440001", "206"));
        click(verify, R.id.btn_ok);
        Activity psw = null;
        for (int i = 0; psw == null && i < 5; i++) { AppDriver.settle(); psw = next(verify); }
        assertEquals("PswFragment", screen(psw));
        type(psw, R.id.psw_new_et, "newpass9");
        type(psw, R.id.psw_again_et, "newpass9");
        click(psw, R.id.psw_submit_btn);
        // The test waits until the backend holds the new hash, then logs in through the login
        // screen with the new password.
        assertTrue(waitFor(() -> AccountArea_md5("newpass9").equals(user("13944440001").get("pwd"))));
        login("13944440001", "newpass9");
        assertTrue(UserInfo.getInstance().isLogin());
    }

    /** the logged-in user changes the login password: a wrong old one is refused */
    @Test
    public void changeLoginPassword() throws Exception {
        register("13944440002", "oldpass1");
        login("13944440002", "oldpass1");
        PswChangeFragment.launch(app(), "LoginType");
        Activity a = next(app());
        type(a, R.id.psw_change_old_et, "badpass1");
        type(a, R.id.psw_change_new_et, "newpass2");
        type(a, R.id.psw_change_new_again_et, "newpass2");
        click(a, R.id.btn_ok);
        // The backend refuses the wrong old password, so the toast comes only after a wait.
        assertTrue(waitFor(() -> "原登录密码错误".equals(toast())));
        type(a, R.id.psw_change_old_et, "oldpass1");
        type(a, R.id.psw_change_new_et, "newpass2");
        type(a, R.id.psw_change_new_again_et, "newpass2");
        click(a, R.id.btn_ok);
        assertTrue(waitFor(() -> AccountArea_md5("newpass2").equals(user("13944440002").get("pwd"))));
    }

    /** "me" logs out; a session the backend no longer accepts logs out and opens one login screen for the requests it refused */
    @Test
    public void logoutAndForcedLogout() throws Exception {
        register("13955550001", "pass1234");
        login("13955550001", "pass1234");
        com.zenvivik.ylb.ui.fragment.MeFragment.launch(app());
        Activity me = next(app());
        click(me, R.id.setting_login);
        // Tapping the setting opens a confirmation, and tapping the confirm text logs the user out
        // and finishes the screen.
        assertTrue(AppDriver.tap(me, "确定"));
        assertFalse(UserInfo.getInstance().isLogin());
        assertTrue(me.isFinishing());

        login("13955550001", "pass1234");
        // The flag is cleared again so the forced logout below is free to open a login screen.
        loginScreenClosed();
        BackendStandIn.state().expireSession(UserInfo.getInstance().getYYSESSIONID());
        // Both the session and the login token are now refused, so the requests below cannot
        // recover the login.
        BackendStandIn.state().revokeLoginToken(UserInfo.getInstance().getLoginToken());
        com.zenvivik.ylb.presenter.IUserPresenter p = new com.zenvivik.ylb.presenter.IUserPresenter(
                (com.zenvivik.ylb.common.base.interfaces.BaseViewImpl) LoginAutoUtil.appNetContext(app()));
        p.getUserInfoOverviewRequest();
        // Two refused requests must together lead to exactly one login screen, as the final
        // assertNull checks.
        p.getUserInfoOverviewRequest();
        assertTrue(waitFor(() -> !UserInfo.getInstance().isLogin()));
        Activity a = null;
        for (int i = 0; a == null && i < 5; i++) { AppDriver.settle(); a = next(app()); }
        assertEquals("LoginFragment", screen(a));
        assertNull(next(app()));
    }

    /**
     * Lowercases the md5 so it compares equal to the stored pwd value.
     */
    static String AccountArea_md5(String s) {
        return com.zenvivik.ylb.common.utils.StringUtils.md5(s).toLowerCase();
    }
}
