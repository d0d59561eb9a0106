/*
 * Keeps bitmaps on disk, one file per URL named by the URL's MD5, in a subfolder of the external
 * cache when storage is mounted, otherwise of the internal cache. A write goes to a .tmp sibling
 * that is renamed onto the final name only after compress reports success, so a partly written
 * image never carries the final name. The finally block removes any leftover tmp file. Reads check
 * for the file, then decode it directly.
 */
package com.zenvivik.ylb.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件缓存：以 URL 的 MD5 为文件名存放在缓存目录下的子目录中。
 * 有外部存储时用外部缓存目录，否则用应用内部缓存目录。
 */
public class FileCache {
    private final File cacheDir;

    public FileCache(Context context, String subDir) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even while storage is mounted, so the internal cache
        // is the fallback.
        if (base == null) {
            base = context.getCacheDir();
        }
        cacheDir = new File(base, subDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    private File fileFor(String url) {
        return new File(cacheDir, StringUtils.md5(url));
    }

    public boolean isBitmapExist(String url) {
        return url != null && fileFor(url).isFile();
    }

    /** 把图片按原格式质量写入文件（有透明通道的存PNG，其余存JPEG） */
    public void addBitmapToFileCache(String url, Bitmap bitmap) {
        if (url == null || bitmap == null) {
            return;
        }
        // The folder may have been removed since the constructor ran, and FileOutputStream fails
        // when the parent folder is missing.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File file = fileFor(url);
        File tmp = new File(cacheDir, file.getName() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            Bitmap.CompressFormat fmt = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            boolean ok = bitmap.compress(fmt, 100, out);
            out.flush();
            FileHelper.close(out);
            out = null;
            if (ok) {
                tmp.renameTo(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileHelper.close(out);
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }

    /** 没有缓存或无法解码时返回null */
    public Bitmap getBitmapFromFileCache(String url) {
        if (!isBitmapExist(url)) {
            return null;
        }
        return BitmapFactory.decodeFile(fileFor(url).getAbsolutePath());
    }
}
