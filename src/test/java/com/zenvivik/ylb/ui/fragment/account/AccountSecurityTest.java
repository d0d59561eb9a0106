/*
 * Walks the logged-in user's account flows from end to end, using backend records reached through
 * AccountTesting's static helpers: real-name check then trade password, changing and resetting the
 * trade password, changing the phone number, verifying an email, and uploading an avatar. Each
 * test resets that state first and registers mobile numbers of its own, so no two tests share a
 * user. Screens are followed with nextOf, which returns the activity that the application or a
 * previous activity started. Server-side effects are checked on the map returned by user(mobile),
 * and asynchronous replies are awaited with waitFor on a toast text or a stored value.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.ui.fragment.AuthEmailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static com.zenvivik.ylb.module.account.AccountTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification, trade password, phone and email, avatar: the logged-in user's account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /**
     * A well-formed id number, accepted by the real-name step and given to every user that
     * registerVerified creates.
     */
    private static final String ID = "110101199003074573";

    @Before
    public void setUp() throws Exception {
        // Clears state left by an earlier test.
        reset();
    }

    /**
     * Lowercases the digest so it compares equal to the stored tradePwd, whatever case
     * StringUtils.md5 returns.
     */
    private static String md5(String s) {
        return com.zenvivik.ylb.common.utils.StringUtils.md5(s).toLowerCase();
    }

    /** the bank-card gate: real name (a malformed id refused), then the trade password, then on to the card list */
    @Test
    public void realNameThenTradePassword() throws Exception {
        register("13766660001", "pass1234");
        login("13766660001", "pass1234");
        // A new user without real-name verification trips the bank-card gate, which opens
        // RealnameVerifyFragment first.
        assertTrue(UserNeedUtil.isGoNeedBangka(app()));
        Activity rv = nextOf(app());
        assertEquals("RealnameVerifyFragment", screen(rv));
        type(rv, R.id.rv_realname_et, "张三");
        click(rv, R.id.rv_submit_btn);
        // A name without an id is refused on the device, checked straight away with no waitFor,
        // unlike the server replies below.
        assertEquals("请输入身份证号", toast());
        type(rv, R.id.rv_idcard_et, "110101199003074571");  // wrong check digit
        click(rv, R.id.rv_submit_btn);
        assertTrue(waitFor(() -> "身份证号码有误".equals(toast())));
        type(rv, R.id.rv_idcard_et, ID);
        click(rv, R.id.rv_submit_btn);
        // A valid id marks the user as id-checked, and the screen then finishes.
        assertTrue(waitFor(() -> UserInfo.getInstance().getUserInfoOverviewBean().isIdchecked()));
        assertTrue(rv.isFinishing());

        Activity psw = nextOf(rv);
        assertEquals("PswFragment", screen(psw));
        // Mismatched entries are refused on the device before any request is sent.
        type(psw, R.id.psw_new_et, "trade12");
        type(psw, R.id.psw_again_et, "trade123");
        click(psw, R.id.psw_submit_btn);
        assertEquals("两次输入的密码不一致", toast());
        type(psw, R.id.psw_new_et, "trade123");
        click(psw, R.id.psw_submit_btn);
        // The backend keeps the MD5 of the trade password, not the password itself.
        assertTrue(waitFor(() -> md5("trade123").equals(user("13766660001").get("tradePwd"))));
        assertTrue(psw.isFinishing());
        // Once the password is set, the flow moves on to the bank card list, named in the next
        // intent's extras.
        android.content.Intent go = shadowOf(psw).getNextStartedActivity();
        assertTrue(String.valueOf(go.getExtras()).contains("BankMyListFragment"));
        assertFalse(UserNeedUtil.isGoNeedSetTransPsw(app()));

        AccountDetailFragment.launch(app());
        Activity detail = nextOf(app());
        // The detail screen shows the last four digits of the verified id.
        assertTrue(waitFor(() -> AppDriver.texts(detail.getWindow().getDecorView()).toString().contains("4573")
                || AppDriver.texts(detail.getWindow().getDecorView()).toString().contains("4573")));
        click(detail, R.id.ad_verify_id);
        assertEquals("RealNameDetailFragment", screen(nextOf(detail)));
    }

    /** trade password: change (old one checked) and reset with an SMS code, from the trade password screen */
    @Test
    public void changeAndResetTradePassword() throws Exception {
        // The test later reads tradePwd from this same map, so it has to be the record the backend
        // updates.
        java.util.Map<String, Object> u = registerVerified("13766660002");
        u.put("tradePwd", md5("trade123"));
        login("13766660002", "pass1234");
        TransactionPswFragment.launch(app());
        Activity t = nextOf(app());
        click(t, R.id.t_psw_change);
        Activity change = nextOf(t);
        // A wrong old password is refused by the server.
        type(change, R.id.psw_change_old_et, "trade999");
        type(change, R.id.psw_change_new_et, "trade456");
        type(change, R.id.psw_change_new_again_et, "trade456");
        click(change, R.id.btn_ok);
        assertTrue(waitFor(() -> "原交易密码错误".equals(toast())));
        // Only the old-password field is retyped; the new fields still hold "trade456".
        type(change, R.id.psw_change_old_et, "trade123");
        click(change, R.id.btn_ok);
        assertTrue(waitFor(() -> md5("trade456").equals(u.get("tradePwd"))));

        click(t, R.id.t_psw_find);
        Activity verify = nextOf(t);
        // Waits until a code has been stored for this mobile under type "253", then types that
        // code.
        assertTrue(waitFor(() -> code("13766660002", "253") != null));
        type(verify, R.id.edit_yzm, code("13766660002", "253"));
        click(verify, R.id.btn_ok);
        Activity psw = nextOf(verify);
        assertEquals("PswFragment", screen(psw));
        type(psw, R.id.psw_new_et, "trade789");
        type(psw, R.id.psw_again_et, "trade789");
        click(psw, R.id.psw_submit_btn);
        assertTrue(waitFor(() -> md5("trade789").equals(u.get("tradePwd"))));
    }

    /** phone: detail, then change by a code to the old phone and one to the new; a taken phone is refused */
    @Test
    public void changePhone() throws Exception {
        registerVerified("13766660003");
        register("13766660009", "pass1234");
        login("13766660003", "pass1234");
        MobileDetailFragment.launch(app());
        Activity detail = nextOf(app());
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).toString().contains("137****0003"));
        click(detail, R.id.btn_next);
        Activity auth = nextOf(detail);
        assertEquals("AuthMobileFragment", screen(auth));
        click(auth, R.id.am_change_mobile);
        Activity verifyOld = nextOf(auth);
        // The phone change first sends a code of type "207" to the current number.
        assertTrue(waitFor(() -> code("13766660003", "207") != null));
        type(verifyOld, R.id.edit_yzm, code("13766660003", "207"));
        click(verifyOld, R.id.btn_ok);
        Activity phone = nextOf(verifyOld);
        assertEquals("PhoneNumFragment", screen(phone));
        type(phone, R.id.edit_tel, "13766660009");
        click(phone, R.id.btn_next);
        // The number belongs to the user registered above, so the server refuses it.
        assertTrue(waitFor(() -> "手机号已被占用，请更换手机号".equals(toast())));
        type(phone, R.id.edit_tel, "13766660033");
        click(phone, R.id.btn_next);
        Activity verifyNew = nextOf(phone);
        assertTrue(waitFor(() -> code("13766660033", "207") != null));
        type(verifyNew, R.id.edit_yzm, code("13766660033", "207"));
        click(verifyNew, R.id.btn_ok);
        // The user record moves to the new number: it is found under the new key and gone from the
        // old one.
        assertTrue(waitFor(() -> "13766660033".equals(UserInfo.getInstance().getMobile())));
        assertNotNull(user("13766660033"));
        assertNull(user("13766660003"));
    }

    /** email: the code sent to the address verifies it; a wrong code is refused */
    @Test
    public void verifyEmail() throws Exception {
        registerVerified("13766660004");
        login("13766660004", "pass1234");
        AccountDetailFragment.launch(app());
        Activity detail = nextOf(app());
        click(detail, R.id.ad_verify_email);
        Activity first = nextOf(detail);
        type(first, R.id.fragment_auth_email_editEmail, "me@example.com");
        click(first, R.id.fragment_auth_email_btn_next_step);
        Activity second = nextOf(first);
        // The email code is stored under the address and the type
        // AuthEmailFragment.AUTH_EMAIL_FIRST.
        String code = code("me@example.com", String.valueOf(AuthEmailFragment.AUTH_EMAIL_FIRST));
        assertNotNull(code);
        // Picks a code that is sure to be wrong: "000000", or "111111" when the real code happens
        // to be "000000".
        type(second, R.id.fragment_auth_email_editCode, "000000".equals(code) ? "111111" : "000000");
        click(second, R.id.fragment_auth_email_btn_submit);
        assertTrue(waitFor(() -> "验证码错误或已过期".equals(toast())));
        type(second, R.id.fragment_auth_email_editCode, code);
        click(second, R.id.fragment_auth_email_btn_submit);
        assertTrue(waitFor(() -> Boolean.TRUE.equals(user("13766660004").get("emailverify"))));
        assertEquals("me@example.com", user("13766660004").get("email"));
    }

    /** avatar: a photo from the camera, or one from the gallery, is cropped, uploaded and saved as the user's picture */
    @Test
    public void avatarFromCameraOrGallery() throws Exception {
        registerVerified("13766660005");
        login("13766660005", "pass1234");
        // Camera and storage permissions are granted and storage is marked mounted, so picking a
        // photo can go ahead.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AccountDetailFragment.launch(app());
        Activity detail = nextOf(app());
        click(detail, R.id.ad_head);
        assertTrue(AppDriver.tap(detail, "拍照"));
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera and the crop are other apps: the test answers for them, writing the image where asked
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppDriver.settle();
        answerCrop(detail);
        // getOrDefault gives "" when no headPic is stored yet, so a missing picture counts as
        // empty.
        assertTrue(waitFor(() -> !String.valueOf(user("13766660005").getOrDefault("headPic", "")).isEmpty()));
        assertTrue(waitFor(() -> UserInfo.getInstance().getUserInfoOverviewBean().getHeadPic().contains("head/")));
        // Keeps the camera upload's picture, so the gallery upload can be shown to replace it.
        String first = UserInfo.getInstance().getUserInfoOverviewBean().getHeadPic();

        click(detail, R.id.ad_head);
        assertTrue(AppDriver.tap(detail, "从相册选择"));
        ShadowActivity.IntentForResult gallery = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A real JPEG in the cache stands for the photo the gallery returns, passed back as the
        // result's data uri.
        File picked = new File(app().getCacheDir(), "picked.jpg");
        writeJpeg(picked);
        shadowOf(detail).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.settle();
        answerCrop(detail);
        assertTrue(waitFor(() -> !first.equals(UserInfo.getInstance().getUserInfoOverviewBean().getHeadPic())));
    }

    /**
     * Takes the crop request that was just started, writes a JPEG to the path in its EXTRA_OUTPUT
     * uri, and returns RESULT_OK with an empty intent; fails if no crop was started.
     */
    private static void answerCrop(Activity detail) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertNotNull(crop);
        Uri out = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(out.getPath()));
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /**
     * Creates any missing parent folders, then writes an 8x8 bitmap as a JPEG at quality 90.
     */
    private static void writeJpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Registers with the same password the tests log in with, then marks the user id-checked with
     * a real name and ID, so flows past the real-name gate can run.
     */
    private static java.util.Map<String, Object> registerVerified(String mobile) {
        register(mobile, "pass1234");
        java.util.Map<String, Object> u = user(mobile);
        u.put("idchecked", true);
        u.put("realname", "李四");
        u.put("idnumber", ID);
        return u;
    }
}
