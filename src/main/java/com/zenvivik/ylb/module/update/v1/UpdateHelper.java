/*
 * Checks a server for a newer app version, prompts the user, and drives the APK download and
 * install. Each of the three static entry points (manual, automatic, at launch) builds a one-shot
 * helper, which runs doBeforeCheck and passes one of three UpdateManager callbacks. Results are
 * persisted by saveClientInfo and, for calls that have an activity, shown as dialogs through
 * MyHandler. Choosing to update either reuses a cached APK whose MD5 matches or opens
 * DownloadActivity and starts a download. A local-broadcast receiver then tracks the download's
 * state, posts a notification and clears the static in-progress flag. Outcomes reach the caller's
 * Callback and other components through NEW_UPDATE/NO_UPDATE local broadcasts.
 */
package com.zenvivik.ylb.module.update.v1;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.SystemSettings;
import com.zenvivik.ylb.common.utils.ApplicationUtils;
import com.zenvivik.ylb.common.utils.FileHelper;
import com.zenvivik.ylb.common.utils.NetworkUtils;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.common.utils.uiUtils.CommonDialogUtil;
import com.zenvivik.ylb.common.utils.uiUtils.NotificationUtils;
import com.zenvivik.ylb.common.widget.CommonDialog;
import com.zenvivik.ylb.common.widget.LoadingDialog;
import com.zenvivik.ylb.perm.EasyPermission;
import com.zenvivik.ylb.perm.PermissionRequestListener;
import com.zenvivik.ylb.ui.activity.MainActivity;
import com.zenvivik.ylb.utils.FileUtils;

import java.io.File;
import java.util.List;

public class UpdateHelper {
    /**
     * Invoked once the user acts on the update prompt: the first argument carries the update's
     * force flag, and ignored is true when the update was skipped or the dialog cancelled.
     */
    public interface Callback {
        public void onUpdateShown(boolean force,
                                  boolean ignored);
    }

    private static final boolean DEBUG = true;
    private static final String TAG = "UpdateHelper";
    /**
     * What MyHandler dispatches: 1 shows the retry dialog, 2 the no-update dialog, 3 the update
     * prompt.
     */
    private static final int MSG_SHOW_RETRY_CHECKING_DIALOG = 1;
    private static final int MSG_SHOW_NO_UPDATE_DIALOG = 2;
    private static final int MSG_SHOW_UPDATE_DIALOG = 3;

    private Callback mCallback;
    private Context mContext;
    /**
     * Null when the helper was built from a plain Context (auto check), so that path must not
     * reach any dialog code.
     */
    private Activity mActivity;
    private UpdateManager mUpdateManager;
    /**
     * Set by every check callback before its runnable is posted, or rebuilt from SystemSettings by
     * doShowUpdate; doUpdate, ignoreUpdate and the dialogs all read it.
     */
    private UpdateInfo mUpdateInfo;
    private Dialog mCheckingDlg;
    /**
     * Static, so every helper instance sees the same flag: a manual check made while another
     * helper's download runs is refused in doBeforeCheck.
     */
    private static boolean sDownloadInProgress = false;

