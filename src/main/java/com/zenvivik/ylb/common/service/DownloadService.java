/*
 * Downloads an APK into the app cache from a background IntentService and announces it through
 * broadcasts. onHandleIntent registers a connectivity receiver, reads the URL, name, MD5 and mode
 * flags, and hands them to downLoadFile. downLoadFile reuses a cached file whose MD5 matches, or
 * else enqueues an OkHttp call that streams the body into the file. Progress goes to
 * CheckNewVersion.handler in forced mode or to a NotificationUtils notification otherwise, and
 * completion is sent as DOWNLOAD_2_INSTALL or APK_INSTALL_DIALOG_OPEN. The static apkIsDownloading
 * and mShowNotify flags and the file and lastP fields are shared between the intent thread, the
 * OkHttp callback thread and the main thread.
 */
package com.zenvivik.ylb.common.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenvivik.ylb.common.utils.Md5Util;
import com.zenvivik.ylb.common.utils.NetUtils;
import com.zenvivik.ylb.common.utils.NotificationUtils;
import com.zenvivik.ylb.module.update.v2.CheckNewVersion;
import com.zenvivik.ylb.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends IntentService {
    public DownloadService() {
        super(TAG);
    }
    private static final String TAG = "DownloadService";

    /**
     * Set to true at the start of every handled intent and cleared by cache reuse, every failure
     * path and completion in silent mode, so other code can read it as "a download is in
     * progress".
     */
    public static boolean apkIsDownloading = false;
    /**
     * Intent extra keys read in onHandleIntent; APKNAME becomes the file name in the cache
     * directory and APKMD5 is the expected checksum.
     */
    public static String APKURL = "apkUrl";
    public static String APKNAME = "apkName";
    public static String APKMD5 = "apkMd5";
    public static String INSTALL_CHECK_TIME = "install_check_time";
    /**
     * Bundle key for the whole-number percentage sent to CheckNewVersion.handler in forced mode.
     */
    public static String CURRENTPROGRESS = "currentProgress";
    /**
     * Message.what value that marks forced-download progress messages.
     */
    public static int FORCEDOWNLOAD = 1010;
    public static String ISFORCEDOWNLOAD = "is_force_download";
    public static String SHOWNOTIFY = "show_notify";
    /**
     * Main-looper handler created in onCreate, used to run installs and notification updates on
     * the UI thread from the OkHttp callback thread.
     */
    Handler mHandler;

    OkHttpClient mOkHttpClient;
    private File file;  //下载的文件保存的地址
    /**
     * Last whole percentage reported, so progress is pushed only when it changes; with a
     * 10,240,000-byte body and 2,048-byte chunks, about 50 chunks pass per percent.
     */
    private int lastP = 0;
    public static final String DOWNLOAD_2_INSTALL = "download_2_install";
    public static final String APK_INSTALL_DIALOG_OPEN = "apk_install_dialog_open";
    private int mVersionCode;//最新版本号
    public boolean isForceDownLoad = false;//默认不强制下载
    private NotificationUtils utils;
    /**
     * Static, so it outlives the instance: true sends progress to a notification, false stays
     * silent until completion; reset to true after a silent completion and in stopDownLoad.
     */
    public static  boolean mShowNotify = true;

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
        // Connect timeout is 10 s, and read and write timeouts are 20 s each.
        mOkHttpClient = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Registered before each download so a switch away from Wi-Fi during the transfer reaches
        // stopDownLoad; paired with the single unregisterReceiver in onDestroy.
        registReceiver();
        apkIsDownloading = true;
        if (intent != null) {
            String apkUrl = intent.getStringExtra(APKURL);
            String apkName = intent.getStringExtra(APKNAME);
            String apkMd5 = intent.getStringExtra(APKMD5);
            boolean showNotify = intent.getBooleanExtra(SHOWNOTIFY,true);
             // Kept in a field because progressCallBack reads it later on the OkHttp thread.
             isForceDownLoad = intent.getBooleanExtra(ISFORCEDOWNLOAD,false);
            if (!TextUtils.isEmpty(apkUrl)) {
                downLoadFile(apkUrl,apkName,apkMd5,showNotify);
            }
        }
    }

    public void downLoadFile(String url,String apkName,String apkMd5,boolean showNotify) {
        // Assigns the static flag; silent mode therefore applies to whichever download is running,
        // not just this call.
        this.mShowNotify = showNotify;
        // The name is required because it becomes the file name inside the cache directory.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(apkName)) {
            return;
        }
        String path = FileUtils.getBaseCacheFile(getApplicationContext()).getAbsolutePath() + "/ylb/apk/";
        File mFile = new File(path);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
         // Stored in the field so the response callback, progressCallBack and stopDownLoad all act
         // on the same file.
         file = new File(path, apkName);
        if (file.exists()) {
            try {
                // A cached file is reused only when an MD5 was supplied and matches
                // case-insensitively; the install broadcast is then sent without any network call.
                // A null MD5 or a mismatch deletes the file so it is downloaded again.
                if (apkMd5 != null && apkMd5.equalsIgnoreCase(Md5Util.makeMd5Sum(new FileInputStream(file)))) {
                    downLoadOkInstall(file.getAbsolutePath());
                    apkIsDownloading = false;
                    return;
                } else {
                    //md5 not match
                    file.delete();
                }
            } catch (Exception e) {
                // A read or hashing failure is treated like a mismatch.
                file.delete();
            }

        }

        // Copied to a final local so the anonymous callback can capture it.
        final String expectedMd5 = apkMd5;
        final Request request = new Request.Builder()
                .url(url).header("User-Agent", "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3")
                .build();
        //新建一个线程，用于得到服务器响应的参数
        mOkHttpClient.newCall(request).enqueue(new Callback() {        //对于加入队列的Call，OkHttp内部会为它分配一条线程执行，执行完HTTP请求，获取到服务器响应后，OkHttp还会执行我们传入的回调接口。
            //请求失败执行的方法
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts are posted to the main looper because this callback thread has no looper
                // of its own.
                showToastByRunnable(DownloadService.this, "下载失败,请重新下载", Toast.LENGTH_SHORT);
                apkIsDownloading = false;
                Log.d(TAG, "onFailure: " + e.toString());
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {//回调的方法执行在子线程。
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    InputStream is = null;
                    try {
                        // contentLength is -1 when the server sends no length; then current never
                        // equals total and the completion checks below never match.
                        long total = response.body().contentLength();
                        long current = 0;
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        //写入文件
                        while ((len = is.read(buf)) != -1) {
                            current += len;
                            fos.write(buf, 0, len);
                            // Flushing after every chunk keeps the file on disk in step with
                            // current, which the MD5 check at the end re-reads.
                            fos.flush();
                            Log.i("download","current = "+ current + ", total = "+total);
                            // The checksum is verified only after the last byte is written; a
                            // mismatch deletes the file and leaves the loop. An empty expected MD5
                            // always passes in isApkMd5Valid.
                            if (current == total && !isApkMd5Valid(file, expectedMd5)) {
                                file.delete();
                                showToastByRunnable(DownloadService.this, "下载失败,请重新下载", Toast.LENGTH_SHORT);
                                apkIsDownloading = false;
                                break;
                            }
                            // The notification helper is created lazily on the first chunk so it
                            // knows the file path before progressCallBack updates it.
                            if (mShowNotify) {
                                if (utils == null) {
                                    utils = new NotificationUtils(DownloadService.this,file.getAbsolutePath());
                                }
                                progressCallBack(total, current);
                            } else {
                                // In silent mode nothing is reported until the last chunk; then
                                // the install dialog broadcast is sent with isShowNotify false and
                                // the mode flag is restored.
                                if (current == total) {
                                    showDownLoadOkDialog(file,false);
                                    mShowNotify = true;
                                    apkIsDownloading = false;
                                }
                            }

                        }
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or write error discards the partial file so a later run cannot
                        // mistake it for a cached copy.
                        file.delete();
                        showToastByRunnable(DownloadService.this, "下载失败,请重新下载", Toast.LENGTH_SHORT);
                        apkIsDownloading = false;
                    } finally {
                        // Close errors here are thrown out of onResponse, since IOException is
                        // declared.
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                } else {
                    // Non-2xx responses close the body unread and report failure.
                    response.close();
                    showToastByRunnable(DownloadService.this, "下载失败,请重新下载", Toast.LENGTH_SHORT);
                    apkIsDownloading = false;
                }
            }
        });

    }

    /**
     * Returns true when no checksum is expected and false when the file cannot be read, so a
     * missing MD5 never blocks the install.
     */
    private boolean isApkMd5Valid(File apkFile, String apkMd5) {
        if (TextUtils.isEmpty(apkMd5)) {
            return true;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(apkFile);
            return apkMd5.equalsIgnoreCase(Md5Util.makeMd5Sum(in));
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void progressCallBack(long total, long current) {
        if (isForceDownLoad) {
            // Percent is computed in long arithmetic before the cast: current 5,120 of total
            // 10,240 gives 512,000 / 10,240 = 50.
            int p = (int) (100 * current / total);
            if (p == lastP) return;
            Message message = new Message();
            Bundle data = new Bundle();
            data.putInt(CURRENTPROGRESS, p);
            message.what = FORCEDOWNLOAD;
            // At 100% the install broadcast is posted to the main thread and the file is attached
            // to the same message for the handler.
            if (current == total) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downLoadOkInstall(file.getAbsolutePath());
                        }
                    });
                }
                data.putSerializable("apkFile", file);
            }
            message.setData(data);
            // Progress in forced mode goes through the static CheckNewVersion.handler instead of a
            // notification.
            CheckNewVersion.handler.sendMessage(message);
            lastP = p;
            // Every forced-mode update removes all of the app's notifications.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } else {
            if(utils!=null){
                // The division is integer before the float cast, so downProgress is always whole;
                // 1,500 of 10,000 gives 15.0.
                float downProgress = (float) (100 * current / total);
                int p = (int) downProgress;
                if (p == lastP) return;
                if (mHandler != null) {
                    // Copied to a final local for the posted Runnable.
                    final float progress = downProgress;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            utils.updateNotification(progress);
                        }
                    });
                }
                lastP = p;
            }
        }
    }

    /**
     * does not need to be on the main thread.
     *
     * @param context  app context.
     * @param text     string content that you want to show.
     * @param duration Toast.LENGTH_SHORT or Toast.Length_LONG
     */
    private void showToastByRunnable(final IntentService context, final CharSequence text, final int duration) {
        // A new main-looper handler is made on each call, so this works from any thread.
        android.os.Handler mainThread = new android.os.Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in registReceiver.
        unregisterReceiver(receiver);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any connectivity change that leaves the device off Wi-Fi stops the service and
            // deletes the current file.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!NetUtils.isWifi(context)) {
                    stopDownLoad();
                }
            }
        }
    };

    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * Stops the service, restores notification mode and deletes the file that downLoadFile
     * assigned.
     */
    private void stopDownLoad() {
        stopSelf();
        this.mShowNotify = true;
        if (file!=null) {
            file.delete();
        }
    }


    /**
     * 下载完成
     *
     * @param file 目标文件
     */
    private void showDownLoadOkDialog(File file,boolean  isShowNotify) {
        // The File goes in as a Serializable extra, with isShowNotify telling receivers which mode
        // completed.
        Intent intent = new Intent(APK_INSTALL_DIALOG_OPEN);
        intent.putExtra("apkFile", file);
        intent.putExtra("isShowNotify", isShowNotify);
        getApplication().sendBroadcast(intent);
    }

    /**
     * 下载完成
     *
     * @param apkPath 目标文件路径
     */
    private void downLoadOkInstall(String apkPath) {
        // Only the absolute path is sent, both for a verified cached file and for a completed
        // forced download.
        Intent intent = new Intent(DOWNLOAD_2_INSTALL);
        intent.putExtra("apkPath", apkPath);
        getApplication().sendBroadcast(intent);
    }
}
