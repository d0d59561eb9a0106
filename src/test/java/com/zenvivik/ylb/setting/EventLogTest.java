/*
 * Exercises three stores: the local event table, the point log that LogUpdate keeps in a file and
 * posts to the backend, and the fund-info table filled during start. events() turns every stored
 * row into name|other|result, so a test can compare only the rows added after a count taken at its
 * start. Calls to the backend are counted by path or read back from the eventLog list in its
 * store. AppDriver.settle follows each post, so replies are handled before anything is checked.
 */
package com.zenvivik.ylb.setting;

import android.app.Activity;
import android.content.Intent;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.log.LogUpdate;
import com.zenvivik.ylb.db.greendao.DadianEntity;
import com.zenvivik.ylb.db.greendao.FundInfoEntity;
import com.zenvivik.ylb.db.greendao.utils.DadianEntityDaoUtil;
import com.zenvivik.ylb.db.greendao.utils.FundInfoDaoUtils;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.ui.activity.MainActivity;
import com.zenvivik.ylb.ui.activity.SplashActivity;
import com.zenvivik.ylb.utils.AppInfoWithOutUserUtils;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Event log (local events, the point log upload) and the local fund-name table the start fills. */
@RunWith(RobolectricTestRunner.class)
public class EventLogTest {

    @Before
    public void setUp() {
        AppDriver.backend();
        // An empty login token keeps every request logged out.
        UserInfo.getInstance().setLoginToken("");
    }

    private static List<String> events() {
        List<String> out = new ArrayList<>();
        for (DadianEntity e : DadianEntityDaoUtil.getInstance().getAllDadianEntity()) {
            // Fields are joined with a bar in name, other, result order, which is the form of the
            // expected strings below.
            out.add(e.getD_name() + "|" + e.getD_other() + "|" + e.getD_result());
        }
        return out;
    }

    @Test
    public void pagesAndSharesLogTheirEvents() throws Exception {
        // Only rows added after this count are compared, since the table may already hold rows
        // from earlier steps.
        int before = events().size();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.gotoWebViewActivity(host, "实名认证", "https://portal.corp.example/m/user/cert.do", false);
        WebViewActivity page = (WebViewActivity) AppDriver.next(host);
        // The share payload carries a trackKey, which is logged as the event name with an empty
        // other field.
        page.share("{\"title\":\"邀请好友\",\"url\":\"https://portal.corp.example/m/invite.do\",\"trackKey\":\"ylb_click_yqhy\"}");
        AppDriver.settle();
        // An event with an empty name adds no row, which is why the expected list has only two
        // entries.
        DadianSetting.saveDadian("", "dropped");
        // The certification page logs its URL as the other field; both rows have result 0.
        assertEquals("[ylb_click_smrz_wcsm|https://portal.corp.example/m/user/cert.do|0, ylb_click_yqhy||0]",
                events().subList(before, events().size()).toString());
    }

    @Test
    public void pointLogsAreUploadedOnceAndThenCleared() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.gotoWebViewActivity(host, "", "https://portal.corp.example/m/a.do", false);
        WebViewActivity page = (WebViewActivity) AppDriver.next(host);
        LogUpdate.init(RuntimeEnvironment.getApplication());
        // Counting calls to /log/point beforehand lets the first post be checked as sending
        // nothing.
        int before = BackendStandIn.state().count("/log/point");
        LogUpdate.getInstance().postLog(page, page);           // nothing logged: nothing sent
        AppDriver.settle();
        assertEquals(before, BackendStandIn.state().count("/log/point"));

        LogUpdate.getInstance().addPointLog("click_hq");
        // The second argument sets the value: click_hq, added without one, goes out with 0, and
        // click_wd_dl goes out with 2. Entries keep the order they were added in, and only the
        // start of each line is checked.
        LogUpdate.getInstance().addPointLog("click_wd_dl", "2");
        LogUpdate.getInstance().postLog(page, page);
        AppDriver.settle();
        @SuppressWarnings("unchecked")
        List<String> got = (List<String>) BackendStandIn.state().store().get("eventLog");
        assertTrue(got.toString(), got.size() >= 2 && got.get(got.size() - 2).startsWith("stat:click_hq,0,")
                && got.get(got.size() - 1).startsWith("stat:click_wd_dl,2,"));
        // After the post the log file is empty, so the same points are not sent a second time.
        assertEquals("", LogUpdate.getInstance().readFromFile().trim());
    }

    @Test
    public void eventsTheAppRecordsReachTheStandInWhenTheMainScreenStarts() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        AppDriver.tap(AppDriver.launch(MainActivity.class, start), "#indicator_two1");   // records ylb_click_zn
        AppDriver.launch(MainActivity.class, start);                                    // the next start posts the log
        String got = String.valueOf(BackendStandIn.state().store().get("eventLog"));
        // The posted entry has the same stat:name,value, form as the point log.
        assertTrue(got, got.contains("stat:ylb_click_zn,0,"));
    }

    @Test
    public void theStartFillsTheFundNameTableThatFundLinksUse() throws Exception {
        // The PHONE group is granted up front, so no permission request is part of this run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.zenvivik.ylb.perm.Permission.Group.PHONE);
        SplashActivity splash = AppDriver.launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertTrue(AppDriver.tap(splash, "同意"));
        FundInfoEntity f = FundInfoDaoUtils.getInstance().getFundInfoByCode("000001");
        assertNotNull(f);
        // The t field becomes the fundType extra: 3 for 000001 and 0 for 110022.
        assertEquals("3", f.getT());
        assertEquals("0", FundInfoDaoUtils.getInstance().getFundInfoByCode("110022").getT());
        String hash = AppInfoWithOutUserUtils.getFundInfoHash(RuntimeEnvironment.getApplication());
        assertFalse(hash.isEmpty());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        while (shadowOf(host).getNextStartedActivity() != null) ;   // what the start opened
        MyUriTiaoUtil.openFundDetails(host, "000001");
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("FundDetailsFragment", ((Class<?>) detail.getSerializableExtra("extra.fragcls")).getSimpleName());
        assertEquals("3", detail.getStringExtra("fundType"));
        // A code that is not in the table starts nothing.
        MyUriTiaoUtil.openFundDetails(host, "999999");             // not in the table
        assertNull(shadowOf(host).getNextStartedActivity());

        // the next start sends the hash it has; the table is unchanged
        AppDriver.launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The same hash after the second start, and an unchanged row, show the table was not
        // refilled.
        assertEquals(hash, AppInfoWithOutUserUtils.getFundInfoHash(RuntimeEnvironment.getApplication()));
        assertEquals("3", FundInfoDaoUtils.getInstance().getFundInfoByCode("000001").getT());
    }
}
