/*
 * Captures the current window as an image file. The decor view is drawn onto a new bitmap over a
 * white background, written as PNG into the app's cache directory, and the file is returned. Any
 * failure along the way gives null.
 */
package com.zenvivik.ylb.module.img;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取当前界面保存为图片（用于分享）
 */
public class ScreenShot {

    /**
     * 把 activity 的整个窗口画成 PNG，存到应用外部缓存目录（没有时用内部缓存），返回文件；失败返回 null
     */
    public static File shoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        Bitmap bitmap = takeScreenShot(activity);
        if (bitmap == null) {
            return null;
        }
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        // The timestamp gives each shot its own file name, so earlier shots stay in the cache
        // until something removes them.
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled on every path after the write succeeds or fails, so only the
            // returned file keeps the image.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        // A window that hasn't been laid out yet has zero size, and createBitmap would throw for
        // it, so null is returned instead.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first makes transparent areas of the window come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
