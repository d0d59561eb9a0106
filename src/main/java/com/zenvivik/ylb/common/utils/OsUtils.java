/*
 * Looks up a process name for a pid, first among the running processes that ActivityManager lists
 * and then by reading /proc/<pid>/cmdline.
 */
package com.zenvivik.ylb.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class OsUtils {
    /** 根据pid取进程名，取不到返回null */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // The list may be null, or may not contain the pid; both cases fall through to the
            // /proc read.
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (line != null) {
                // trim removes all characters up to U+0020, which includes the NUL bytes that
                // separate and end the cmdline arguments.
                return line.trim();
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on every return path. reader is still null here when the file could not be
            // opened.
            FileHelper.close(reader);
        }
        // Reached when neither source produced a name, including when the cmdline file is empty.
        return null;
    }
}
