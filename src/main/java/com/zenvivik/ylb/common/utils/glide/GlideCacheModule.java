/*
 * Configures Glide's disk cache and how it loads network URLs. applyOptions caches in external
 * storage only when both storage permissions are granted and storage is mounted, and otherwise
 * uses the app's internal cache, with both capped at DISK_CACHE_SIZE. registerComponents hands
 * GlideUrl-to-InputStream loads to GlideOkHttpUrlLoader.Factory.
 */
package com.zenvivik.ylb.common.utils.glide;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class GlideCacheModule implements GlideModule{

	/**
	 * 1024*1024*200 = 209,715,200 bytes (200 MiB), which fits in an int.
	 */
	public static final int DISK_CACHE_SIZE = 1024*1024*200;
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// use external cache only when storage permissions are granted and storage is mounted
		boolean checkSelfPermissionRead = ActivityCompat.checkSelfPermission(context,
	                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		boolean checkSelfPermissionWrite = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		// Any other storage state, for example read-only media, or a missing permission falls
		// through to the internal cache.
		if (checkSelfPermissionRead  && checkSelfPermissionWrite && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, DISK_CACHE_SIZE));
		} else {
			builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DISK_CACHE_SIZE));
		}
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		// Registers this factory for the GlideUrl to InputStream pair, so network images load
		// through its loaders.
		glide.register(GlideUrl.class, InputStream.class, new GlideOkHttpUrlLoader.Factory());
	}

}
