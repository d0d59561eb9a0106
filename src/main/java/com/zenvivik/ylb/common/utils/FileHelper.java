/*
 * Closes streams while ignoring close errors, and computes a file's MD5 by reading it through
 * Md5Util and closing the stream itself.
 */
package com.zenvivik.ylb.common.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileHelper {
    /** 安静地关闭流 */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** 文件的MD5（32位小写十六进制），文件不存在或读取失败返回null */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return Md5Util.makeMd5Sum(in);
        } catch (IOException e) {
            return null;
        } finally {
            // Md5Util leaves the stream open for its caller, so it is closed here on every path,
            // including a failed read.
            close(in);
        }
    }
}
