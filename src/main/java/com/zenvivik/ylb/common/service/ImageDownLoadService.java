/*
 * Fetches an image by URL through Glide at full size, writes it as a JPEG to a fixed cache path
 * and reports the result through a callback. run blocks on the FutureTarget, so it has to run on a
 * background thread, and the callback is invoked on that same thread. saveImageToGallery sets
 * currentFile, which run's finally block checks to choose success or failure. Every run overwrites
 * the same file.
 */
package com.zenvivik.ylb.common.service;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.zenvivik.ylb.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownLoadService implements Runnable {
    private String url;
    private ImageDownLoadCallBack callBack;
    private Context context;
    private File currentFile;

    /**
     * Only the File overload of onDownLoadSuccess and onDownLoadFailed are called here.
     */
    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(File file);
        void onDownLoadSuccess(Bitmap bitmap);
        void onDownLoadFailed();
    }


    public ImageDownLoadService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        Bitmap result = null;
        try {
            FutureTarget<Bitmap> target = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            // target.get() blocks until Glide has decoded the bitmap or thrown.
            if ((result = target.get()) != null) {
                saveImageToGallery(context, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Success needs both a bitmap and an existing file; when result is null the check
            // stops before currentFile, which may not have been set.
            if (result != null && currentFile.exists()) {
                callBack.onDownLoadSuccess(currentFile);
            } else {
                callBack.onDownLoadFailed();
            }
        }
    }
    public void saveImageToGallery(Context context , Bitmap bitmap) {
        // 首先保存图片
        File appDir = FileUtils.getBaseCacheFile(context);
        File destDir = new File(appDir,"/ylc/img" );
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // The fixed name means each launch image replaces the previous one; it is written at JPEG
        // quality 100.
        currentFile = new File(destDir, "ylc_lauch_img");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
