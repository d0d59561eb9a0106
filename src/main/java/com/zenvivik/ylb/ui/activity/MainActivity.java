package com.zenvivik.ylb.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.bean.SwitchBean;
import com.zenvivik.ylb.common.log.LogUpdate;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.widget.SystemUpdateDialog;
import com.zenvivik.ylb.module.dialog.fragment.AdsDialogFragment;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.module.push.MyPushController;
import com.zenvivik.ylb.module.update.v1.DownloadActivity;
import com.zenvivik.ylb.module.update.v1.UpdateHelper;
import com.zenvivik.ylb.presenter.IAppStartPresenter;
import com.zenvivik.ylb.setting.KeFuChatSettings;
import com.zenvivik.ylb.setting.LaunchSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.fragment.MainTabFragments;
import com.zenvivik.ylb.utils.FileUtils;
import com.zenvivik.ylb.utils.MyTimeUtil;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;
import com.zenvivik.ylb.utils.YLBCatch;

import java.io.File;
import java.io.IOException;

/**
 * 主页面：承载 MainTabFragments（首页、理财、资讯、账户），并登记为 BaseApplication 的 mainActivity。
 * <p>
 * Intents it handles, on creation and in onNewIntent:
 * <ul>
 * <li>launch(context, fromStart, tab): tab 小于 0 为默认 tab（首页）；</li>
 * <li>the update notification: extra.from = 2 with extra.UPDATE_STATE;</li>
 * <li>push / scheme: ACTION_VIEW with a data uri, passed to MyUriTiaoUtil.handleMainActivityNewIntent.</li>
 * </ul>
 */
public class MainActivity extends BaseActivity {

    public static final String TAG = "MainActivity";

    /**
     * 要显示的 tab 序号，-1 为默认
     */
    public static final String EXTRA_TAB = "extra.tab";
    /**
     * true (the default) when the app is opened here (splash, launch ad, guide, push); false when
     * MainActivity is started only to sit under a page that is closing
     */
    public static final String EXTRA_FROM_START = "extra.from_start";
    /**
     * 启动来源，FROM_UPDATE_NOTIFY 为更新下载的通知
     */
    public static final String EXTRA_FROM = "extra.from";
    public static final int FROM_UPDATE_NOTIFY = 2;
    public static final String EXTRA_UPDATE_STATE = "extra.UPDATE_STATE";

    /**
     * Sent by UpdateManager, UpdateHelper and DownloadService once an apk is ready, with its path.
     */
    public static final String ACTION_DOWNLOAD_2_INSTALL = "download_2_install";

    /**
     * Preference file and key read by SplashActivity.checkLoginedTime.
     */
    private static final String PREF_RESENT_USER = "resent_user";
    private static final String KEY_LAST_USE_TIME = "last_use_time";

    private MainTabFragments mMainTabFragments;

    private IAppStartPresenter mAppStartPresenter;

    private SystemUpdateDialog mSystemUpdateDialog;

