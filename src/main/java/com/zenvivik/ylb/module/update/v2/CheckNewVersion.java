/*
 * Decides whether an app update is offered, and drives the download and install dialogs around it.
 * The two findNewVersion overloads compare the installed app with server data. One compares the
 * integer versionCode with getId, and the other compares dotted versionName strings through
 * updateApp. Each then picks a forced dialog, an optional dialog with a Wi-Fi check, or a silent
 * background download. Downloads start through an Intent to DownloadService, and progress comes
 * back as message 1010 to the main-looper handler, which drives the shared static dialog pbd and
 * stores the apkFile sent with it. Every dialog waits in one-second retries while a
 * gesture-password or fingerprint dialog is showing.
 */
package com.zenvivik.ylb.module.update.v2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.service.DownloadService;
import com.zenvivik.ylb.common.utils.Md5Util;
import com.zenvivik.ylb.common.utils.NetUtils;
import com.zenvivik.ylb.module.dialog.DownLoadProgressDialog;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.fingerprint.FingerPrintMyUtil;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.module.update.v1.UpdateHelper;
import com.zenvivik.ylb.presenter.IGlobalPresenter;
import com.zenvivik.ylb.utils.DataCleanManager;
import com.zenvivik.ylb.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * All state and methods are static, so every caller shares the same dialog, file and handler.
 */
public class CheckNewVersion {

    /**
     * Written by the first findNewVersion overload each time it runs.
     */
    private static Context mContext;
    /**
     * The dialog most recently created by openProgressDialog; it stays null until then, so
     * progress messages that arrive earlier are ignored.
     */
    static DownLoadProgressDialog pbd;

    /**
     * Overwritten by every 1010 message, possibly with null; the install button in
     * openProgressDialog reads it only at click time, so it installs whatever the latest message
     * carried.
     */
    private static File apkFile;


