/*
 * Reports whether external storage is mounted read-write, based on Environment's state string.
 */
package com.zenvivik.ylb.common.utils;

import android.os.Environment;

public class FileUtils {
    /** 外部存储（SD卡）是否已挂载可读写 */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
