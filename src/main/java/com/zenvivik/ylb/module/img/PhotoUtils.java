/*
 * Supports choosing an avatar image. A photo's Uri is resolved to a file path, and its EXIF
 * rotation is read. The image is then decoded at reduced size and rotated upright, sent through
 * the system crop screen, and saved as JPEG to an upload path. The crop result comes back through
 * the calling Activity's onActivityResult. All methods are static, and the only shared state is a
 * listener slot that holds whatever was set last.
 */
package com.zenvivik.ylb.module.img;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.zenvivik.ylb.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像选图：裁剪、读取照片方向、Uri 转路径、保存图片
 * 请求码 110 相册、111 拍照、112 裁剪的结果在 SingleFragmentActivity.onActivityResult 中处理
 */
public class PhotoUtils {

    /**
     * Must match the request code the Activity checks for the crop result. Changing only this
     * value leaves the result unhandled.
     */
    private static final int REQUEST_CROP = 112;

    /** 压缩后图片的最长边 */
    private static final int MAX_SIDE = 1280;

    /**
     * 裁剪完成后收到图片路径的监听
     */
    public interface OnPhotoSelectedListener {
        void onPhotoSelected(String path);
    }

    /**
     * Static, so it outlives any Activity that set it. It holds one listener at a time and stays
     * set until it is replaced or set to null.
     */
    private static OnPhotoSelectedListener sOnPhotoSelectedListener;

    public static OnPhotoSelectedListener getOnPhotoSelectedListener() {
        return sOnPhotoSelectedListener;
    }

    public static void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        sOnPhotoSelectedListener = listener;
    }

    /**
     * 拍照时照片的保存路径
     */
    public static String getTakePicturePath() {
        // A fixed file name under external storage, so each new photo overwrites the previous one
        // at the same path.
        File dir = new File(Environment.getExternalStorageDirectory(), "ylb/img");
        if (!dir.exists()) {
            // The result of mkdirs is not checked. If the folder can't be made, the path is still
            // returned, and the failure only shows when something writes there.
            dir.mkdirs();
        }
        return new File(dir, "take_picture.jpg").getAbsolutePath();
    }

    /**
     * 裁剪成 300x300 的正方形，结果以 "data" 返回（请求码 112）
     */
    public static void cropPhoto(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Gives the crop app read and write access to the Uri, so it can open a content Uri it
        // does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data set, the cropped bitmap comes back in the result Intent's extras under
        // "data" instead of being written to a file.
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 读取照片的旋转角度（0、90、180、270）
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag reads as ORIENTATION_NORMAL and falls to the default case,
            // giving 0. Mirrored orientations also give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable path gives 0, the same as an upright photo, so callers can't tell a
            // failure from no rotation.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 读取图片（过大时按比例缩小）并旋转 degree 度，摆正照片
     */
    public static Bitmap getOption(Context context, String path, int degree) {
        Bitmap bitmap = decodeScaled(path, MAX_SIDE);
        // A failed decode returns null, and zero degrees skips the rotated copy and its extra
        // memory.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotating by 90 or 270 swaps width and height in the new bitmap. Filtering smooths the
        // resampled pixels.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same instance when nothing changes, so the source is
        // recycled only when a new bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 把 Uri 转成文件路径（file、MediaStore、文档 Uri）；取不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris exist from KitKat on. This check must come before the generic content
        // branch, because document Uris also use the content scheme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Document ids look like volume:relative path. Only the primary volume maps to the
                // external storage directory, so primary:DCIM/a.jpg becomes that directory plus
                // /DCIM/a.jpg. Other volumes give null.
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri = null;
                // Media document ids look like type:id. For example, image:42 queries the images
                // table with _id=42, and an unknown type leaves contentUri null, so the method
                // returns null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Guards against an id with no colon, where split has only one element.
                if (contentUri != null && split.length > 1) {
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
            // Any other document authority, or a branch that found nothing, ends here with null.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Reads the DATA column of the first matching row. It returns null when the query gives no
     * cursor or no rows, or throws, for instance because the column doesn't exist.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released on the early return as well.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 把图片以 JPEG 存到上传目录，返回路径；失败返回空串
     */
    public static String savePhotoToSDCard(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return "";
        }
        // The target comes from FileUtils.getUploadPath. Any file already there is overwritten,
        // because FileOutputStream truncates it.
        String path = FileUtils.getUploadPath(context);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // JPEG at quality 90 out of 100.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                // A false result from compress gives the empty string, the same as an IOException.
                return "";
            }
            fos.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(fos);
        }
    }

    private static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample until both sides fit within maxSide. For 4000x3000 with 1280: 4000/2
        // = 2000 is too big, then 4000/4 = 1000 and 3000/4 = 750 fit, so sample 4 decodes about
        // 1000x750. A failed bounds read leaves both sides at -1, so the sample stays 1.
        while (opts.outWidth / sample > maxSide || opts.outHeight / sample > maxSide) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        // The second pass decodes pixels at the reduced size. It returns null when the file can't
        // be decoded.
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Close errors are swallowed, because by this point the result has already been decided.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
