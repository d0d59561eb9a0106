/*
 * Exercises the message center, notice list, message list and message detail screens, with each
 * notice's read flag stored through MsgEntityDaoUtil under the notice id. The four notices arrive
 * in a fixed order with ids 1 to 4, and the tests rely on that when they check read flags by id.
 * Screens start through their static launch methods from a host activity and are picked up with
 * AppDriver.next. Rows are found through the list adapter's items: header rows are skipped when
 * reading titles but counted when tapping.
 */
package com.zenvivik.ylb.ui.fragment.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.db.greendao.MsgEntity;
import com.zenvivik.ylb.db.greendao.utils.MsgEntityDaoUtil;
import com.zenvivik.ylb.presenter.IHomePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older message screens (ui.fragment.msg) with the read state kept in greenDAO (MsgEntity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderMessageScreensTest {

    /**
     * Titles of the notices, in the order the lists must show them.
     */
    private static final List<String> NOTICES = Arrays.asList("关于元旦假期暂停交易的公告", "系统升级公告", "新增银行卡支付渠道", "关于防范电信诈骗的提示");

    @Before
    public void setUp() throws Exception {
        AppDriver.backend();
        // each test has a new application and database; the util keeps the session of the first
        for (String name : new String[]{"instance", "appContext"}) {
            // The singleton would otherwise keep the database opened under the first test's
            // application. Setting both static fields to null makes getInstance build a fresh one.
            Field f = MsgEntityDaoUtil.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Runs the launch call, then returns the activity it queued on host; the launch must start
     * from host or AppDriver.next finds nothing.
     */
    private static Activity start(Runnable launch, Activity host) throws Exception {
        launch.run();
        return AppDriver.next(host);
    }

    private static List<IHomePresenter.GonggaoNetResult.GonggaoDataBean> items(ListView list) {
        List<IHomePresenter.GonggaoNetResult.GonggaoDataBean> out = new ArrayList<>();
        // Keeps only rows whose adapter item is a notice bean, so other rows drop out while the
        // order of the notices is preserved.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof IHomePresenter.GonggaoNetResult.GonggaoDataBean) out.add((IHomePresenter.GonggaoNetResult.GonggaoDataBean) o);
        }
        return out;
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (IHomePresenter.GonggaoNetResult.GonggaoDataBean b : items(list)) out.add(b.getTitle());
        return out;
    }

    /** taps the row of the notice with this title, as the list reports it (header rows counted) */
    private static void tapRow(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof IHomePresenter.GonggaoNetResult.GonggaoDataBean
                    && title.equals(((IHomePresenter.GonggaoNetResult.GonggaoDataBean) o).getTitle())) {
                // The adapter position i includes header rows and is passed as both the position
                // and the row id.
                list.performItemClick(list, i, i);
                // Settles pending work before returning, so the caller sees the effects of the
                // click.
                AppDriver.settle();
                return;
            }
        }
        // A title with no row fails the test instead of tapping nothing.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void centerOpensNoticeListWhereATappedNoticeIsStoredAsRead() throws Exception {
        final Activity host = AppDriver.launch(Activity.class, new Intent());
        Activity center = start(() -> MsgCenterFragment.launch(host), host);
        // "公告" is the notices entry of the center.
        assertTrue(AppDriver.tap(center, "公告"));
        Activity mix = AppDriver.next(center);
        ListView list = (ListView) mix.findViewById(R.id.listView);
        assertEquals(NOTICES, titles(list));
        assertTrue(AppDriver.texts(list).contains("元旦假期期间暂停基金申购赎回，节后首个交易日恢复。"));

        // The third notice has id 3, so only its flag turns true and id 1 stays unread.
        tapRow(list, "新增银行卡支付渠道");
        MsgEntityDaoUtil db = MsgEntityDaoUtil.getInstance();
        assertTrue(db.getIsReaded(3));
        assertFalse(db.getIsReaded(1));
        // The bean held by the adapter is marked read as well as the stored flag.
        assertTrue(items(list).get(2).isRead());
        // a notice without a link opens nothing
        assertNull(shadowOf(mix).getNextStartedActivity());
    }

    @Test
    public void messageListGreysReadRowsAndMarksAllRead() throws Exception {
        final Activity host = AppDriver.launch(Activity.class, new Intent());
        Activity a = start(() -> MsgListFragment.launch(host), host);
        ListView list = (ListView) a.findViewById(R.id.listView);
        assertEquals(NOTICES, titles(list));
        // Read rows use this colour; unread rows must differ from it.
        int grey = a.getResources().getColor(R.color.light_grey);

        tapRow(list, "系统升级公告");
        assertTrue(MsgEntityDaoUtil.getInstance().getIsReaded(2));
        assertFalse(MsgEntityDaoUtil.getInstance().getIsReaded(4));
        TextView unread = (TextView) AppDriver.find(list, "关于防范电信诈骗的提示");
        assertTrue(unread.getCurrentTextColor() != grey);

        // Tapping 全部已读 ("mark all read") sets the flag for every id from 1 to 4 and repaints the
        // remaining unread row grey.
        assertTrue(AppDriver.tap(a, "全部已读"));
        for (long id = 1; id <= 4; id++) assertTrue(MsgEntityDaoUtil.getInstance().getIsReaded(id));
        assertEquals(grey, ((TextView) AppDriver.find(list, "关于防范电信诈骗的提示")).getCurrentTextColor());
    }

    @Test
    public void detailShowsTheMessageAndClosesWithoutOne() throws Exception {
        final Activity host = AppDriver.launch(Activity.class, new Intent());
        MsgEntity m = new MsgEntity();
        m.setId(7L);
        m.setTitle("交易确认");
        // The content contains HTML markup, and the detail screen renders it, so the shown text
        // has the bold tags removed.
        m.setContent("您申购的<b>华夏成长混合</b>已确认份额。");
        m.setSendTime(1765436400000L);
        final Bundle b = new Bundle();
        // The message is passed under the "MsgEntity" key of the bundle handed to launch.
        b.putSerializable("MsgEntity", m);
        Activity a = start(() -> MsgDetailFragment.launch(host, b), host);
        assertTrue(AppDriver.texts(a.getWindow().getDecorView()).containsAll(
                Arrays.asList("消息详情", "交易确认", "您申购的华夏成长混合已确认份额。")));

        // With no message in the bundle, the detail screen finishes at once instead of showing an
        // empty page.
        Activity none = start(() -> MsgDetailFragment.launch(host, new Bundle()), host);
        assertTrue(none.isFinishing());
    }
}
