/*
 * Checks the message centre's per-category unread badges and the category lists it opens. The
 * tests open them through the deep link, a broadcast or a direct launch. setUp clears the read
 * markers the backend keeps and the fragment's static cached counts, so every test starts with all
 * categories unread. tearDown removes notices a test added, since the backend's notice list is
 * shared between tests. The list tests add twelve system messages, then follow paging through the
 * static requestEndMessage cursor, load-more from the footer and pull-to-refresh driven by raw
 * touch events.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.views.BadgeView;
import com.zenvivik.ylb.module.message.MessageBean;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message center (MessageCenterFragment, opened by the home message icon and the
 * user_msg_center deep link) and the category lists it opens (PublishMessageListFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageCenterTest {

    @Before
    public void setUp() {
        AppDriver.backend();
        // Read markers are kept under keys starting "news.read."; removing them makes every
        // category unread again.
        BackendStandIn.state().store().keySet().removeIf(k -> k.startsWith("news.read."));
        // The static cached unread data would otherwise carry counts from an earlier test into
        // this one.
        MessageCenterFragment.catchUnreadBean = null;
    }

    @After
    public void tearDown() {
        // Only notices flagged "test" are removed; the iterator's remove avoids a
        // ConcurrentModificationException while looping.
        for (Iterator<com.google.gson.JsonElement> it = BackendStandIn.state().list("notices").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().has("test")) it.remove();
        }
    }

    /** the badge BadgeView.setTargetView put beside a category's icon; null when hidden */
    private static String badge(Activity a, int iconId) {
        // BadgeView.setTargetView places the badge in the icon's parent, so the parent's children
        // are searched.
        ViewGroup box = (ViewGroup) a.findViewById(iconId).getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            // The first BadgeView decides; a hidden badge counts the same as none.
            if (v instanceof BadgeView) return v.getVisibility() == View.VISIBLE ? ((BadgeView) v).getText().toString() : null;
        }
        // Null too when the parent holds no badge at all.
        return null;
    }

    private static Intent deepLink() {
        // The JSON payload is Base64-encoded with NO_WRAP so no line breaks end up in the URI.
        String data = Base64.encodeToString("{\"function\":\"user_msg_center\",\"params\":{}}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("yyrich://dl?data=" + data));
    }

    @Test
    public void deepLinkOpensCenterWhoseUnreadCountsFallOnceACategoryIsRead() throws Exception {
        Activity host = AppDriver.launch(Activity.class, new Intent());
        // what MainActivity does with a yyrich:// intent
        MyUriTiaoUtil.handleMainActivityNewIntent(host, deepLink());
        Intent open = shadowOf(host).getNextStartedActivity();
        // The deep link resolves to SingleFragmentActivity hosting MessageCenterFragment.
        assertEquals(MessageCenterFragment.class, open.getSerializableExtra("extra.fragcls"));

        // The controller is kept so the test can pause and resume the centre later.
        ActivityController<SingleFragmentActivity> center = Robolectric.buildActivity(SingleFragmentActivity.class, open).setup();
        AppDriver.settle();
        Activity a = center.get();
        // Starting unread counts per category, taken from the backend's notices: 4, 2 and 3.
        assertEquals("4", badge(a, R.id.msg_gonggao_img_layout));
        assertEquals("2", badge(a, R.id.msg_huodong_img_layout));
        assertEquals("3", badge(a, R.id.msg_tongzhi_img_layout));
        assertTrue(AppDriver.texts(a.getWindow().getDecorView()).contains("关于元旦假期暂停交易的公告"));

        assertTrue(AppDriver.tap(a, "活动"));
        // The tap opens the category's list; reading it marks that category read in the backend.
        Activity list = AppDriver.next(a);
        assertTrue(AppDriver.texts(list.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList(a.getString(R.string.app_name) + "活动", "新手专享 首投立减", "定投送好礼")));
        // Finishing the list returns to the centre.
        list.finish();

        // Pausing and resuming makes the centre reload its counts: the 活动 badge disappears while
        // the other two stay.
        center.pause().resume();
        AppDriver.settle();
        assertEquals(null, badge(a, R.id.msg_huodong_img_layout));
        assertEquals("4", badge(a, R.id.msg_gonggao_img_layout));
        assertEquals("3", badge(a, R.id.msg_tongzhi_img_layout));
    }

    @Test
    public void unreadBroadcastFromTheHomeUpdatesTheBadges() {
        MessageCenterFragment.launch(RuntimeEnvironment.getApplication());
        Activity a = AppDriver.launch(SingleFragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A bean such as the home page broadcasts, with only the system count and latest system
        // message set.
        MessageCenterFragment.MessageCenterBean bean = new MessageCenterFragment.MessageCenterBean();
        bean.setData(new MessageCenterFragment.MessageCenterBean.DataBeanX());
        bean.getData().setSysnum(120);
        MessageBean sys = new MessageBean();
        sys.setTitle("新的系统通知");
        bean.getData().setSys(sys);
        a.sendBroadcast(new Intent(MessageCenterFragment.ACTION_UNREAD_MSG).putExtra("msgInfo", bean));
        AppDriver.settle();
        // A count above 99, here 120, is shown as 99+.
        assertEquals("99+", badge(a, R.id.msg_tongzhi_img_layout));
        // The announcement count was never set, so its badge stays hidden.
        assertEquals(null, badge(a, R.id.msg_gonggao_img_layout));
        assertTrue(AppDriver.texts(a.getWindow().getDecorView()).contains("新的系统通知"));
    }

    private static void addSysMessages(int n) {
        JsonArray notices = BackendStandIn.state().list("notices");
        for (int i = 0; i < n; i++) {
            JsonObject m = new JsonObject();
            // Ids run g100, g101 and so on; type 2 is the category the list tests open with
            // launch(host, 2).
            m.addProperty("id", "g" + (100 + i));
            m.addProperty("type", 2);
            m.addProperty("title", "到账通知" + i);
            m.addProperty("content", "第" + i + "笔赎回款已到账。");
            // Each later message is dated one day earlier, so 到账通知0 is the newest and 到账通知11 the
            // oldest.
            m.addProperty("time", String.format("2026-10-%02d 09:00:00", 28 - i));
            // The "test" flag is what tearDown uses to remove these again.
            m.addProperty("test", true);
            notices.add(m);
        }
    }

    private static int rows(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.listView);
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only MessageBean items count, so headers, footers and other adapter items are left
            // out.
            if (list.getAdapter().getItem(i) instanceof MessageBean) n++;
        }
        return n;
    }

    @Test
    public void categoryListPagesByTheLastMessageAndStopsAtTheEnd() throws Exception {
        addSysMessages(12); // 15 system messages in all
        Activity host = AppDriver.launch(Activity.class, new Intent());
        PublishMessageListFragment.launch(host, 2);
        Activity a = AppDriver.next(host);
        // The first page holds 10 of the 15 messages.
        assertEquals(10, rows(a));
        // The last message on the page is kept statically as the cursor for the next request; here
        // it is 到账通知6.
        assertEquals("到账通知6", PublishMessageListFragment.requestEndMessage.getTitle());

        ListView list = (ListView) a.findViewById(R.id.listView);
        // Selecting the last adapter position brings the footer into view, which loads the next
        // page.
        list.setSelection(list.getAdapter().getCount() - 1); // the footer comes into view
        AppDriver.settle();
        // The second page brings the remaining 5, and the cursor moves to the oldest, 到账通知11.
        assertEquals(15, rows(a));
        assertEquals("到账通知11", PublishMessageListFragment.requestEndMessage.getTitle());
        // Once the end is reached, the 查看更多 text is gone.
        assertEquals(null, AppDriver.find(list, "查看更多"));
    }

    @Test
    public void pullToRefreshAfterLoadMoreAddsNoOldRows() throws Exception {
        addSysMessages(12);
        Activity host = AppDriver.launch(Activity.class, new Intent());
        PublishMessageListFragment.launch(host, 2);
        Activity a = AppDriver.next(host);
        ListView list = (ListView) a.findViewById(R.id.listView);
        // The list is first taken past the first page, so the refresh below starts with all 15
        // rows loaded.
        list.setSelection(list.getAdapter().getCount() - 1);   // the footer in view loads more
        AppDriver.settle();
        list.setSelection(0);
        AppDriver.settle();
        // All events share one down time; each later event's time grows with its y.
        long t = SystemClock.uptimeMillis();
        // Press at x=100, y=10 with the list scrolled to the top.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Drag down in 20px steps to y=600, far enough to pull the refresh header open.
        for (int y = 20; y <= 600; y += 20) list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        // Release at y=600 to start the refresh.
        list.onTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        AppDriver.settle();
        // Still 15 message rows after the refresh, so no message appears twice.
        assertEquals(15, rows(a));
    }

    @Test
    public void refusedCategoryListShowsTheServersMessage() throws Exception {
        Activity host = AppDriver.launch(Activity.class, new Intent());
        // Category 5 is one the backend refuses, and its error text is shown on the page.
        PublishMessageListFragment.launch(host, 5);
        Activity a = AppDriver.next(host);
        assertTrue(AppDriver.texts(a.getWindow().getDecorView()).contains("消息类型错误"));
    }
}
