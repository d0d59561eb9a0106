package com.zenvivik.ylb.module.face;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face photos: a page's yyrich://face link opens the face screen; the photo the camera and face
 * SDK accepted is uploaded (multipart) for comparison; success goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectFragmentTest {

    /**
     * This URL already has a query, so the return URL is expected to go on with "&lasturl=".
     */
    static final String BACK = "https://portal.corp.example/m/buy/confirm.do?code=000001";

    private Activity host;
    private String user;

    @Before
    public void setUp() {
        AppDriver.backend();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo u = UserInfo.getInstance();
        // nanoTime keeps user ids apart between tests, so one test's stored face result cannot
        // satisfy another's assertions.
        user = "u" + System.nanoTime();
        u.setUserId(user);
        u.setLoginToken("LT-" + user);
        u.setYYSESSIONID(BackendStandIn.state().issueSession(user));
    }

    private FragmentActivity open(String link) throws Exception {
        // processMyScheme must report the link as handled before the started activity is built.
        assertTrue(MyUriTiaoUtil.processMyScheme(host, link, false));
        return (FragmentActivity) AppDriver.next(host);
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Returns the first attached fragment of the given type, and fails the test naming the
        // type when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static Bitmap photo() {
        // A valid 240x320 image of one colour; only its being a real bitmap matters for the
        // upload.
        Bitmap b = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(230, 190, 170));
        return b;
    }

    @Test
    public void anAcceptedPhotoIsComparedAndThePageGoesOn() throws Exception {
        FragmentActivity a = open("yyrich://face?orgid=ORG1&productcode=P1&faceVerifyWay=0&backUrl=" + BACK);
        FaceDetectFragment f = fragment(a, FaceDetectFragment.class);
        assertTrue(AppDriver.texts(a.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("身份验证", "请正对屏幕，保持光线充足后拍照", "拍照")));

        f.onFaceCaptured(photo());
        AppDriver.settle();
        assertEquals("验证成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("ORG1", BackendStandIn.state().store().get("face:" + user));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra(WebViewActivity.BUNDLE_URL).startsWith(BACK + "&lasturl="));
        assertTrue(a.isFinishing());
    }

    @Test
    public void livenessAsksForEachActionBeforeUploading() throws Exception {
        // "1|3" lists two actions: the tip asks for the first, and the first capture only moves on
        // to the second.
        FragmentActivity a = open("yyrich://face?orgid=ORG2&productcode=P1&faceVerifyWay=1|3&backUrl=" + BACK);
        FaceLivenessFragment f = fragment(a, FaceLivenessFragment.class);
        TextView tip = a.findViewById(R.id.face_tip_tv);
        assertEquals("请眨眨眼，然后拍照", tip.getText().toString());
        f.onFaceCaptured(photo());
        assertEquals("请缓慢抬头，然后拍照", tip.getText().toString());
        // Nothing is uploaded after only the first of two actions.
        assertNull(BackendStandIn.state().store().get("face:" + user));
        f.onFaceCaptured(photo());
        AppDriver.settle();
        assertEquals("ORG2", BackendStandIn.state().store().get("face:" + user));
    }

    @Test
    public void anExpiredSessionFailsTheComparisonAndTheUserTriesAgain() throws Exception {
        FragmentActivity a = open("yyrich://face?orgid=ORG3&productcode=P1&faceVerifyWay=0&backUrl=" + BACK);
        FaceDetectFragment f = fragment(a, FaceDetectFragment.class);
        // The session expires after the screen has opened, so only the upload meets it.
        BackendStandIn.state().expireSession(UserInfo.getInstance().getYYSESSIONID());
        f.onFaceCaptured(photo());
        AppDriver.settle();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(BackendStandIn.state().store().get("face:" + user));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        // After the failure the tip goes back to the starting prompt, so the user can take the
        // photo again.
        assertEquals("请正对屏幕，保持光线充足后拍照", ((TextView) a.findViewById(R.id.face_tip_tv)).getText().toString());
    }
}