    /**
     * Registered by initDownload and unregistered from inside onReceive when the state reaches
     * completed, cancelled or failed, so each download's final broadcast also removes it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.jrj.ylb.action.UPDATE_PROGRESS_CHANGE".equals(intent.getAction())) {
                int progress = intent.getIntExtra("extra.UPDATE_PROGRESS", 0);
                Log.d(TAG, "progress :" + progress);
            } else if ("com.jrj.ylb.action.UPDATE_STATE_CHANGE".equals(intent.getAction())) {
                // A missing extra gives -1, which falls through to showDownloadNotify and posts an
                // auto-cancel notification with empty text.
                int state = intent.getIntExtra("extra.UPDATE_STATE", -1);
                // 1 = completed, 0 = started, 2 = cancelled, 3 = failed
                if (1 == state) {
                    finishDownload();
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
                    // Notification id 2 is the same id showDownloadNotify posts under, so this
                    // removes the download notification instead of posting one.
                    NotificationUtils.cancelNotification(mContext, 2);

                } else {
                    if (0 == state) {
                        // Resolves to the static UpdateHelper.startDownload, raising the shared
                        // in-progress flag.
                        startDownload();
                    } else if (2 == state) {
                        finishDownload();
                        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
                    } else if (3 == state) {
                        finishDownload();
                        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);

                    }
                    showDownloadNotify(state);
                }
            }
        }
    };

    /**
     * Manual-check callback: a network error queues the retry dialog, and a result either queues
     * the update prompt or shows the no-update dialog. The work is posted to mHandler so that
     * dialog code runs on that handler's thread.
     */
    private UpdateManager.IUpdaterCallback mCallBackCheck = new UpdateManager.IUpdaterCallback() {
        @Override
        public void onError() {
            if (DEBUG) {
                Log.i(TAG, "Failed to check updates because of network error");
            }

            mHandler.sendEmptyMessage(MSG_SHOW_RETRY_CHECKING_DIALOG);
        }

        @Override
        public void onCompleted(final UpdateInfo info) {
            mUpdateInfo = info;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // false skips the ignored-version filter, so a version the user skipped before
                    // is still offered when they check by hand.
                    if (saveClientInfo(false)) {
                        processUpdate();
                        doNewUpdateFound();
                    } else {
                        mHandler.sendEmptyMessage(MSG_SHOW_NO_UPDATE_DIALOG);
                        doNoUpdateFound();
                    }
                }
            });
        }
    };

    /**
     * Automatic check with no activity: errors are only logged, skipped versions are filtered out,
     * and a new version is only announced by broadcast.
     */
    private UpdateManager.IUpdaterCallback mCallBackCheckAuto = new UpdateManager.IUpdaterCallback() {
        @Override
        public void onError() {
            if (DEBUG) {
                Log.i(TAG, "Failed to check updates because of network error(auto)");
            }
        }

        @Override
        public void onCompleted(final UpdateInfo info) {
            mUpdateInfo = info;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (saveClientInfo(true)) {
                        doNewUpdateFound();
                    }
                }
            });
        }
    };

    /**
     * Launch check: skipped versions are filtered, the prompt is queued only when an activity was
     * given, and a new version is broadcast either way.
     */
    private UpdateManager.IUpdaterCallback mCallBackCheckAppLaunched = new UpdateManager.IUpdaterCallback() {
        @Override
        public void onError() {
            if (DEBUG) {
                Log.i(TAG, "Failed to check updates because of network error(app launched)");
            }
        }

        @Override
        public void onCompleted(final UpdateInfo info) {
            mUpdateInfo = info;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (saveClientInfo(true)) {
                        if (mActivity != null)
                            processUpdate();
                        doNewUpdateFound();
                    }
                }
            });
        }
    };

    /**
     * Built by the field initializer with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that creates the helper.
     */
    private MyHandler mHandler = new MyHandler();

    /**
     * Keeps the application context for broadcasts and UpdateManager, and the activity only for
     * dialogs.
     */
    private UpdateHelper(Activity activity, Callback callback) {
        mCallback = callback;
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mUpdateManager = UpdateManager.getInstance(mContext);
    }

    private UpdateHelper(Context context) {
        mContext = context.getApplicationContext();
        mUpdateManager = UpdateManager.getInstance(mContext);
    }

    public static void startDownload() {
        sDownloadInProgress = true;
    }

    public static void finishDownload() {
        sDownloadInProgress = false;
    }

    /**
     * True from a state-0 broadcast until a completed, cancelled or failed broadcast; it is also
     * cleared by direct calls to finishDownload.
     */
    public static boolean isDownloading() {
        return sDownloadInProgress;
    }

    public static void appLauchedCheckUpdate(Activity activity, Callback callback) {
        new UpdateHelper(activity, callback).checkUpdateAppLaunched();
    }

    public static void autoCheckUpdate(Context context) {
        new UpdateHelper(context).checkUpdateAuto();
    }

    public static void manualCheckUpdate(Activity activity, Callback callback) {
        new UpdateHelper(activity, callback).checkUpdate();
    }

    /**
     * Returns false when a download is flagged (with a toast if showWarn) or when no network is
     * available; showWarn also picks the NetworkUtils check that warns the user.
     */
    private boolean doBeforeCheck(boolean showWarn) {
        if (isDownloading()) {
            if (DEBUG) {
                Log.w(TAG, "upgrade is in progress");
            }
            if (showWarn)
                ApplicationUtils.toast(R.string.toast_update_downloading);
            return false;
        }

        boolean isAvailable = showWarn ? NetworkUtils.isNetworkAvaialbleShowWarn(mContext)
                : NetworkUtils.isNetworkAvaialble(mContext);
        if (!isAvailable) {
            if (DEBUG) {
                Log.i(TAG, "no network available");
            }
            return false;
        }
        return true;
    }

    private void showCheckingUpdateDialog() {
        // The spinner is created lazily and reused until dismissCheckingUpdateDialog clears the
        // field.
        if (mCheckingDlg == null) {
            mCheckingDlg = new LoadingDialog(mActivity,
                    R.style.MyTheme_CustomDialog_ProgressDialog);
        }
        mCheckingDlg.show();
    }

    private void dismissCheckingUpdateDialog() {
        if (mCheckingDlg != null) {
            mCheckingDlg.dismiss();
            mCheckingDlg = null;
        }
    }

    private void checkUpdate() {
        // The spinner is shown before the checks, so the early return must dismiss it; the retry
        // button re-enters here.
        showCheckingUpdateDialog();

        if (!doBeforeCheck(true)) {
            dismissCheckingUpdateDialog();
            return;
        }
        mUpdateManager.checkUpdate(mCallBackCheck);
    }

    private void checkUpdateAuto() {
        if (!doBeforeCheck(false)) {
            return;
        }
        mUpdateManager.checkUpdate(mCallBackCheckAuto, 0.5);
    }

    private void checkUpdateAppLaunched() {
        if (!doBeforeCheck(false)) {
            return;
        }
        mUpdateManager.checkUpdateAppLaunched(mCallBackCheckAppLaunched);
    }

    /**
     * Three cases: idle with no cached APK opens DownloadActivity, registers the receiver and
     * starts a download; idle with a matching cached APK sends a "download_2_install" broadcast
     * with its path; a running download only reopens the progress screen. The callback then
     * reports ignored as false.
     */
    private void doUpdate() {
        if (null != mUpdateInfo) {
            if (!isDownloading()) {
                File apkFile = getExistApk(mUpdateInfo.apkMd5);
                if (null == apkFile) {
                    initDownload();

                    // Must be the same folder getExistApk scans, so a finished download is found
                    // by its MD5 on the next attempt.
                    String strPath = FileUtils.getBaseCacheFile(mContext).getAbsolutePath()
                            + "/download/";
                    mUpdateManager.startDownload(mUpdateInfo, strPath);

                } else {

                    // Sent through Context.sendBroadcast, not LocalBroadcastManager, unlike the
                    // other broadcasts here.
                    Intent intent = new Intent("download_2_install");
                    intent.putExtra("apkPath", apkFile.getAbsolutePath());
                    mContext.sendBroadcast(intent);
                }
            } else {
                initDownload();
            }
        }
        runCallback(mUpdateInfo.force, false);
    }

    private void initDownload() {
        Intent intent = new Intent(mContext, DownloadActivity.class);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jrj.ylb.action.UPDATE_PROGRESS_CHANGE");
        filter.addAction("com.jrj.ylb.action.UPDATE_STATE_CHANGE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    /**
     * Scans cache/download, skips subdirectories, and returns the first file whose MD5 equals md5.
     * It returns null for a null md5, when listFiles returns null, or when no file matches; every
     * file is hashed until a match is found.
     */
    private File getExistApk(String md5) {
        if (null == md5) {
            return null;
        }
        String strPath = FileUtils.getBaseCacheFile(mContext).getAbsolutePath() + "/download/";
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        if (null != files) {
            for (File file : files) {
                if (file.isDirectory()) {
                    continue;
                }
                String md5Str = FileHelper.getFileMD5(file);
                if (null != md5Str) {
                    if (md5Str.equals(md5)) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    /**
     * State 0 gives "downloading" text with ongoing and no-clear flags, so the user cannot swipe
     * it away; 2 and 3 give cancel or fail text with auto-cancel; any other state gives empty
     * text. Tapping opens MainActivity with extra.from 2 and the state, and reusing id 2 makes
     * each post replace the last.
     */
    private void showDownloadNotify(int state) {

        int contentstr = 0;
        int flag = Notification.FLAG_AUTO_CANCEL;
        if (state == 0) {
            contentstr = R.string.notify_update_downloading;
            flag = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        } else if (2 == state) {
            contentstr = R.string.notify_update_download_cancel;
            flag = Notification.FLAG_AUTO_CANCEL;
        } else if (3 == state) {
            contentstr = R.string.notify_update_download_fail;
            flag = Notification.FLAG_AUTO_CANCEL;
        }
        String contentText = contentstr != 0 ? mContext.getResources().getString(contentstr) : "";
        String title = mContext.getResources().getString(R.string.app_name);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("extra.from", 2);
        intent.putExtra("extra.UPDATE_STATE", state);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                2,
                intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationUtils.notify(mContext, 0, contentText, title, contentText, contentIntent,
                2, flag);

    }

    /**
     * Inner, not static, because its cases call this helper's dialog methods.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_RETRY_CHECKING_DIALOG: {
                    showRetryCheckingDialog();
                    break;
                }

                case MSG_SHOW_NO_UPDATE_DIALOG: {
                    showNoUpdateDialog();
                    break;
                }

                case MSG_SHOW_UPDATE_DIALOG: {
                    showUpdateDialog();
                    break;
                }
            }
        }
    }

    /**
     * Does nothing if the activity is closing; otherwise it swaps the spinner for a dialog whose
     * retry button reruns checkUpdate.
     */
    private void showRetryCheckingDialog() {
        if (mActivity.isFinishing()) {
            return;
        }

        dismissCheckingUpdateDialog();

        CommonDialogUtil.showMsgTwoBtn(mActivity, R.string.window_title_update_check_failure,
                R.string.window_msg_network_busy,
                R.string.window_btn_retry, new CommonDialog.OnBtnClickListener() {
                    public boolean onClick(View btn) {
                        checkUpdate();
                        return true;
                    }
                });
    }

    private void showNoUpdateDialog() {
        if (mActivity.isFinishing()) {
            return;
        }

        dismissCheckingUpdateDialog();
        CommonDialogUtil.showMsg(mActivity, R.string.window_msg_no_updates);
    }

    private void doShowUpdate() {
        // Rebuilds the update with status 1 from the values saveClientInfo stored, so a prompt can
        // be shown again without a network check; it does nothing when SystemSettings reports no
        // new version.
        if (SystemSettings.getInstance().hasNewVersion()) {
            mUpdateInfo = new UpdateInfo(1, SystemSettings.getInstance().getUpdateDataForce(),
                    SystemSettings.getInstance().getUpdateDataApksize(), SystemSettings.getInstance().getUpdateDataApkmd5(),
                    SystemSettings.getInstance().getUpdateDataDescription(), SystemSettings.getInstance().getUpdateDataVersioncode(),
                    SystemSettings.getInstance().getUpdateDataVersionname());
            processUpdate();
        }
    }

    public static void showUpdate(Activity activity, Callback callback) {
        new UpdateHelper(activity, callback).doShowUpdate();
    }

    private void processUpdate() {
        // Queues the prompt through MyHandler instead of showing it directly, so the dialog is
        // always built in handleMessage.
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_UPDATE_DIALOG;
        mHandler.sendMessage(msg);
    }

    private void showUpdateDialog() {
        // Returns without a dialog when the activity is closing or no update info is set.
        if (mActivity.isFinishing() || mUpdateInfo == null) {
            return;
        }

        dismissCheckingUpdateDialog();

        String msg;
        // Without a version name the short text with only the app name is used; otherwise it adds
        // the version and the formatted size, and the description follows after a blank line.
        if (StringUtils.isEmpty(mUpdateInfo.versionName)) {
            msg = mActivity.getString(R.string.window_msg_normal_update_lite,
                    mActivity.getString(R.string.app_name));
        } else {
            msg = mActivity.getString(R.string.window_msg_normal_update,
                    mActivity.getString(R.string.app_name), mUpdateInfo.versionName,
                    StringUtils.formatBytes(getUpdateApkSize(mUpdateInfo.apkSize)));
        }

        CommonDialog dlg = CommonDialogUtil.showMsg(mActivity,
                false
                , mContext.getResources().getString(R.string.window_title_update_tip),
                msg + "\n\n" + mUpdateInfo.description, true,
                mContext.getResources().getString(R.string.window_btn_update_now),
                mContext.getResources().getString(R.string.window_btn_update_skip),
                new CommonDialog.OnBtnClickListener() {
                    public boolean onClick(View btn) {
                        doUpdate();
                        return true;
                    }
                },
                new CommonDialog.OnBtnClickListener() {
                    @Override
                    public boolean onClick(View btn) {
                        ignoreUpdate();
                        return true;
                    }
                });
        // Cancelling the dialog counts as skipping, exactly like the skip button.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                ignoreUpdate();
            }
        });
        dlg.show();
    }

    private void ignoreUpdate() {
        // A skipped forced update is not recorded, so automatic and launch checks keep offering
        // it.
        if (!mUpdateInfo.force) {
            SystemSettings.getInstance().setUpdateIgnoredVersioncode(mUpdateInfo.versionCode);
        }
        runCallback(mUpdateInfo.force, true);
    }

    private void runCallback(boolean force, boolean ignored) {
        // No-op when no callback was given, as in the automatic check.
        if (mCallback != null) {
            mCallback.onUpdateShown(force, ignored);
        }
    }

    /**
     * Returns true only for status 1 that passes the filter, after storing every field so
     * doShowUpdate can rebuild it. Example: ignored code 25 and an automatic check offering 25
     * returns false, while 26 is stored and returns true. Status 0 resets the stored version code
     * to 0, and any other status returns false without writing.
     */
    private boolean saveClientInfo(boolean isautocheck) {
        if (mUpdateInfo == null) {
            return false;
        }
        // status 1 = new update, 0 = no update
        if (mUpdateInfo.status == 1) {
            if (isautocheck && mUpdateInfo.versionCode <= SystemSettings
                    .getInstance().getUpdateIgnoredVersioncode()) {
                return false;
            }
            SystemSettings.getInstance().setUpdateDataVersioncode(
                    mUpdateInfo.versionCode);
            SystemSettings.getInstance().setUpdateDataVersionname(
                    mUpdateInfo.versionName);
            SystemSettings.getInstance().setUpdateDataApkmd5(
                    mUpdateInfo.apkMd5);
            SystemSettings.getInstance().setUpdateDataApksize(
                    mUpdateInfo.apkSize);
            SystemSettings.getInstance().setUpdateDataDescription(
                    mUpdateInfo.description);
            SystemSettings.getInstance().setUpdateDataForce(
                    mUpdateInfo.force);
            return true;
        } else if (mUpdateInfo.status == 0) {
            if (DEBUG) {
                Log.i(TAG, "No update available");
            }
            SystemSettings.getInstance().setUpdateDataVersioncode(0);
            return false;
        }
        return false;
    }

    private void doNewUpdateFound() {
        // Local broadcasts let other screens react to a check result without holding this helper.
        Intent intent = new Intent("com.jrj.ylb.action.NEW_UPDATE");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void doNoUpdateFound() {
        Intent intent = new Intent("com.jrj.ylb.action.NO_UPDATE");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Returns quietly for a null activity, a null file or a missing file, and does nothing unless
     * MyApplication has a main activity. Once the install permission is granted it opens the
     * package installer for the APK.
     */
    public static void installAPK(final Activity activity, final File file) {
        if (activity == null || file == null || !file.exists()) {
            return;
        }
        // 如果主界面已经打开，进行权限检测
        if (MyApplication.getInstance().getMainActivity() != null) {
            EasyPermission.with(activity).addPermission(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                    .request(new PermissionRequestListener() {
                        @Override
                        public void onGrant() {
                            Context context = activity;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri data;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                data = Uri.fromFile(file);
                            }
                            intent.setDataAndType(data, "application/vnd.android.package-archive");
                            context.startActivity(intent);
                        }

                        @Override
                        public void onDenied(List<String> list) {
                        }

                        @Override
                        public void onDeniedNoRequest(List<String> list) {

                        }
                    });
        }
    }

    /**
     * A size of 0 is shown as 2 * 1024 * 1024 = 2097152 bytes; any other value is returned
     * unchanged.
     */
    public static long getUpdateApkSize(long apksize) {
        if (apksize == 0) {
            return 2 * 1024 * 1024;
        }
        return apksize;
    }
}
