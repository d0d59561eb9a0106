/*
 * Drives the settings screen the way a logged-in user reaches it from the Me page, under
 * Robolectric, and checks the push switch, the update check with its download, and the reply when
 * nothing newer exists. Setup logs in, marks external storage mounted, then chains activities
 * through MeLogin.started, each call given the activity that started the next one. The update
 * tests raise versioncode in the backend's latest-version map, and teardown puts it back to 20
 * with tamper off and ends any download, because that map and UpdateHelper's download state
 * outlive a single test.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.CompoundButton;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.FileHelper;
import com.zenvivik.ylb.module.update.v1.DownloadActivity;
import com.zenvivik.ylb.module.update.v1.UpdateHelper;
import com.zenvivik.ylb.ui.fragment.account.AccountSafeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;

import standin.backend.BackendStandIn;
import standin.backend.MeArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings as the Me page opens it: push switch, check for an update and its download, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingFragmentTest {

    /**
     * The settings activity, opened again before every test by tapping "设置" on the Me page.
     */
    private Activity settings;

    @Before
    public void openSettings() throws Exception {
        MeLogin.logIn();
        // Set before any screen opens, so code that checks external storage sees it mounted; the
        // download test writes its package to a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MeFragment.launch(RuntimeEnvironment.getApplication());
        Activity me = MeLogin.started(null);
        AppDriver.tap(me, "设置");
        settings = MeLogin.started(me);
    }

    @After
    public void noUpdate() {
        // Puts the shared latest-version entry back, so a later test, such as the one expecting
        // "已是最新版本", never sees version 21 or a tampered package.
        Map<String, Object> latest = MeArea.latest(BackendStandIn.state());
        latest.put("versioncode", 20);
        latest.put("tamper", false);
        // Ends any download a test left running, so UpdateHelper.isDownloading starts false in the
        // next test.
        UpdateHelper.finishDownload();
    }

    /**
     * Scans the application's sent broadcasts from newest to oldest and returns the latest one
     * with action "download_2_install", or null when none was sent.
     */
    private static Intent lastInstall() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("download_2_install".equals(sent.get(i).getAction())) return sent.get(i);
        }
        return null;
    }

    @Test
    public void pushSwitchIsKeptByTheServer() throws Exception {
        CompoundButton push = settings.findViewById(R.id.setting_push_toggle);
        // The push toggle starts checked for the logged-in user.
        assertTrue(push.isChecked());
        push.performClick();
        AppDriver.settle();
        assertFalse(push.isChecked());

        AppDriver.tap(settings, "账户安全");
        // The tap starts the single-fragment host, with the class of the fragment to show carried
        // in "extra.fragcls".
        assertEquals(AccountSafeFragment.class, shadowOf(settings).getNextStartedActivity().getSerializableExtra("extra.fragcls"));

        // A fresh settings screen still shows the toggle off, so the off state was read back
        // rather than kept by the old view.
        SettingFragment.launch(settings);
        Activity again = MeLogin.started(settings);
        assertFalse(((CompoundButton) again.findViewById(R.id.setting_push_toggle)).isChecked());
    }

    @Test
    public void optionalUpdateDownloadsThePackageChecksItsMd5AndAsksToInstall() throws Exception {
        // Version 21 is newer than the installed one, so the check shows an optional-update
        // dialog, which offers "暂不更新" and names version "2.1.0".
        MeArea.latest(BackendStandIn.state()).put("versioncode", 21);
        AppDriver.tap(settings, "检查更新");
        List<String> dialog = AppDriver.texts(AppDriver.dialog());
        assertTrue(dialog.toString(), dialog.contains("暂不更新"));
        assertTrue(dialog.toString().contains("2.1.0"));

        AppDriver.tap(settings, "立即更新");
        Intent progress = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), progress.getComponent().getClassName());
        // The download finishes asynchronously; this gives it up to ten settle rounds to send the
        // install broadcast.
        for (int i = 0; i < 10 && lastInstall() == null; i++) AppDriver.settle();

        Intent install = lastInstall();
        assertNotNull(install);
        File apk = new File(install.getStringExtra("apkPath"));
        // The saved file must have exactly the length of package 21's bytes and the same MD5 as
        // the digest computed here.
        assertEquals(MeArea.packageBytes(21).length, apk.length());
        assertEquals(FileHelper.getFileMD5(apk), md5Announced());
        assertFalse(UpdateHelper.isDownloading());
        // Removes the package so it does not stay in the cache after the test.
        apk.delete();
    }

    /**
     * Computes the lowercase hex MD5 of package 21, two digits per byte; b & 0xff turns a negative
     * byte such as -1 into 255, printed "ff".
     */
    private static String md5Announced() throws Exception {
        java.security.MessageDigest d = java.security.MessageDigest.getInstance("MD5");
        StringBuilder sb = new StringBuilder();
        for (byte b : d.digest(MeArea.packageBytes(21))) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    @Test
    public void aPackageThatFailsItsMd5IsDeletedAndNotInstalled() throws Exception {
        MeArea.latest(BackendStandIn.state()).put("versioncode", 21);
        // With tamper set, the test expects a failure notification, no install broadcast, no
        // download running and an empty download folder.
        MeArea.latest(BackendStandIn.state()).put("tamper", true);
        AppDriver.tap(settings, "检查更新");
        AppDriver.tap(settings, "立即更新");
        NotificationManager nm = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to ten settle rounds until the failure notification is posted.
        for (int i = 0; i < 10 && !failedNotice(nm); i++) AppDriver.settle();

        assertTrue(failedNotice(nm));
        assertEquals(null, lastInstall());
        assertFalse(UpdateHelper.isDownloading());
        File dir = new File(com.zenvivik.ylb.utils.FileUtils.getBaseCacheFile(settings), "download");
        // listFiles returns null when the folder does not exist; both that and an empty folder
        // count as nothing left behind.
        File[] left = dir.listFiles();
        assertTrue(left == null || left.length == 0);
    }

    /**
     * Looks for any posted notification whose ticker reads "新版本下载失败"; String.valueOf turns a null
     * ticker into "null", so such a notification never matches.
     */
    private static boolean failedNotice(NotificationManager nm) {
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            if ("新版本下载失败".equals(String.valueOf(n.tickerText))) return true;
        }
        return false;
    }

    @Test
    public void noNewerVersionSaysSo() {
        // With versioncode at its default, the check finds nothing newer and the dialog says
        // "已是最新版本".
        AppDriver.tap(settings, "检查更新");
        assertTrue(AppDriver.texts(AppDriver.dialog()).toString().contains("已是最新版本"));
    }
}
