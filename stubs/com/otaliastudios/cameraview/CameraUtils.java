// Stand-in for com.otaliastudios.cameraview.CameraUtils (CameraView library), which is not served.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public class CameraUtils {

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /** Decodes the JPEG off the main thread and hands the bitmap (null if undecodable) back on it. */
    public static void decodeBitmap(final byte[] source, final BitmapCallback callback) {
        final Handler ui = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No EXIF orientation is read here, while the library's decodeBitmap rotates the
                // bitmap by it.
                final Bitmap bitmap = source == null ? null : BitmapFactory.decodeByteArray(source, 0, source.length);
                ui.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapReady(bitmap);
                    }
                });
            }
        }, "CameraUtils-decode").start();
    }
}
