/*
 * Static helpers for bitmaps. They re-encode as JPEG at falling quality to shrink the byte size,
 * and they pick a decode sample size from pixel dimensions or from file length. Other helpers save
 * a PNG named by the current time, convert between byte arrays, Bitmaps and Drawables, fetch
 * images over HttpURLConnection, and scale with a Matrix. Several methods recycle the bitmap
 * passed in, so callers must use only the returned bitmap afterwards.
 */
package com.zenvivik.ylb.module.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zenvivik.ylb.utils.MyTimeUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtil {

    public static Bitmap compressBitmap(Bitmap image, int size) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The first pass re-encodes at 100 again, and each pass lowers quality by 20 after
        // encoding. The last encode can therefore be at quality 0 and still exceed size.
        int options = 100;
        // Quality steps 100, 80, 60 … down to 0; each pass re-encodes from the untouched
        // original.
        while (baos.toByteArray().length > size && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 20;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bm = BitmapFactory.decodeStream(isBm, null, null);

        try {
            // The input bitmap is recycled, so it cannot be used after this call.
            image.recycle();
            baos.reset();
            baos.close();
            isBm.close();
        } catch (IOException e) {
        }

        return bm;
    }

    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Repeats while the JPEG is over 1024 KB by integer division, that is, at least 1025*1024
        // bytes. Quality drops by 10 per pass, and the input bitmap is not recycled.
        while ((baos.toByteArray().length / 1024) > 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * 根据路径获取Bitmap（按480*800缩放）
     */
    public static Bitmap getScaleBitmapFromPath(String filePath, float ww, float hh) {
        // The first decode reads only the bounds into opts and yields no pixels. The second decode
        // applies the sample size. The ww and hh parameters are not read; the limits are 480 and
        // 800.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        int be = 1;
        // Landscape or square images are checked against width 480, portrait images against height
        // 800. For example, 3000x4000 is portrait, so the sample size is 4000/800 = 5.
        if (w >= h && w > 480f) {
            be = (int) (opts.outWidth / 480f);
        } else if (w < h && h > 800f) {
            be = (int) (opts.outHeight / 800f);
        }
        if (be <= 0) be = 1;
        opts.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(filePath, opts);

        return bitmap;
    }

    /**
     * 根据bitmap获取压缩后的bitmap
     */
    public static Bitmap getScaleBitmapFromBitmap(Bitmap bitmap) {
        float ww = 480;
        float hh = 800;

        // The bitmap is encoded once as JPEG at quality 100, so its bounds can be read and then
        // decoded again with a sample size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //读取图片到ByteArrayOutputStream
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //缩放比
        int be = 1;
        // For example, 1920x1080 is landscape and wider than 480, so the sample size is
        // (int)(1920/480) = 4.
        if (w >= h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bm = BitmapFactory.decodeStream(isBm, null, newOpts);

        try {
            // The input bitmap is recycled, so callers such as the camera capture must keep only
            // the returned bitmap.
            bitmap.recycle();
            baos.reset();
            baos.close();
            isBm.close();
        } catch (IOException e) {
        }
        return bm;
    }

    public static Bitmap getFitSizePicture(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size comes from file length alone, not from pixel size. For example, a 130 KB
        // file falls in the 100–180 KB band and gets 3, and anything of 6000 KB or more gets 200.
        if (file.length() < 1024 * 50) { // 0-50k
            options.inSampleSize = 1;
        } else if (file.length() < 1024 * 100) {// 50-100k
            options.inSampleSize = 2;
        } else if (file.length() < 1024 * 180) {// 100-180k
            options.inSampleSize = 3;
        } else if (file.length() < 1024 * 240) {// 180-240k
            options.inSampleSize = 4;
        } else if (file.length() < 1024 * 300) {// 240-300k
            options.inSampleSize = 5;
        } else if (file.length() < 1024 * 360) {// 300-360k
            options.inSampleSize = 6;
        } else if (file.length() < 1024 * 420) {// 360-420k
            options.inSampleSize = 7;
        } else if (file.length() < 1024 * 480) {// 420-480k
            options.inSampleSize = 8;
        } else if (file.length() < 1024 * 540) {// 480-540k
            options.inSampleSize = 9;
        } else if (file.length() < 1024 * 600) {// 540-600k
            options.inSampleSize = 10;
        } else if (file.length() < 1024 * 660) {// 600-660k
            options.inSampleSize = 11;
        } else if (file.length() < 1024 * 720) {// 660-720k
            options.inSampleSize = 12;
        } else if (file.length() < 1024 * 780) {// 720-780k
            options.inSampleSize = 13;
        } else if (file.length() < 1024 * 840) {// 780-840k
            options.inSampleSize = 14;
        } else if (file.length() < 1024 * 900) {// 840-900k
            options.inSampleSize = 15;
        } else if (file.length() < 1024 * 960) {// 900-960k
            options.inSampleSize = 16;
        } else if (file.length() < 1024 * 1020) {// 960-1020k
            options.inSampleSize = 17;
        } else if (file.length() < 1024 * 1080) {// 1020-1080k
            options.inSampleSize = 18;
        } else if (file.length() < 1024 * 1500) {// 1080-1500k
            options.inSampleSize = 24;
        } else if (file.length() < 1024 * 2000) {// 1500-2000k
            options.inSampleSize = 34;
        } else if (file.length() < 1024 * 2500) {// 2000-2500k
            options.inSampleSize = 42;
        } else if (file.length() < 1024 * 3000) {// 2500-3000k
            options.inSampleSize = 50;
        } else if (file.length() < 1024 * 4000) {// 3000-4000k
            options.inSampleSize = 66;
        } else if (file.length() < 1024 * 6000) {// 4000-6000k
            options.inSampleSize = 100;
        } else {// 6000k+
            options.inSampleSize = 200;
        }
        Bitmap bitmap = null;
        try {
            // A decode exception is printed and null is returned.
            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Picks inSampleSize from file size alone; files of 4000 KB or more share the largest sample
     * size.
     */
    public static Bitmap getSmallFitSizePicture2(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For example, a 25 KB file gets 4, and a 2 MB file falls in the 1 MB–4000 KB band and
        // gets 70.
        if (file.length() < 1024 * 20) { // 0-20k
            options.inSampleSize = 2;
        } else if (file.length() < 1024 * 50) {// 20-50k
            options.inSampleSize = 4;
        } else if (file.length() < 1024 * 300) {// 50-300k
            options.inSampleSize = 10;
        } else if (file.length() < 1024 * 1024) {// 300-1M
            options.inSampleSize = 20;
        } else if (file.length() < 1024 * 4000) {// 1M-4M
            options.inSampleSize = 70;
        } else {// 4M+
            options.inSampleSize = 300;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 保存本地图片
     */
    public static String saveMyBitmap(String path, Bitmap mBitmap) {
        // The name has one-second resolution, so two saves in the same second target the same file
        // and the later one overwrites it.
        File file = new File(path + File.separator + "img_" + MyTimeUtil.getCurrentDate("yyyy-MM-dd-HH-mm-ss") + ".png");
        FileOutputStream fos = null;
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A createNewFile failure is only logged. The FileOutputStream below still attempts to
        // open the file.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null if the bitmap is null or the stream could not be opened. Otherwise it
        // writes a PNG and returns the absolute path.
        if (null != mBitmap && null != fos) {
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Convert byte[] to Bitmap.
     *
     * @param bytes the byte[] that you want to convert
     * @return the Bitmap that has already converted from byte[]
     */
    public static Bitmap byteToBitmap(byte[] bytes) {
        // A null or empty array gives null without calling the decoder.
        return (bytes == null || bytes.length == 0) ? null : BitmapFactory.decodeByteArray(bytes, 0,
                bytes.length);
    }

    /**
     * Convert Bitmap to byte[].
     *
     * @param bitmap the Bitmap that you want to convert
     * @return the byte[] that has already converted from Bitmap
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not shrink the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Convert Drawable to Bitmap.
     *
     * @param drawable the Drawable that you want to convert
     * @return the Bitmap that has already converted from Drawable
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Non-bitmap Drawables are drawn onto a new bitmap of their intrinsic size.
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, so recycling it affects the drawable as well.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, which is clamped to 1, giving at least a
        // 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and restored, so drawing here does not move the drawable wherever
        // else it is used.
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * Convert Bitmap to Drawable.
     *
     * @param bitmap the Bitmap that you want to convert
     * @return the Drawable that has already converted from Bitmap
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    /**
     * Convert Drawable to byte[].
     *
     * @param drawable the Drawable that you want to convert
     * @return the byte[] that has already converted from Drawable
     */
    public static byte[] drawableToByte(Drawable drawable) {
        // A null drawable passes through as null.
        return bitmapToByte(drawableToBitmap(drawable));
    }

    /**
     * Convert byte[] to Drawable.
     *
     * @param bytes the byte[] that you want to convert
     * @return the Drawable that has already converted from byte[]
     */
    public static Drawable byteToDrawable(byte[] bytes) {
        return bitmapToDrawable(byteToBitmap(bytes));
    }

    /**
     * Return an InputStream for a given URL.
     *
     * @param urlString The URL to fetch
     * @return InputStream
     */
    public static InputStream getInputStreamFromUrl(String urlString, int readTimeout) {
        // A readTimeout of 0 or less keeps the connection's default. Malformed URLs and IO errors
        // are rethrown as RuntimeException, and callers must close the returned stream.
        InputStream stream = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            if (readTimeout > 0) {
                urlConnection.setReadTimeout(readTimeout);
            }
            stream = urlConnection.getInputStream();
        } catch (MalformedURLException e) {
            closeInputStream(stream);
            throw new RuntimeException("MalformedURLException occurred. ", e);
        } catch (IOException e) {
            closeInputStream(stream);
            throw new RuntimeException("IOException occurred. ", e);
        }
        return stream;
    }

    /**
     * Load Drawable from url.
     *
     * @param urlString
     * @return Drawable
     */
    public static Drawable getDrawableFromUrl(String urlString, int readTimeout) {
        InputStream is = getInputStreamFromUrl(urlString, readTimeout);
        // The stream is closed after decoding, whether or not decoding produced a drawable.
        Drawable drawFromStream = Drawable.createFromStream(is, "src");
        closeInputStream(is);
        return drawFromStream;
    }

    /**
     * Load Bitmap from url.
     *
     * @param urlString
     * @return Bitmap
     */
    public static Bitmap getBitmapFromUrl(String urlString, int readTimeout) {
        InputStream is = getInputStreamFromUrl(urlString, readTimeout);
        // decodeStream returns null for data it cannot decode, and the stream is closed either
        // way.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        closeInputStream(is);
        return bitmap;
    }

    /**
     * 指定长度缩放图片
     *
     * @param src
     * @param newWidth
     * @param newHeight
     */
    public static Bitmap scaleImageTo(Bitmap src, int newWidth, int newHeight) {
        // The target size becomes scale factors. For example, 200x100 scaled to 100x100 gives 0.5
        // horizontally and 1.0 vertically.
        float scaleWidth = ((float) newWidth) / src.getWidth();
        float scaleHeight = ((float) newHeight) / src.getHeight();
        return scaleImage(src, scaleWidth, scaleHeight);
    }

    /**
     * 缩放图片
     *
     * @param src 原图
     * @param w   缩放宽度倍数
     * @param h   缩放高度倍数
     */
    public static Bitmap scaleImage(Bitmap src, float w, float h) {
        if (src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(w, h);
        // The whole source is transformed with filtering enabled, producing a new bitmap and
        // leaving src untouched.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    private static void closeInputStream(InputStream stream) {
        // A null stream is ignored, and a close failure is rethrown as an unchecked exception.
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        }
    }

}
