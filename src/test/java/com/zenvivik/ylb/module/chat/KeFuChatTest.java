/*
 * Checks the customer chat entry: a web page calls native function 214, which opens login when
 * nobody is signed in and the chat screen once the chat account is logged in.
 * KeFuChatSettings.initChat registers and logs in the chat account, and keeps its user name in
 * shared preferences under the passport id. A static ChatClient flag decides whether the chat
 * server answers. tearDown clears that flag so one test's reachable server does not carry into the
 * next. Every test starts from the web page that setUp opens.
 */
package com.zenvivik.ylb.module.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.YlbJsInterface;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.setting.KeFuChatSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Customer chat: a page (funId 214) asks for it; the chat account comes from the backend; messages go out. */
@RunWith(RobolectricTestRunner.class)
public class KeFuChatTest {

    private WebViewActivity page;

    @Before
    public void setUp() throws Exception {
        AppDriver.backend();
        // An empty login token means no user counts as logged in when the page first calls 214.
        UserInfo.getInstance().setLoginToken("");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.gotoWebViewActivity(host, "理财", "https://portal.corp.example/m/fund/detail.do", false);
        page = (WebViewActivity) AppDriver.next(host);
    }

    @After
    public void tearDown() {
        ChatClient.setTestServerReachable(false);
    }

    /**
     * Sets the three fields the chat setup reads; the chat user name is "ylb" plus the passport
     * id, so "p7" gives "ylbp7", as the assertions below show.
     */
    private void logIn(String passportId) {
        UserInfo u = UserInfo.getInstance();
        u.setUserId("u-" + passportId);
        u.setPassportId(passportId);
        u.setLoginToken("LT-" + passportId);
    }

    private Intent started() {
        Intent found = null;
        // Drains every started intent and keeps the last, so starts made while the page loaded do
        // not hide the one the call made; null when none.
        for (Intent i; (i = shadowOf(page).getNextStartedActivity()) != null; ) found = i;
        return found;
    }

    @Test
    public void aPageOpensTheChatOfALoggedInUser() throws Exception {
        // The activity is used through YlbJsInterface, the same entry a page's script reaches.
        YlbJsInterface js = page;
        js.jsCallNative(214, "{\"title\":\"华夏成长混合\",\"url\":\"https://portal.corp.example/m/f/000001.do\"}");
        AppDriver.settle();
        assertEquals("LoginFragment", ((Class<?>) started().getSerializableExtra("extra.fragcls")).getSimpleName());

        // From here on the server answers, so initChat's login succeeds.
        ChatClient.setTestServerReachable(true);
        logIn("p7");
        KeFuChatSettings.initChat(page);          // as MainActivity does when the app starts
        AppDriver.settle();
        assertEquals("ylbp7", ChatClient.getInstance().getCurrentUserName());
        // The preference key is the passport id followed by a fixed suffix.
        assertEquals("ylbp7", page.getSharedPreferences(KeFuChatSettings.KE_FU_USER_INFO, Context.MODE_PRIVATE)
                .getString("p7huanxing_username", ""));

        js.jsCallNative(214, "{\"title\":\"华夏成长混合\",\"url\":\"https://portal.corp.example/m/f/000001.do\"}");
        AppDriver.settle();
        Intent chat = started();
        assertEquals(BaseChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(KeFuChatSettings.KE_FU_SERVICE_NUM, chat.getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));
        assertEquals("华夏成长混合", chat.getBundleExtra(IntentBuilder.EXTRA_BUNDLE).getString("title"));

        BaseChatActivity c = AppDriver.launch(BaseChatActivity.class, chat);
        assertTrue(AppDriver.texts(c.getWindow().getDecorView()).contains("在线客服"));
        ((EditText) c.findViewById(R.id.chat_input_et)).setText("  ");
        // Input that is only spaces is not sent, so the list stays empty.
        AppDriver.tap(c, "发送");
        ListView list = c.findViewById(R.id.chat_message_list);
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) c.findViewById(R.id.chat_input_et)).setText("请问怎么赎回？");
        AppDriver.tap(c, "发送");
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(AppDriver.texts(list).contains("请问怎么赎回？"));

        // the VIP service number opens the VIP chat
        js.jsCallNative(214, "{\"conversationId\":\"" + KeFuChatSettings.VIP_SERVICE_NUM + "\"}");
        AppDriver.settle();
        chat = started();
        assertEquals(VipChatActivity.class.getName(), chat.getComponent().getClassName());
        VipChatActivity v = AppDriver.launch(VipChatActivity.class, chat);
        assertTrue(AppDriver.texts(v.getWindow().getDecorView()).contains("专属客服"));
    }

    @Test
    public void noChatOpensWhenTheChatServerIsDownOrTheAccountIsRefused() throws Exception {
        // The server is not made reachable here, so registration is kept but the login fails.
        logIn("p8");
        KeFuChatSettings.initChat(page);
        AppDriver.settle();
        // registered (kept for the next try) but the login failed: nothing opens
        assertEquals("ylbp8", page.getSharedPreferences(KeFuChatSettings.KE_FU_USER_INFO, Context.MODE_PRIVATE)
                .getString("p8huanxing_username", ""));
        // With no chat login, function 214 opens neither the chat nor anything else.
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        page.jsCallNative(214, "{}");
        AppDriver.settle();
        assertNull(started());

        // a user without passport id gets no chat account
        ChatClient.setTestServerReachable(true);
        // An empty passport id: goLogin creates and logs in no chat account even with the server
        // reachable.
        logIn("");
        KeFuChatSettings.goLogin(page, true, null);
        AppDriver.settle();
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        assertNull(started());
    }

    @Test
    public void aMessageThatCannotGoOutIsReported() throws Exception {
        // The chat screen is launched directly, without the chat client logged in, so sending
        // fails and a toast reports it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BaseChatActivity.class)
                .putExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER, KeFuChatSettings.KE_FU_SERVICE_NUM);
        BaseChatActivity c = AppDriver.launch(BaseChatActivity.class, i);
        ((EditText) c.findViewById(R.id.chat_input_et)).setText("在吗");
        AppDriver.tap(c, "发送");
        assertEquals("消息发送失败，请稍后重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The CLOSE_SELF broadcast makes the chat screen finish itself.
        c.sendBroadcast(new Intent(BaseChatActivity.CLOSE_SELF));
        AppDriver.settle();
        assertTrue(c.isFinishing());
    }
}
