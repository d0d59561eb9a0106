/*
 * Tests the feedback and contact pages as they are opened from the Me page of a logged-in user.
 * openMe logs in, launches MeFragment and keeps its activity in me, which every test taps from.
 * feedback() opens the feedback page, fills the text and contact fields, taps 提交 and returns the
 * page so tests can check whether it finished. Results are read from the latest toast, the
 * backend's count of feedback requests and the list of feedback the backend kept.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.backend.BackendStandIn;
import standin.backend.MeArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback and contact us, opened from the Me page as it opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackAndContactTest {

    private Activity me;

    @Before
    public void openMe() throws Exception {
        MeLogin.logIn();
        MeFragment.launch(RuntimeEnvironment.getApplication());
        // Passing null takes the activity started by the launch above; later calls pass me to take
        // what me started.
        me = MeLogin.started(null);
    }

    private Activity feedback(String text, String contact) throws Exception {
        AppDriver.tap(me, "意见反馈");
        Activity fb = MeLogin.started(me);
        ((EditText) fb.findViewById(R.id.fd_text_et)).setText(text);
        ((EditText) fb.findViewById(R.id.fd_phone_et)).setText(contact);
        AppDriver.tap(fb, "提交");
        return fb;
    }

    @Test
    public void feedbackIsKeptByTheServerAndThePageCloses() throws Exception {
        // The same list object is read again after the submit, so the one added entry shows up
        // without fetching the list anew.
        List<Map<String, String>> kept = MeArea.feedback(BackendStandIn.state());
        int before = kept.size();
        Activity fb = feedback("希望增加夜间模式", "13800001111");
        assertEquals("提交成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, kept.size());
        Map<String, String> last = kept.get(kept.size() - 1);
        assertEquals("希望增加夜间模式", last.get("content"));
        assertEquals("13800001111", last.get("contactType"));
        // The feedback is stored under u1, the account the request was made as.
        assertEquals("u1", last.get("user"));
        assertTrue(fb.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefusedOnTheDeviceAndBlankOneByTheServer() throws Exception {
        int before = MeArea.feedback(BackendStandIn.state()).size();
        // Counting requests on the feedback path tells a device-side refusal (count unchanged)
        // from a server-side one (count up by one).
        int sent = BackendStandIn.state().count("/api/cms/feedback");
        Activity fb = feedback("", "");
        assertEquals("请输入您的反馈意见", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, BackendStandIn.state().count("/api/cms/feedback"));

        ((EditText) fb.findViewById(R.id.fd_text_et)).setText("   ");
        AppDriver.tap(fb, "提交");
        assertEquals(sent + 1, BackendStandIn.state().count("/api/cms/feedback"));
        assertEquals("提交失败，请您稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(before, MeArea.feedback(BackendStandIn.state()).size());
        assertFalse(fb.isFinishing());
    }

    @Test
    public void contactUsCallsAndCopies() throws Exception {
        AppDriver.tap(me, "联系我们");
        Activity cu = MeLogin.started(me);
        ClipboardManager cm = (ClipboardManager) cu.getSystemService(Context.CLIPBOARD_SERVICE);

        AppDriver.tap(cu, "客服QQ");
        // Tapping a contact row copies its value to the clipboard, and the first item of the
        // primary clip holds that text.
        assertEquals("10000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(cu, "客服邮箱");
        assertEquals("service@support.example", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // The hotline first shows a dialog with the number, and only tapping 呼叫 starts the dial
        // intent.
        AppDriver.tap(cu, "客服热线");
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("400-800-0000"));
        AppDriver.tap(cu, "呼叫");
        Intent dial = shadowOf(cu).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0000", dial.getDataString());
    }
}
