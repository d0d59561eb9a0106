/*
 * Public mutable fields filled with defaults by the constructor: a square crop scaled to 300 by
 * 300 pixels, JPEG output written to the uri from CropHelper.buildUri, and no bitmap in the
 * result. Because the fields stay public, any holder of the object can override a default.
 */
package com.zenvivik.ylb.utils.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 裁剪参数：CropHelper 把这些值放进系统裁剪 intent 的 extra 里。
 * uri 是拍照和裁剪结果的保存位置（缓存目录下的 crop_cache_file.jpg），src 是要裁剪的原图。
 */
public class CropParams {

    public static final String CROP_TYPE = "image/*";
    /**
     * An enum's toString gives its constant name, so this is "JPEG".
     */
    public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();

    public static final int DEFAULT_ASPECT = 1;
    public static final int DEFAULT_OUTPUT = 300;

    public Uri uri;
    public Uri src;

    public String type;
    public String outputFormat;
    public String crop;

    public boolean scale;
    public boolean returnData;
    public boolean noFaceDetection;
    public boolean scaleUpIfNeeded;

    public int aspectX;
    public int aspectY;

    public int outputX;
    public int outputY;

    public CropParams(Context context) {
        uri = CropHelper.buildUri(context);
        // 拍照前还没有原图，src 先指向保存位置，选图或拍照后由 CropHelper 改写
        src = uri;
        type = CROP_TYPE;
        outputFormat = OUTPUT_FORMAT;
        crop = "true";
        scale = true;
        // 结果写到 uri，不经 intent 回传位图，避免大图超出 Binder 限制
        returnData = false;
        noFaceDetection = true;
        scaleUpIfNeeded = true;
        aspectX = DEFAULT_ASPECT;
        aspectY = DEFAULT_ASPECT;
        outputX = DEFAULT_OUTPUT;
        outputY = DEFAULT_OUTPUT;
    }
}
