/*
 * Constants for the SD-card folders that hold voice files and cached images, plus the size and
 * count limits for automatic cache cleanup.
 */
package com.zenvivik.ylb.common;

public class SetupInfo {
	// SD卡下的语音存储路径
	public static final String SDCARD_VOICE_FOLDER = "/jrj/ylb/voices";

	// SDCARD下图片缓存路径
	public static final String SDCARD_CACHE_IMAGE_FOLDER = "/jrj/ylb/cache/image";

	// 自动清理缓存的空间尺寸
	public static final long AUTO_CLEAN_CASHE_SIZE = 10 * 1024 * 1024;

	// 自动清理缓存的数量
	public static final long AUTO_CLEAN_CASHE_NUM = 400;
}
