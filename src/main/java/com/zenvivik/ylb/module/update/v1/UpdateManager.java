/*
 * Checks a server for a newer app version, then downloads, verifies and announces the APK. Checks
 * come from three triggers: app launch, a repeating timer and a manual request. All of them go
 * through the private checkUpdate(int), which runs a NewVersionLoader and posts CHECK_FINISH or
 * CHECK_ERROR to mHandler. handleMessage then passes the result to the callback chosen by
 * mCheckType. startDownload runs a background thread that streams the APK into mSavePath and posts
 * progress and state messages, which handleMessage turns into broadcasts; all of this state lives
 * in the single instance returned by getInstance.
 */
package com.zenvivik.ylb.module.update.v1;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.loader.NewVersionLoader;
import com.zenvivik.ylb.common.net.okhttp.LoaderListener;
import com.zenvivik.ylb.common.utils.FileHelper;
import com.zenvivik.ylb.common.values.UrlConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class UpdateManager implements CommonHandler.MessageHandler {

    /**
     * The check types rank by priority, because checkUpdate(int) keeps the largest pending type:
     * when requests overlap, a manual check (3) outranks auto (2) and launch (1).
     */
    private static final int CHECK_TYPE_APPLAUNCHED = 1;
    private static final int CHECK_TYPE_AUTO = 2;
    private static final int CHECK_TYPE_MANUAL = 3;

    /**
     * The check codes 8 and 6 sit apart from the download codes 1–5, so one switch in
     * handleMessage can tell every message apart.
     */
    private static final int CHECK_FINISH = 8;
    private static final int CHECK_ERROR = 6;
    private static final int DOWNLOAD_PROGRESS = 1;
    private static final int DOWNLOAD_DOWNLOADING = 2;
    private static final int DOWNLOAD_CANCEL = 3;
    private static final int DOWNLOAD_FAILED = 4;
    private static final int DOWNLOAD_FINISH = 5;

    private Context mContext;

    /** 下载保存路径 */
    private String mSavePath;
    /** 记录进度条数量 */
    private int mProgress;
    /** 是否取消更新 */
    private boolean mCancelDownload = false;
    /**
     * Messages from the loader listener and the download thread both go through this handler, so
     * callbacks and broadcasts run on the handler's thread rather than on the worker thread.
     */
    private Handler mHandler = new CommonHandler(this);

    /**
     * The download thread sets this before it writes the file, and DOWNLOAD_FINISH reads it again
     * to build the APK path for the install broadcast.
     */
    private String mFilename;

    /**
     * APP自启动时的自动更新回调接口
     */
    private IUpdaterCallback mUpdaterCallbackAppLaunched;

    private IUpdaterCallback mUpdaterCallbackAuto;
    private IUpdaterCallback mUpdaterCallbackManual;

    /**
     * Zero means no check is pending; checkUpdate(int) raises it and handleMessage resets it after
     * each result.
     */
    private int mCheckType;

    private NewVersionLoader loader;
    /**
     * Epoch milliseconds, taken each time any kind of check starts.
     */
    private long mLastTimeCheck;
    /**
     * Measured in hours and converted to milliseconds wherever it is used.
     */
    private double mAutoCheckInterval;

    /**
     * 自动检测新版本任务
     */
    private Runnable mRunnableAutoCheck = new Runnable() {

        @Override
        public void run() {
            // Skips the timed check if any check, including a manual or launch one, started within
            // the last interval; an interval of 2.0 gives 7,200,000 ms, so a manual check one hour
            // ago suppresses this run.
            if ((System.currentTimeMillis() - mLastTimeCheck) > mAutoCheckInterval * 1000 * 60 * 60) {
                checkUpdate(CHECK_TYPE_AUTO);
            }
            /** 循环时间 */
            mHandler.postDelayed(this, (long) (mAutoCheckInterval * 1000 * 60 * 60));
        }
    };

    /**
     * Private, so instances come only from getInstance.
     */
    private UpdateManager(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DOWNLOAD_PROGRESS: {
                // Carries mProgress (0–100) through LocalBroadcastManager, so only receivers
                // inside this app get it.
                Intent intent = new Intent("com.jrj.ylb.action.UPDATE_PROGRESS_CHANGE");
                intent.putExtra("extra.UPDATE_PROGRESS", mProgress);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            break;
            case DOWNLOAD_DOWNLOADING: {
                Intent intent = new Intent("com.jrj.ylb.action.UPDATE_STATE_CHANGE");
                // The state extra uses 0 for downloading, 1 for finished, 2 for cancelled and 3
                // for failed.
                intent.putExtra("extra.UPDATE_STATE", 0);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            break;
            case DOWNLOAD_CANCEL: {
                Intent intent = new Intent("com.jrj.ylb.action.UPDATE_STATE_CHANGE");
                intent.putExtra("extra.UPDATE_STATE", 2);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            break;
            case DOWNLOAD_FAILED: {
                Intent intent = new Intent("com.jrj.ylb.action.UPDATE_STATE_CHANGE");
                intent.putExtra("extra.UPDATE_STATE", 3);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            break;
            case DOWNLOAD_FINISH: {
                Intent intent = new Intent("com.jrj.ylb.action.UPDATE_STATE_CHANGE");
                intent.putExtra("extra.UPDATE_STATE", 1);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                // Alongside the local state broadcast, a global broadcast carries the absolute APK
                // path to whichever receiver handles installation.
                Intent intent2 = new Intent("download_2_install");
                intent2.putExtra("apkPath", new File(mSavePath, mFilename).getAbsolutePath());
                mContext.sendBroadcast(intent2);
            }
            break;
            case CHECK_ERROR:
                // The callback is picked from the highest-priority pending type, so only one
                // callback hears the result even when several checks were requested.
                IUpdaterCallback updaterCallbackError = getCallbackFromType(mCheckType);
                if (updaterCallbackError != null) {
                    updaterCallbackError.onError();
                }
                // Resetting to 0 lets the next request of any type claim mCheckType again.
                mCheckType = 0;
                break;
            case CHECK_FINISH:
                IUpdaterCallback updaterCallbackFinish = getCallbackFromType(mCheckType);
                UpdateInfo info = (UpdateInfo) msg.obj;
                if (updaterCallbackFinish != null) {
                    updaterCallbackFinish.onCompleted(info);
                }
                mCheckType = 0;
                break;
        }
    }

    /**
     * Returns null for 0 or an unknown type, and handleMessage then notifies no one.
     */
    private IUpdaterCallback getCallbackFromType(int checkType) {
        switch (checkType) {
            case CHECK_TYPE_APPLAUNCHED:
                return mUpdaterCallbackAppLaunched;
            case CHECK_TYPE_AUTO:
                return mUpdaterCallbackAuto;
            case CHECK_TYPE_MANUAL:
                return mUpdaterCallbackManual;
            default:
                return null;
        }
    }

    /** 单例 */
    private volatile static UpdateManager sInstance;

    /**
     * 获取实例 </br> 单例模式
     */
    public static UpdateManager getInstance(Context context) {
        // Double-checked locking on the volatile field; only the first call's context is stored
        // and later contexts are ignored.
        if (sInstance == null) {
            synchronized (UpdateManager.class) {
                if (sInstance == null) {
                    sInstance = new UpdateManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 自动检测新版本，间隔为interval小时
     */
    public void checkUpdate(final IUpdaterCallback updaterCallback, double interval) {
        // Clears the launch callback so that it no longer receives a launch-type result.
        if (mUpdaterCallbackAppLaunched != null) mUpdaterCallbackAppLaunched = null;
        mUpdaterCallbackAuto = updaterCallback;
        mAutoCheckInterval = interval;
        // The first timed check waits a full interval, and after that the runnable reschedules
        // itself; an interval of 0.5 hours gives a delay of 1,800,000 ms.
        mHandler.postDelayed(mRunnableAutoCheck, (long) (interval * 1000 * 60 * 60));
    }

    /** 取消自动检测 */
    public void cancelAutoCheck() {
        if (mUpdaterCallbackAuto != null) mUpdaterCallbackAuto = null;
        // Removing the pending post stops the loop, because the runnable reschedules itself only
        // when it runs.
        mHandler.removeCallbacks(mRunnableAutoCheck);
    }

    /**
     * 检测新版本，主动
     */
    public void checkUpdate(final IUpdaterCallback updaterCallback) {
        // Drops the launch callback just as the timed variant does, so a manual request takes over
        // delivery.
        if (mUpdaterCallbackAppLaunched != null) mUpdaterCallbackAppLaunched = null;
        mUpdaterCallbackManual = updaterCallback;
        checkUpdate(CHECK_TYPE_MANUAL);
    }

    /**
     * 提供APP启动后检测新版本要用到的方法
     */
    public void checkUpdateAppLaunched(final IUpdaterCallback updaterCallback) {
        // Leaves the other callbacks set; whichever type ranks highest still wins in
        // handleMessage.
        mUpdaterCallbackAppLaunched = updaterCallback;
        checkUpdate(CHECK_TYPE_APPLAUNCHED);
    }

    /**
     * 检测新版本的方法，对内
     */
    private synchronized void checkUpdate(int type) {
        // Keeps the larger type, so a pending auto check (2) followed by a manual request (3)
        // gives 3, and the manual callback receives the result.
        if (type > mCheckType)
            mCheckType = type;
        // The listener is attached once, and every later check reloads the same loader.
        if (loader == null) {
            loader = new NewVersionLoader();
            loader.setListener(new LoaderListener() {
                @Override
                public void onSuccess(final String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A missing errcode defaults to -1, so it counts as an error just as a
                        // nonzero value does.
                        if (json.optInt("errcode", -1) != 0) {
                            mHandler.sendMessage(mHandler.obtainMessage(CHECK_ERROR));
                            return;
                        }
                        UpdateInfo info = new UpdateInfo();
                        info.status = json.optInt("status", -1);
                        // For status 0, or any value other than 1, info keeps its default fields
                        // but is still delivered through CHECK_FINISH.
                        if (info.status == 0) {
                            //没有新版本
                        } else if (info.status == 1) {
                            //有新版本
                            info.versionCode = json.optInt("versioncode", 0);
                            info.versionName = json.optString("versionname", "");
                            info.apkMd5 = json.optString("apkmd5", "");
                            info.apkSize = json.optLong("apksize", 0);
                            info.description = json.optString("changelog", "");
                            info.force = json.optBoolean("force", false);
                        }
                        // The parsed info travels as msg.obj and is cast back in handleMessage.
                        mHandler.sendMessage(mHandler.obtainMessage(CHECK_FINISH,info));
                    } catch (Exception e) {
                        // Malformed JSON or any other parse exception ends up as CHECK_ERROR.
                        mHandler.sendMessage(mHandler.obtainMessage(CHECK_ERROR));
                    }
                }
                @Override
                public void onFailure(final String error) {
                    mHandler.sendMessage(mHandler.obtainMessage(CHECK_ERROR));
                }
            });
        }
        // The arguments are cleared first so that repeated checks do not pile up parameters on the
        // reused loader.
        loader.clearArgs();
        loader.addArg("cversioncode",String.valueOf(20));
        loader.loadAsync(mContext);
        // Records when the request started, not when it finished; the timed runnable compares
        // against this value.
        mLastTimeCheck = System.currentTimeMillis();
    }

    public void cancelCheck() {
        if (loader != null) loader.cancel();
    }

    /** 取消下载 */
    public void cancelDownload() {
        // The download loop reads this after each chunk, and startDownload clears it again.
        mCancelDownload = true;
    }

    /**
     * 下载APK线程，用来获取字节
     */
    private class DownloadApkThread extends Thread {
        /**
         * Holds the version whose versionCode selects both the URL and the file name.
         */
        public UpdateInfo mInfo;

        public DownloadApkThread(UpdateInfo info) {
            mInfo = info;
        }

        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            try {
                // Announces the downloading state before the storage check, so a missing card
                // leads to a downloading state and then a failed one.
                mHandler.sendEmptyMessage(DOWNLOAD_DOWNLOADING);
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The download URL is built from versionCode and passed through
                    // NetManager.routeUrl before it is opened.
                    URL url = new URL(com.zenvivik.ylb.common.net.NetManager.routeUrl(UrlConstants.getUrlDownload(mInfo.versionCode)));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    is = conn.getInputStream();
                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The file name embeds versionCode, so 42 gives InterpersonalManager_42.apk,
                    // and a later download of the same version replaces the file.
                    mFilename = "InterpersonalManager_" + mInfo.versionCode + ".apk";
                    File apkFile = new File(mSavePath, mFilename);
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    boolean finished = false;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        int numread = is.read(buf);
                        // Progress is the cumulative count divided by the content length; 512,000
                        // of 1,024,000 bytes gives 50.
                        count += numread;
                        // 计算进度条位置
                        mProgress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD_PROGRESS);
                        // read returns -1 at end of stream, which marks the download as complete.
                        if (numread <= 0) {
                            // 下载完成
                            finished = true;
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!mCancelDownload);// 点击取消就停止下载.
                    // The file is closed before the MD5 check so that every written byte is on
                    // disk when it is hashed.
                    fos.close();
                    if (finished) {
                        // A hash mismatch deletes the file and reports failure instead of offering
                        // it for install.
                        if (matchesMd5(apkFile, mInfo.apkMd5)) {
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        } else {
                            apkFile.delete();
                            mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                        }
                    }
                    // After a cancel the loop exits with finished still false, so only the cancel
                    // state is sent.
                    if (mCancelDownload) {
                        mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                    }
                    is.close();
                } else {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                }
            } catch (MalformedURLException e) {
                mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                e.printStackTrace();
            } catch (IOException e) {
                mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                e.printStackTrace();
            } finally {
                // Closing again in finally covers the exception paths, where the explicit close
                // calls above were skipped.
                FileHelper.close(fos);
                FileHelper.close(is);
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                    }
                }
            }

        }
    }

    private static boolean matchesMd5(File file, String expected) throws IOException {
        // A null or blank expected hash skips verification and accepts the file.
        if (expected == null || expected.trim().length() == 0) {
            return true;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Rethrown as IOException so the download thread's IOException handler reports it as
            // DOWNLOAD_FAILED.
            throw new IOException(e.getMessage());
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte becomes two lowercase hex digits, so 0x0A gives "0a"; the comparison
            // ignores case and trims the expected value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString().equalsIgnoreCase(expected.trim());
    }

    /**
     * 开始下载
     *
     * @param info 新版本信息
     */
    public void startDownload(UpdateInfo info, String savePath) {
        // mSavePath is also read later by DOWNLOAD_FINISH; clearing the cancel flag keeps an
        // earlier cancel from stopping this new download.
        this.mSavePath = savePath;
        mCancelDownload = false;
        new DownloadApkThread(info).start();
    }

    /** 自动更新回调接口 */
    public interface IUpdaterCallback {
        /** 检测完成 */
        public void onCompleted(final UpdateInfo info);

        /** 检测错误 */
        public void onError();
    }

}
