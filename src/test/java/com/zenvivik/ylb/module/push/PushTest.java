/*
 * Checks how MyXGMessageReceiver turns arriving messages and notification clicks into
 * notifications and MainActivity intents with a target uri. It also checks how the settings toggle
 * and push registration keep the message switch on the backend. setUp resets the backend through
 * AppDriver and clears the login token and passport id, so the first two tests run logged out.
 * tearDown clears the device token that the switch test sets.
 */
package com.zenvivik.ylb.module.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushTextMessage;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.setting.PushMsgSetting;
import com.zenvivik.ylb.ui.activity.MainActivity;
import com.zenvivik.ylb.ui.fragment.SettingFragment;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.MeArea;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push: a message that arrives shows its notification and opens its target; the message switch is kept by the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The custom content carries title and subtitle, plus an escaped JSON string naming the
     * message id, a target type of 3 and the target uri. The notification shows subtitle as its
     * title and title as its text.
     */
    static final String CUSTOM = "{\"title\":\"您的基金已到账\",\"subtitle\":\"盈利宝\",\"pushExtendContent\":"
            + "\"{\\\"id\\\":\\\"m1\\\",\\\"targettype\\\":3,\\\"target\\\":\\\"yyrich://fund_market\\\"}\"}";

    private Application app;

    @Before
    public void setUp() {
        AppDriver.backend();
        app = RuntimeEnvironment.getApplication();
        UserInfo.getInstance().setLoginToken("");
        UserInfo.getInstance().setPassportId("");
    }

    @After
    public void tearDown() {
        XGPushManager.setTestDeviceToken(null);
    }

    /**
     * The only running task has a launcher activity on top, so the app counts as not in the
     * foreground and a message is shown in the notification bar.
     */
    private void appInBackground() {
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "Launcher");
        launcher.baseActivity = launcher.topActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(launcher));
    }

    @Test
    public void aMessageInTheBackgroundShowsANotificationThatOpensItsTarget() throws Exception {
        appInBackground();
        new MyXGMessageReceiver().onTextMessage(app, new XGPushTextMessage("t", "c", CUSTOM));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is posted for the first message.
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("盈利宝", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您的基金已到账", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent behind the notification's PendingIntent is what a tap would start.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("yyrich://fund_market", open.getDataString());

        // MainActivity hands the intent to the deep-link router
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is enough as host here; the router starts a page whose extra.fragcls
        // class is named FundMarket.
        MyUriTiaoUtil.handleMainActivityNewIntent(main, open);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("FundMarket", ((Class<?>) next.getSerializableExtra("extra.fragcls")).getSimpleName());

        // a message without a target opens the main screen only
        new MyXGMessageReceiver().onTextMessage(app, new XGPushTextMessage("t", "c", "{\"title\":\"早上好\"}"));
        shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The count grows to 2, so a message with only a title still posts a notification and the
        // earlier one is kept.
        assertEquals(2, shown.size());

        // custom content that does not parse leaves the message's own title and text
        new MyXGMessageReceiver().onTextMessage(app, new XGPushTextMessage("t", "c", "oops"));
        shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(3, shown.size());
        boolean titled = false;
        // Scans every notification, because which one carries the fallback title and text is not
        // assumed. String.valueOf turns a missing title into the text null instead of throwing.
        for (Notification each : shown) {
            titled |= "t".equals(String.valueOf(each.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    && "c".equals(String.valueOf(each.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertTrue(titled);
    }

    @Test
    public void aClickedNotificationOpensItsTarget() {
        // A click result of type 0 with a target starts MainActivity carrying the uri as data.
        new MyXGMessageReceiver().onNotifactionClickedResult(app, new XGPushClickedResult(0L, CUSTOM));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("yyrich://fund_market", open.getDataString());
        // cleared, or not parsable: nothing opens
        new MyXGMessageReceiver().onNotifactionClickedResult(app, new XGPushClickedResult(2L, CUSTOM));
        new MyXGMessageReceiver().onNotifactionClickedResult(app, new XGPushClickedResult(0L, "oops"));
        // Action type 2 and unparsable content are checked together: either start would leave an
        // intent queued here.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theMessageSwitchIsKeptByThePushService() throws Exception {
        // The test token lets registration finish with a device token, and the passport id and
        // login token make the user p9 logged in.
        XGPushManager.setTestDeviceToken("tok-1");
        UserInfo.getInstance().setPassportId("p9");
        UserInfo.getInstance().setLoginToken("LT-p9");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingFragment.launch(host);
        Activity settings = AppDriver.next(host);
        MyPushController.getInstance().startPush(settings);   // registers: the device gets its token
        AppDriver.settle();
        CompoundButton toggle = settings.findViewById(R.id.setting_push_toggle);
        // After registration the settings toggle starts out on.
        assertTrue(toggle.isChecked());

        toggle.performClick();                                 // off
        AppDriver.settle();
        assertFalse(PushMsgSetting.isOpen(settings));
        // Turning it off clears the local flag and makes the backend store 1 for p9.
        assertEquals(Integer.valueOf(1), MeArea.switches(BackendStandIn.state()).get("p9"));

        // the service's switch wins over the one kept on the device
        PushMsgSetting.setPushMsg(settings, true);
        // The local flag was forced back on, yet the reopened page shows the switch off and
        // rewrites the flag to false, so the backend's value wins.
        SettingFragment.launch(host);
        Activity again = AppDriver.next(host);
        assertFalse(((CompoundButton) again.findViewById(R.id.setting_push_toggle)).isChecked());
        assertFalse(PushMsgSetting.isOpen(again));
    }
}
