/*
 * Picks storage locations for cached and uploaded files, falling back from the external storage
 * root, to the app's external cache directory, to the internal cache directory. The root is used
 * only when both storage permissions are granted and the medium is mounted.
 */
package com.zenvivik.ylb.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import java.io.File;

public class FileUtils{
    public static File getBaseCacheFile(Context context) {
        // Storage that is mounted but lacks permission lands in the second branch, the app's own
        // external cache directory.
        if (isSDCardAvailable(context)) {
            return Environment.getExternalStorageDirectory();
        } else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 外部缓存目录
            return context.getExternalCacheDir();
        } else {
            // 内部缓存目录
            return context.getCacheDir();
        }

    }

    /**
     * 判断sd卡是否可以
     */
    static public boolean isSDCardAvailable(Context context) {

        if (null == context) {
            return false;
        }
        // 先判断当前是否有读写内存卡的权限
        if ((ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 得到外存的路径
     */
    static public String getExternalCachePath(Context context) {
        // Returns an empty string when the storage root is unavailable; getExternalCacheFile runs
        // twice, so the permission check also runs twice.
        return getExternalCacheFile(context) != null ? getExternalCacheFile(context).getPath()
                : "";
    }

    /**
     * 得到外存的目录
     */
    static public File getExternalCacheFile(Context context) {

        if (isSDCardAvailable(context)) {
            return Environment.getExternalStorageDirectory();
        }
        return null;

    }

    /**
     * 产生上传文件的临时路径
     */
    public static String getUploadPath(Context context) {
        File uploadPath = new File(FileUtils.getBaseCacheFile(context)
                .getPath()
                + "/upload");
        if (!uploadPath.exists()) {
            uploadPath.mkdirs();
        }
        // Only a path is built and no file is created; the name is the current time in
        // milliseconds, giving <base>/upload/<millis>.jpg.
        return uploadPath.getPath() + "/" + System.currentTimeMillis() + ".jpg";
    }
}