    /**
     * @param context   启动的 context，非 Activity 时加 NEW_TASK
     * @param fromStart 是否从启动流程进入（启动页、广告页），是则做启动时的手势验证和版本检查
     * @param tab       要显示的 tab，-1 为默认 tab
     */
    public static void launch(Context context, boolean fromStart, int tab) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_FROM_START, fromStart);
        intent.putExtra(EXTRA_TAB, tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().setMainActivity(this);

        // The page has no common title; the fragment goes straight into the base content
        // container R.id.content.
        hideTitle();

        Intent intent = getIntent();
        int tab = intent != null ? intent.getIntExtra(EXTRA_TAB, -1) : -1;
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(MainTabFragments.TAG);
        if (fragment instanceof MainTabFragments) {
            // Restored by the FragmentManager after the activity was recreated.
            mMainTabFragments = (MainTabFragments) fragment;
        } else {
            mMainTabFragments = MainTabFragments.newInstance(tab);
            fm.beginTransaction().replace(R.id.content, mMainTabFragments, MainTabFragments.TAG).commit();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DOWNLOAD_2_INSTALL);
        registerReceiver(mInstallReceiver, filter);

        // Intents without the extra (guide, push, update notification) open the app as well, so
        // only an explicit false skips the start work.
        boolean fromStart = intent == null || intent.getBooleanExtra(EXTRA_FROM_START, true);
        if (savedInstanceState == null && fromStart) {
            // Cold start: the app has not been in the background yet, so the lock is asked now.
            MyApplication.getInstance().initHoutaiTime();
            GesturePassUtil.lauchVerifyGesture(this, null, -1, false, false);
            UpdateHelper.appLauchedCheckUpdate(this, null);
            LogUpdate.getInstance().postLog(this, this);
        }

        MyPushController.getInstance().startPush(this);
        KeFuChatSettings.initChat(this);
        requestSystemUpdate();

        if (savedInstanceState == null) {
            handleIntent(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent == null) {
            return;
        }
        int tab = intent.getIntExtra(EXTRA_TAB, -1);
        if (tab >= 0) {
            showTab(tab);
        }
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        recordLastUseTime();
        // The maintenance window may have begun while the app was running or in the background.
        showSystemUpdateTips(YLBCatch.systemUpdateBean);
    }

    @Override
    protected void onPause() {
        super.onPause();
        recordLastUseTime();
    }

    /**
     * 记录最近一次使用时间；SplashActivity.checkLoginedTime 据此在超过 7 天未使用时注销登录
     */
    private void recordLastUseTime() {
        SharedPreferences sp = getSharedPreferences(PREF_RESENT_USER, Context.MODE_PRIVATE);
        sp.edit().putLong(KEY_LAST_USE_TIME, System.currentTimeMillis()).apply();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(mInstallReceiver);
        } catch (Exception e) {
            Logger.error(TAG, "unregisterReceiver: " + e.getMessage());
        }
        if (mSystemUpdateDialog != null && mSystemUpdateDialog.isShowing()) {
            mSystemUpdateDialog.dismiss();
        }
        mSystemUpdateDialog = null;
        if (MyApplication.getInstance().getMainActivity() == this) {
            MyApplication.getInstance().setMainActivity(null);
        }
        super.onDestroy();
    }

    @Override
    protected String getDefaultFragmentTag() {
        return MainTabFragments.TAG;
    }

    public MainTabFragments getMainTabFragments() {
        return mMainTabFragments;
    }

    /**
     * 切换到第 tab 个主 tab
     */
    public void showTab(int tab) {
        if (mMainTabFragments != null && mMainTabFragments.getView() != null) {
            mMainTabFragments.setCurrentTab(tab);
        } else {
            MyBroadcastManager.gotoHomeTab(this, tab);
        }
    }

    /**
     * 启动广告图已缓存时，在主页面上以对话框显示一次（指纹解锁成功后调用）
     */
    public void setAdsShowView() {
        if (isFinishing() || !LaunchSetting.hasLaunchAds(this)) {
            return;
        }
        String path = LaunchSetting.getLauchAdsImgPath(this);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(AdsDialogFragment.TAG) != null) {
            return;
        }
        try {
            new AdsDialogFragment().show(fm, AdsDialogFragment.TAG);
        } catch (IllegalStateException e) {
            // after onSaveInstanceState the ad is simply skipped
            Logger.error(TAG, "setAdsShowView: " + e.getMessage());
        }
    }

    /**
     * 处理启动 Intent 中的更新通知与推送 uri
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getIntExtra(EXTRA_FROM, -1) == FROM_UPDATE_NOTIFY) {
            handleUpdateNotify(intent.getIntExtra(EXTRA_UPDATE_STATE, -1));
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            MyUriTiaoUtil.handleMainActivityNewIntent(this, intent);
        }
    }

    /**
     * 点击更新下载通知：下载中打开进度页；取消或失败时重新给出更新提示
     *
     * @param state 0 下载中，1 完成，2 取消，3 失败
     */
    private void handleUpdateNotify(int state) {
        if (state == 0) {
            if (UpdateHelper.isDownloading()) {
                Intent intent = new Intent(this, DownloadActivity.class);
                startActivity(intent);
            }
        } else if (state == 2 || state == 3) {
            UpdateHelper.showUpdate(this, null);
        }
    }

    /**
     * 读取系统维护开关，维护时间窗内提示（与启动页相同的开关文件）
     */
    private void requestSystemUpdate() {
        if (mAppStartPresenter == null) {
            mAppStartPresenter = new IAppStartPresenter(this) {
                @Override
                public void onGetSystemUpdateSuccess(SwitchBean.DataBean.SystemUpdateBean systemUpdateBean) {
                    YLBCatch.systemUpdateBean = systemUpdateBean;
                    showSystemUpdateTips(systemUpdateBean);
                }
            };
        }
        mAppStartPresenter.getSystemUpdateMes();
    }

    private void showSystemUpdateTips(SwitchBean.DataBean.SystemUpdateBean systemUpdateBean) {
        if (systemUpdateBean == null || isFinishing()) {
            return;
        }
        // The static SystemUpdateDialog.isShowing can stay true when the splash closed with its
        // dialog still up, so only this activity's own dialog is checked.
        if (mSystemUpdateDialog != null && mSystemUpdateDialog.isShowing()) {
            return;
        }
        if (MyTimeUtil.isInTheCurrentTime(systemUpdateBean.getStartTime(), systemUpdateBean.getEndTime())) {
            mSystemUpdateDialog = new SystemUpdateDialog(this, R.style.BaseDialog);
            mSystemUpdateDialog.show();
            mSystemUpdateDialog.setDes(systemUpdateBean.getMessage());
        }
    }

    private BaseBroadcastReceiver mInstallReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !ACTION_DOWNLOAD_2_INSTALL.equals(intent.getAction())) {
                return;
            }
            String apkPath = intent.getStringExtra("apkPath");
            if (!TextUtils.isEmpty(apkPath)) {
                // Only a package in the folder that the update downloads into is installed.
                try {
                    File apk = new File(apkPath).getCanonicalFile();
                    String base = FileUtils.getBaseCacheFile(context).getCanonicalPath();
                    if ((base + "/download").equals(apk.getParent()) || (base + "/ylb/apk").equals(apk.getParent())) {
                        UpdateHelper.installAPK(MainActivity.this, apk);
                    }
                } catch (IOException e) {
                    Logger.error(TAG, "apkPath: " + e.getMessage());
                }
            }
        }
    };
}
