/*
 * Launches the gallery picker or the camera, turns the returned Uri into a file path, and prepares
 * an upload copy under cache/upload. A caller typically chains openPic or takePicture, then
 * getPath on the result Uri, then compressFile or copyFile on that path. Each step returns null
 * instead of throwing when it cannot finish. Output files are named with a prefix plus the current
 * time in milliseconds, so successive calls write separate files.
 */
package com.zenvivik.ylb.common.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 网页选图/拍照用的图片工具：打开相册或相机，Uri 转文件路径，上传前压缩或复制到缓存目录
 */
public class PhotoUtils {
    /** 压缩后长边不超过的像素 */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0–100 scale, used by compressFile.
     */
    private static final int JPEG_QUALITY = 80;

    /** 打开系统相册选图 */
    public static void openPic(Activity activity, int requestCode) {
        // The result comes back to the activity's onActivityResult under requestCode, carrying the
        // picked image's Uri.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** 打开相机拍照，照片写到 imageUri */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 imageUri is normally a content Uri, and the camera app needs explicit read
        // and write grants on it to store the photo.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // With EXTRA_OUTPUT the full-size photo is written to imageUri, so the caller reads the
        // photo from imageUri rather than from the result data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 由 Uri 取文件路径（file、content、文档提供者的图片），取不到返回null */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the filesystem path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris exist only from API 19. Each provider encodes its document id differently,
        // so the id is decoded per authority.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // An id like "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg" and gives
                // <external storage>/DCIM/a.jpg. Ids for other volumes fall through to the null
                // return below.
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // Download document ids are normally numeric row ids, which are looked up in
                    // the public downloads provider. A non-numeric id throws
                    // NumberFormatException. An id beginning with "raw:" carries the path directly
                    // after its four-character prefix.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return docId.startsWith("raw:") ? docId.substring(4) : null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Media document ids look like "image:42". The part after the colon is matched
                // against _id in the external images table.
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split.length > 1 ? split[1] : docId});
            }
            // Document Uris from any other authority give null.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Ordinary content Uris, such as the one the gallery picker returns, are queried
            // directly for their _data column.
            return queryData(context, uri, null, null);
        }
        return null;
    }

    /**
     * Returns the _data column of the first row, or null when there is no row or the query fails.
     * A missing column makes getColumnIndexOrThrow throw, which the catch also turns into null.
     * The cursor is closed on every path.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Creates cache/upload on demand. mkdirs' result is not checked, so a failed create shows up
     * later as an open failure, and the caller then returns null.
     */
    private static File uploadDir(Context context) {
        File dir = new File(context.getCacheDir(), "upload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 压缩图片（长边缩到 MAX_SIDE 以内，JPEG）存到缓存目录，失败返回null */
    public static File compressFile(Context context, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixel memory.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int longSide = Math.max(opts.outWidth, opts.outHeight);
        // A file that cannot be decoded as an image leaves the dimensions non-positive, so the
        // method stops here.
        if (longSide <= 0) {
            return null;
        }
        int sample = 1;
        // The sample size stays a power of two and doubles only while the halved long side would
        // still be at least MAX_SIDE. For example, 4000 px gives sample 2 and a decoded long side
        // of about 2000. A 2000 px side gives sample 1, because 2000/2 = 1000 is below 1280.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options clear inJustDecodeBounds, so this pass decodes real pixels at the chosen
        // sample size.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        // The output is always JPEG, whatever the source format was.
        File out = new File(uploadDir(context), "compress_" + System.currentTimeMillis() + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
            os.flush();
            return out;
        } catch (Exception e) {
            return null;
        } finally {
            FileHelper.close(os);
            // The bitmap is used only to write the file, so its pixel memory is released here on
            // both success and failure.
            bitmap.recycle();
        }
    }

    /** 原样复制到缓存目录，失败返回null */
    public static File copyFile(Context context, String path) {
        if (path == null) {
            return null;
        }
        File src = new File(path);
        // isFile rejects both missing paths and directories.
        if (!src.isFile()) {
            return null;
        }
        // Keeps the original file name after the prefix and timestamp, for example
        // copy_<millis>_a.png.
        File out = new File(uploadDir(context), "copy_" + System.currentTimeMillis() + "_" + src.getName());
        InputStream in = null;
        OutputStream os = null;
        try {
            in = new FileInputStream(src);
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
            return out;
        } catch (Exception e) {
            return null;
        } finally {
            FileHelper.close(in);
            FileHelper.close(os);
        }
    }
}