    /**
     * Bound to the main looper, so dialog updates run on the UI thread whichever thread sends the
     * message; the deferred dialog retries are also posted here.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // 1010: 下载进度消息
            if (msg.what == 1010) {

                // The progress value is read from the DownloadService.CURRENTPROGRESS key of the
                // message bundle.
                int progress = msg.getData().getInt(DownloadService.CURRENTPROGRESS);
                    apkFile = (File) msg.getData().getSerializable("apkFile");

                // The install button shows only when the message carries a file and a dialog
                // exists; a message with progress 40 and no file hides it again.
                if (apkFile != null && pbd != null) {
                  pbd.showOrHideGoInstall(true);
                } else{
                    if(pbd != null){
                        pbd.showOrHideGoInstall(false);
                    }
                }

                if(pbd != null){
                    pbd.updateProgress(progress);
                }
            }
        }
    };

    /**
     * 检查当前app的版本号
     */
    public static int getVersion(Context context) {
        // Any failure yields 0, so the versionCode comparison in findNewVersion then treats any
        // positive server id as newer.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 检测服务器app版本号和项目中已配置的版本号的大小
     * @param curVersion
     * @param newVersion
     * @return
     */
    public static boolean updateApp(String curVersion,String newVersion){
        // The dot is escaped because split takes a regular expression; an unescaped "." would
        // match every character.
        String[] curVers = curVersion.split("\\.");
        String[] newVers = newVersion.split("\\.");
        // Pads the current version with ".0" parts to the new version's length; "1.2" against
        // "1.2.1" becomes "1.2.0", and then 1=1, 2=2, 0<1 returns true.
        if(curVers.length < newVers.length){
            int num = newVers.length - curVers.length;
            for(int i = 0; i < num;i++){
                curVersion = curVersion + ".0";
            }
            curVers = curVersion.split("\\.");
        }

        // Only newVers.length parts are compared, so "1.2.3" against "1.2" matches through both
        // parts and falls to false; a non-numeric part throws NumberFormatException, which is
        // caught and also ends in false.
        try{
            for(int i = 0;i < newVers.length;i++){
                int tag = Integer.parseInt(newVers[i]);
                int vertag = Integer.parseInt(curVers[i]);
                if(tag > vertag) return true;
                else if(tag == vertag) continue;
                else return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Equal versions reach here, so an equal version never counts as an update.
        return false;
    }

    /**
     * 检查当前app的版本名称
     * @param context
     * @return
     */
    public static String getVersionName(Context context){
        try{
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // Concatenation turns a null versionName into the text "null", which fails parseInt in
            // updateApp, so that overload then reports the app as up to date.
            return "" + info.versionName;
        }catch (Exception e){
            return "";
        }

    }

    /**
     * 检查新版本信息
     *
     * @param context
     * @param mustUpdate 强制升级
     * @param showLatestToast 如果为false,则在已经是最新版本时不提示
     * @param result
     * @param showUpdateDialog 显示提示升级框
     */
    public static void findNewVersion(final Context context, final boolean mustUpdate, final boolean showLatestToast,  final IGlobalPresenter.UpdateNetResult.UpdateNetData result, boolean showUpdateDialog) {
        // Stored in the static field before any branch, even when no update is found.
        mContext = context;

            // Compares integer version codes; an equal or lower server id goes straight to the
            // up-to-date branch.
            if (getVersion(context) < result.getId()) {
                final String url = result.getPackageUrl();
                // The file name is the last URL path segment: ".../app-2.apk" gives "app-2.apk",
                // and a URL with no slash gives the whole string, since -1 + 1 is 0; url must be
                // non-null, because substring runs before any isEmpty check.
                final String name = url.substring(url.lastIndexOf("/") + 1, url.length());
                String md5 = result.getPackageMd5();
                int currentCode = result.getId();

                // For a forced update, an already downloaded APK with a matching MD5 skips the
                // download and offers install at once; apkFileExists runs twice here, hashing the
                // file each time.
                if (mustUpdate) {
                   if(apkFileExists(context, name, md5) != null){
                       // The cast needs context to be an Activity.
                       openDownOkDialog((Activity)context, apkFileExists(context, name, md5));
                       return;
                   }
                   showForceProgressDialog(context,result,url,name,md5,currentCode);
                }else if (showUpdateDialog) {
                    MyDialogUtil.showDialog(context, "版本更新", "发现新版本: " + result.getVersionId() + "\t大小: " + DataCleanManager.getFormatSize(result.getPackageSize()) + "\n" + result.getDescription() + "\n",
                            "稍后再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "立即下载", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // With an empty URL the tap only dismisses the dialog.
                                    if (!TextUtils.isEmpty(url)) {
                                        boolean wifi = NetUtils.isWifi(context);
                                        if (wifi) {
                                            startDownload(context, url, name, md5,true);
                                        } else {
                                            dialog.dismiss();
                                            MyDialogUtil.showDialog(context, "提示", "非WIFI网络下还要继续下载升级吗？", "稍后再说", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }, "继续升级", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startDownload(context, url, name, md5,true);
                                                    dialog.dismiss();
                                                }
                                            }, false);
                                        }
                                    }
                                    // Runs on every path, including after the non-Wi-Fi branch has
                                    // already dismissed this dialog.
                                    dialog.dismiss();
                                }
                            }, false);
                } else if (NetUtils.isWifi(context)) {
                    startDownload(context, url, name, md5, false);
                }

            } else {
                if (showLatestToast)
                    Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * 显示强制升级提示框
     * @param context
     * @param updateNetData
     * @param url
     * @param name
     * @param md5
     * @param version
     */
    private static void showForceProgressDialog(final Context context,final IGlobalPresenter.UpdateNetResult.UpdateNetData updateNetData,final String url,final String name,final String md5,final int version) {

        // While a gesture or fingerprint dialog is up, the same call is re-posted every 1000 ms
        // with the same arguments, with no retry limit, until all three flags are false.
        if (GesturePassUtil.isShowEditDialog || GesturePassUtil.isShowVerifyDialog || FingerPrintMyUtil.isShowingVerifyDialog) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showForceProgressDialog(context,updateNetData,url,name,md5,version);
                }
            }, 1000);
        } else {
            // Forced dialog with no way to continue without updating: "取消" ends the process
            // through System.exit(0).
            MyDialogUtil.showDialog(context, "版本更新", "发现新版本: " + updateNetData.getVersionId() + "\t大小: " + DataCleanManager.getFormatSize(updateNetData.getPackageSize()) + "\n" + updateNetData.getDescription() + "\n",
                    "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            System.exit(0);
                        }
                    }, "立即下载", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(url)) {
                                // If context is not an Activity, the tap only dismisses the dialog
                                // and no download starts.
                                if(context instanceof Activity)
                                    openProgressDialog((Activity) context, url, name, md5);
                            }
                            dialog.dismiss();
                        }
                    }, false);
        }
    }

    /**
     * 检查新版本信息
     *
     * @param context
     * @param showLatestToast 如果为false,则在已经是最新版本时不提示
     * @param result
     */
    public static void findNewVersion(final Context context, final boolean showLatestToast,  final IGlobalPresenter.UpdateNetResult.UpdateNetData result) {

        // This overload compares dotted versionName strings through updateApp, not integer
        // versionCode.
        if(!updateApp(getVersionName(context), result.getVersionId())){
            if (showLatestToast)
                Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = result.getPackageUrl();
        final String name = url.substring(url.lastIndexOf("/") + 1, url.length());

        final String md5 = result.getPackageMd5();

        // A mustUpdate value of 1 shows a single-button dialog that cannot be declined; in both
        // branches, literal backslash-n sequences in the description become real line breaks.
        if(result.getMustUpdate() == 1){
            MyDialogUtil.showDialog(context, "版本更新", result.getDescription().replace("\\n", "\n") + "\n", "立即下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!TextUtils.isEmpty(url)) {
                        // Casts without a check, so context must be an Activity here.
                        openProgressDialog((Activity)context, url, name, md5);
                    }
                    dialog.dismiss();
                }
            }, false);
        }else
            MyDialogUtil.showDialog(context, "版本更新", result.getDescription().replace("\\n", "\n") + "\n", "稍后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "立即下载", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!TextUtils.isEmpty(url)) {
                        boolean wifi = NetUtils.isWifi(context);
                        if (wifi) {
                            // On Wi-Fi this opens the progress dialog with a forced download;
                            // after the mobile-data confirmation below it uses a notifying
                            // background download instead, with no progress dialog.
                            openProgressDialog((Activity)context, url, name, md5);
                        } else {
                            dialog.dismiss();
                            MyDialogUtil.showDialog(context, "提示", "非WIFI网络下还要继续下载升级吗？", "稍后再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "继续升级", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startDownload(context, url, name, md5,true);
                                    dialog.dismiss();
                                }
                            }, false);
                        }
                    }
                    dialog.dismiss();
                }
            }, false);

    }


    /**
     * 使用service进行下载apk，后台自动下载apk
     *
     * @param context
     * @param apkUrl
     * @param apkName
     * @param apkMd5
     * @param showNotify 是否显示下载状态
     */
    private static void startDownload(Context context, String apkUrl, String apkName, String apkMd5,boolean showNotify) {
        // If a download is already running, the first repeat call only turns its notification on,
        // so a silent Wi-Fi download becomes visible; later calls just show a toast.
        if (DownloadService.apkIsDownloading) {
            if(!DownloadService.mShowNotify){
                DownloadService.mShowNotify = true;
            }else
                Toast.makeText(context, context.getString(R.string.app_name) + "正在下载中...", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Intent downloadService = new Intent(context, DownloadService.class);
            downloadService.putExtra(DownloadService.APKURL, apkUrl);
            downloadService.putExtra(DownloadService.APKNAME, apkName);
            downloadService.putExtra(DownloadService.APKMD5, apkMd5);
            downloadService.putExtra(DownloadService.SHOWNOTIFY, showNotify);
            // Any exception from building or starting the service is only printed, so the caller
            // gets no signal that no download started.
            context.startService(downloadService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 使用service进行下载apk，后台自动下载apk
     *
     * @param context
     * @param apkUrl
     * @param apkName
     * @param apkMd5
     * @param showNotify 是否显示下载状态
     * @param isForceDownload 是否强制下载
     */
    private static void startDownload(Context context, String apkUrl, String apkName, String apkMd5,boolean showNotify,boolean isForceDownload) {
        // Same guard as the overload above; when a download is already running, the new
        // isForceDownload value is never passed to it.
        if (DownloadService.apkIsDownloading) {
            if(!DownloadService.mShowNotify){
                DownloadService.mShowNotify = true;
            }else
                Toast.makeText(context, context.getString(R.string.app_name) + "正在下载中...", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Intent downloadService = new Intent(context, DownloadService.class);
            downloadService.putExtra(DownloadService.APKURL, apkUrl);
            downloadService.putExtra(DownloadService.APKNAME, apkName);
            downloadService.putExtra(DownloadService.APKMD5, apkMd5);
            downloadService.putExtra(DownloadService.SHOWNOTIFY, showNotify);
            // The only difference from the overload above: the force flag is added to the Intent.
            downloadService.putExtra(DownloadService.ISFORCEDOWNLOAD, isForceDownload);

            context.startService(downloadService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 打开app下载进度条的dialog
     *
     * @param activity
     * @param url
     * @param name
     * @param md5
     */
    private static void openProgressDialog(final Activity activity,final String url,final String name,final String md5) {

        // Same deferral as showForceProgressDialog: the call retries every second until the
        // gesture and fingerprint dialogs are gone.
        if (GesturePassUtil.isShowEditDialog || GesturePassUtil.isShowVerifyDialog || FingerPrintMyUtil.isShowingVerifyDialog) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openProgressDialog(activity, url, name, md5);
                }
            }, 1000);
        }else{

            // Replaces pbd, so a dialog opened earlier stops receiving progress updates.
            pbd = new DownLoadProgressDialog(activity, R.style.BaseDialog);
            pbd.setGoToInstallLisener(new DownLoadProgressDialog.GoInstallListener() {
                @Override
                public void installApp() {
                    UpdateHelper.installAPK(activity, apkFile);
                }
            });
            pbd.show();
            // The dialog is shown before the service starts, so the first progress messages
            // already find pbd set.
            startDownload(activity, url, name, md5,true,true);
        }
    }


    /**
     * 再次更新弹窗直接显示下载完成状态点击直接安装
     * @param activity
     * @param apkFile
     */
    private static void openDownOkDialog(final Activity activity,final File apkFile){

        // Same one-second deferral while a gesture or fingerprint dialog is visible.
        if (GesturePassUtil.isShowEditDialog || GesturePassUtil.isShowVerifyDialog || FingerPrintMyUtil.isShowingVerifyDialog) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openDownOkDialog(activity, apkFile);
                }
            }, 1000);
        } else {

            // A local dialog, not pbd, so download messages from the handler never change it.
            final DownLoadProgressDialog dialog = new DownLoadProgressDialog(activity, R.style.BaseDialog);
            dialog.show();
            dialog.setGoToInstallLisener(new DownLoadProgressDialog.GoInstallListener() {
                @Override
                public void installApp() {
                    UpdateHelper.installAPK(activity, apkFile);
                }
            });

            // Preset to the finished state: install button visible and progress at 100, because
            // the file was already verified by apkFileExists.
            dialog.showOrHideGoInstall(true);
            dialog.updateProgress(100);
        }
    }

    /**
     * 检查下载的apk文件是否存在
     * @param context
     * @param fileName
     * @param fileMd5
     * @return
     */
    private static File apkFileExists(Context context,String fileName, String fileMd5) {
        // Cached APKs are looked up under the base cache directory plus "/ylb/apk/".
        String cacheDirectory = FileUtils.getBaseCacheFile(context).getAbsolutePath();
        String apkDirectory = cacheDirectory + "/ylb/apk/";
        File apkDir = new File(apkDirectory);
        // A missing directory returns null before any File lookup or hashing.
        if(!apkDir.exists()) return null;// 避免生成对象及读取文件，提升速度

        File ret = new File(apkDirectory, fileName);
        try {
            // The file is returned only if it exists and its MD5 matches fileMd5 ignoring case; a
            // null fileMd5 always gives null.
            if (ret.exists() && fileMd5 != null && fileMd5.equalsIgnoreCase(Md5Util.makeMd5Sum(new FileInputStream(ret)))) {
                return ret;
            }
            return null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

}
