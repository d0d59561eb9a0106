/*
 * Tests WebViewActivity under Robolectric by playing the page's side. Each test opens the activity
 * through gotoWebViewActivity from a bare host. It then calls the YlbJsInterface registered as
 * JRJYlbApp, pushes JsBridge JSON into the bridge's native endpoint, or fires the WebViewClient
 * and WebChromeClient callbacks that the WebView shadow holds. Outcomes are read from shadow
 * state: the last loaded URL or evaluated script, the next started intent, broadcasts, toasts and
 * view visibility. setUp runs AppDriver.backend and clears the login token, and tearDown clears
 * any scripted share outcome.
 */
package com.zenvivik.ylb.common.base.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.share.ui.ShareDialogFragment;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-app web pages: opening one from a link, the page's calls into the app (JRJYlbApp interface
 * and the JsBridge messages, sent here as the page would send them), the app's interception of
 * login and scheme links, and a file upload from the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    static final String PAGE = "https://portal.corp.example/m/help/index.do";

    @Before
    public void setUp() throws Exception {
        // Called first in every test; the session test later reads and changes the backend's state
        // through BackendStandIn.state.
        AppDriver.backend();
        // An empty login token is the logged-out start that the rise-reminder and login-link
        // checks expect, where both lead to LoginFragment.
        UserInfo.getInstance().setLoginToken("");
        com.zenvivik.ylb.module.account.AccountTesting.loginScreenClosed();
    }

    @After
    public void tearDown() {
        // The share outcome is set statically on ShareAction, so it is cleared here, or a later
        // test's share would follow it.
        ShareAction.setTestOutcome(null);
    }

    /**
     * Expects the BridgeWebView to be child 0 of R.id.webview_layout; the cast fails if the layout
     * puts another view before it.
     */
    static BridgeWebView webView(Activity a) {
        ViewGroup g = a.findViewById(R.id.webview_layout);
        return (BridgeWebView) g.getChildAt(0);
    }

    /**
     * Opens the page through gotoWebViewActivity from a plain host activity and casts the result
     * of AppDriver.next(host), so the screen under test is the one that call started.
     */
    static WebViewActivity open(String title, String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.gotoWebViewActivity(host, title, url, false);
        return (WebViewActivity) AppDriver.next(host);
    }

    /** what the page's bridge script sends to the app (a message, or an answer to the app's call) */
    static void pageSends(BridgeWebView w, String message) throws Exception {
        // send(String) is found with getDeclaredMethod and made accessible, so the call works
        // whatever the access of the endpoint's method or class.
        Object endpoint = shadowOf(w).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = endpoint.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(endpoint, message);
        // Settles afterwards, so whatever the message triggers has run before the caller asserts.
        AppDriver.settle();
    }

    static void bridgeSend(BridgeWebView w, String data) throws Exception {
        // Wraps data as a JSON string inside a JRJYlbApp handler message; JSONObject.quote escapes
        // the inner quotes, so {"funId":211} arrives as "data":"{\"funId\":211}".
        pageSends(w, "{\"handlerName\":\"JRJYlbApp\",\"data\":" + org.json.JSONObject.quote(data) + "}");
    }

    static void loaded(WebView w, String url) {
        // Fires onPageStarted and then onPageFinished, the order of a real load, so work that runs
        // when a page finishes has taken place.
        shadowOf(w).getWebViewClient().onPageStarted(w, url, null);
        shadowOf(w).getWebViewClient().onPageFinished(w, url);
        AppDriver.settle();
    }

    static String startedFragment(Activity a) {
        // Returns null when nothing was started. An intent that carries a class in extra.fragcls
        // is named by that class's simple name, and any other by the short name of its component.
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) return null;
        Object cls = i.getSerializableExtra("extra.fragcls");
        return cls != null ? ((Class<?>) cls).getSimpleName() : i.getComponent().getShortClassName();
    }

    @Test
    public void opensThePageOfALinkWithItsTitle() throws Exception {
        WebViewActivity a = open("帮助中心", PAGE);
        assertTrue(AppDriver.texts(a.getWindow().getDecorView()).contains("帮助中心"));
        BridgeWebView w = webView(a);
        // The first URL loaded is the one passed to open.
        assertEquals(PAGE, shadowOf(w).getLastLoadedUrl());
        // The activity itself is the object exposed to page script as JRJYlbApp.
        assertSame(a, shadowOf(w).getJavascriptInterface("JRJYlbApp"));
        // the page loads: the share data is asked from it
        loaded(w, PAGE);
        assertTrue(shadowOf(w).getLastLoadedUrl().startsWith("javascript:window.JRJYlbApp.shareMsgProcess("));
    }

    @Test
    public void pageCallsOpenTheAppsScreens() throws Exception {
        WebViewActivity a = open("活动", PAGE);
        // Casting the registered object to YlbJsInterface lets the test call the same methods that
        // page script calls.
        YlbJsInterface page = (YlbJsInterface) shadowOf(webView(a)).getJavascriptInterface("JRJYlbApp");

        page.jsCallNative(209);                      // hide back
        AppDriver.settle();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.wb_back).getVisibility());

        page.jsCallNative(221);                      // feedback
        assertEquals("FeedbackFragment", startedFragment(a));

        page.jsCallNative(217, "{\"fundcode\":\"000001\"}");   // rise reminder needs a login
        assertEquals("LoginFragment", startedFragment(a));
        // Text that is not JSON makes 217 start nothing; this null also shows that startedFragment
        // already used up the previous start.
        page.jsCallNative(217, "not json");
        assertNull(shadowOf(a).getNextStartedActivity());

        Application app = RuntimeEnvironment.getApplication();
        page.jsCallNative(216);                      // refresh the user
        List<String> actions = new ArrayList<>();
        // Broadcasts are collected by action, and only the presence of the user refresh among them
        // is checked.
        for (Intent i : shadowOf(app).getBroadcastIntents()) actions.add(i.getAction());
        assertTrue(actions.contains("refresh_userInfo_overview"));

        page.view("{\"target\":\"licai_fund\"}");     // go to the fund tab and close
        AppDriver.settle();
        // Only the most recent broadcast is checked, so the earlier user-refresh broadcast does
        // not count here.
        assertEquals("BROADCAST_ACTION_CHANGE_TAB", shadowOf(app).getBroadcastIntents()
                .get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageSharesThroughTheShareDialog() throws Exception {
        WebViewActivity a = open("活动", PAGE);
        BridgeWebView w = webView(a);
        loaded(w, PAGE);
        // Registers onShared under function 212 before sharing, so the app has a page function to
        // report the share result to.
        bridgeSend(w, "{\"funId\":212,\"funName\":\"onShared\"}");   // the page wants the outcome
        YlbJsInterface page = (YlbJsInterface) shadowOf(w).getJavascriptInterface("JRJYlbApp");
        page.share("{\"title\":\"好基金\",\"desc\":\"快来看\",\"url\":\"https://portal.corp.example/m/a.do\",\"img\":\"\"}");
        AppDriver.settle();
        // The dialog is looked up by its tag in the activity's own fragment manager.
        ShareDialogFragment d = (ShareDialogFragment) a.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.TAG);
        assertNotNull(d);
        List<String> texts = AppDriver.texts(d.getView());
        assertTrue(texts.toString(), texts.contains("微信好友") && texts.contains("微信朋友圈"));

        // Scripts the next share to succeed, so a tap on the first grid item completes without a
        // real share client.
        ShareAction.setTestOutcome(ShareAction.TestOutcome.SUCCESS);
        android.widget.GridView grid = d.getView().findViewById(R.id.share_grid_items_gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppDriver.settle();
        // The toast text begins with a space, and the comparison must include it.
        assertEquals(" 分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isAdded());
        String js = shadowOf(w).getLastEvaluatedJavascript();
        // The result reaches the page as evaluated script naming onShared, with data "0" for
        // success; the escaped quotes show the data travels inside a JSON string.
        assertTrue(js, js.contains("onShared") && js.contains("\\\"data\\\":\\\"0\\\""));

        // WeChat missing: the share fails
        ShareAction.setTestOutcome(null);
        // With no scripted outcome, a share to the named platform fails, and the failure toast
        // becomes the latest one.
        page.share("{\"title\":\"好基金\",\"platform\":\"WechatFriendCircle\",\"url\":\"https://portal.corp.example/m/a.do\"}");
        AppDriver.settle();
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bridgeMessagesSetTheShareButtonAndTheBackKey() throws Exception {
        WebViewActivity a = open("活动", PAGE);
        BridgeWebView w = webView(a);
        loaded(w, PAGE);

        // Function 211 shows the right-hand title button; clicking it evaluates script that calls
        // the page's onShare.
        bridgeSend(w, "{\"funId\":211,\"funName\":\"onShare\",\"resultFunName\":\"onShared\"}");
        View share = a.findViewById(R.id.wb_back_right);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        AppDriver.settle();
        assertTrue(shadowOf(w).getLastEvaluatedJavascript(), shadowOf(w).getLastEvaluatedJavascript().contains("onShare"));

        // 208: the back key asks the page first; the page says no, so the page stays
        bridgeSend(w, "{\"funId\":208,\"funName\":\"canLeave\"}");
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String js = shadowOf(w).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("canLeave"));
        // The app's question carries a callback id of the form JAVA_CB_ followed by digits and
        // underscores; answer() must echo it as responseId for the reply to be matched.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("JAVA_CB_[0-9_]+").matcher(js);
        assertTrue(m.find());
        // A "false" reply keeps the page open, so the activity is not finishing.
        answer(w, m.group(), "false");
        assertFalse(a.isFinishing());
        // A second back press asks again, and its callback id is read again from the latest
        // script; answering "true" closes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        m = java.util.regex.Pattern.compile("JAVA_CB_[0-9_]+").matcher(shadowOf(w).getLastEvaluatedJavascript());
        assertTrue(m.find());
        answer(w, m.group(), "true");
        assertTrue(a.isFinishing());
    }

    private static void answer(BridgeWebView w, String callbackId, String data) throws Exception {
        // Builds a JsBridge reply: responseId matches a pending app call and responseData carries
        // the answer as a string.
        pageSends(w, "{\"responseId\":\"" + callbackId + "\",\"responseData\":\"" + data + "\"}");
    }

    @Test
    public void loginAndSchemeLinksAreKeptInTheApp() throws Exception {
        WebViewActivity a = open("活动", PAGE);
        WebView w = webView(a);
        android.webkit.WebViewClient client = shadowOf(w).getWebViewClient();

        // A return of true means the app took the link and the WebView does not load it; a
        // login-page link opens LoginFragment instead.
        assertTrue(client.shouldOverrideUrlLoading(w, "https://portal.corp.example/m/user/login.do"));
        assertEquals("LoginFragment", startedFragment(a));

        // A tel: link first shows a confirmation dialog; only after tapping 呼叫 is a dial intent
        // with the same tel: URI started.
        assertTrue(client.shouldOverrideUrlLoading(w, "tel:4001234567"));
        AppDriver.settle();
        assertTrue(AppDriver.tap(a, "呼叫"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals("tel:4001234567", dial.getDataString());

        // The app's own scheme opens the matching screen, here FundFragment.
        assertTrue(client.shouldOverrideUrlLoading(w, "yyrich://fund_homepage"));
        AppDriver.settle();
        assertEquals("FundFragment", startedFragment(a));

        // An ordinary page link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(w, "https://portal.corp.example/m/other.do"));
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        WebViewActivity a = open("活动", PAGE);
        WebView w = webView(a);
        // Error code -2 for the page itself shows the retry view R.id.web_load.
        shadowOf(w).getWebViewClient().onReceivedError(w, -2, "net", PAGE);
        AppDriver.settle();
        View retry = a.findViewById(R.id.web_load);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(AppDriver.texts(retry).contains("网络异常，请点击重试"));
        // Tapping the retry view hides it again and reloads the same page URL.
        retry.performClick();
        AppDriver.settle();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(PAGE, shadowOf(w).getLastLoadedUrl());
    }

    @Test
    public void aPageWithAnExpiredSessionRenewsItAndReloads() throws Exception {
        // A logged-in user with a known old session id, so a renewal can be recognised by a
        // different id.
        AppDriver.signIn("u100", "13800000100");
        UserInfo.getInstance().setYYSESSIONID("old");
        WebViewActivity a = open("活动", PAGE);
        WebView w = webView(a);
        // Reporting -401 makes the activity fetch a new session for the signed-in user and reload
        // the page.
        shadowOf(w).getWebViewClient().onReceivedError(w, -401, "expired", PAGE);
        AppDriver.settle();
        String session = UserInfo.getInstance().getYYSESSIONID();
        assertNotEquals("old", session);
        // sessionUser maps the new id back to u100, so it is a real session for the same user, not
        // only a changed string.
        assertEquals("u100", BackendStandIn.state().sessionUser(session));
        assertEquals(PAGE, shadowOf(w).getLastLoadedUrl());

        // the renewal is refused: the user is sent to log in
        BackendStandIn.state().revokeLoginToken(UserInfo.getInstance().getLoginToken());
        // With the login token revoked, renewal fails; the user is logged out and sent to
        // LoginFragment.
        shadowOf(w).getWebViewClient().onReceivedError(w, -401, "expired", PAGE);
        AppDriver.settle();
        assertFalse(UserInfo.getInstance().isLogin());
        assertEquals("LoginFragment", startedFragment(a));
    }

    @Test
    public void aFileFieldOfThePageGetsAPhotoFromTheAlbum() throws Exception {
        WebViewActivity a = open("上传资料", "https://portal.corp.example/m/account/material.do");
        WebView w = webView(a);
        shadowOf(w).pushEntryToHistory("https://portal.corp.example/m/account/material.do");
        final List<Object> got = new ArrayList<>();
        ValueCallback<Uri[]> cb = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                // Records each answer as "null", as "none" for an empty array, or as the first
                // URI's text, so the two rounds below can be told apart by index.
                got.add(value == null ? "null" : value.length == 0 ? "none" : value[0].toString());
            }
        };
        // Both permissions are granted before the chooser opens, since its options are taking a
        // photo and reading the album.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // A return of true tells the WebView that the app will answer cb later.
        assertTrue(shadowOf(w).getWebChromeClient().onShowFileChooser(w, cb, null));
        AppDriver.settle();
        List<String> choices = AppDriver.texts(AppDriver.dialog());
        assertTrue(choices.toString(), choices.contains("拍照") && choices.contains("从相册选择"));

        AppDriver.tap(a, "从相册选择");
        // Choosing the album starts ACTION_PICK for a result; the test replies with a file URI for
        // a photo it wrote itself.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, got.size());
        // The page does not get the picked file URI as is; the app hands back a content URI under
        // its FileProvider authority.
        assertTrue(got.get(0).toString(), got.get(0).toString().startsWith("content://com.zenvivik.ylb.fileProvider/"));

        // a second field: the user cancels the choice, the page gets nothing
        assertTrue(shadowOf(w).getWebChromeClient().onShowFileChooser(w, cb, null));
        AppDriver.settle();
        AppDriver.tap(a, "取消");
        // Cancelling answers with null rather than an empty array, which the recorder writes as
        // "null".
        assertEquals("null", got.get(1));
    }
}
