/*
 * Makes the same external storage check as FileUtils.isSdCardMounted, comparing the state with
 * MEDIA_MOUNTED.
 */
package com.zenvivik.ylb.common.utils;

import android.os.Environment;

public class MFileUtils {
    /** 外部存储（SD卡）是否已挂载可用 */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
