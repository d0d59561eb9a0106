/*
 * Builds Universal-Image-Loader display options from one shared base. Both variants cache in
 * memory and on disk, follow EXIF orientation and scale exactly to the target. The second variant
 * adds one placeholder drawable used for loading, an empty Uri and failure.
 */
package com.zenvivik.ylb.module.img.imgloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Universal-Image-Loader 通用显示参数：内存和磁盘缓存，加载中、地址为空、失败时显示占位图
 */
public class ImageLoaderOptions {

    /**
     * 不带占位图
     */
    public static DisplayImageOptions getCommonOptions() {
        return baseBuilder().build();
    }

    /**
     * 加载中、地址为空和加载失败都显示 defaultResId
     */
    public static DisplayImageOptions getCommonOptions(int defaultResId) {
        return baseBuilder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .build();
    }

    private static DisplayImageOptions.Builder baseBuilder() {
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, so transparent images show
        // without their transparency.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
