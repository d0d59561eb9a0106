/*
 * Static wrappers over android.util.Log for the verbose, debug, info, warn and error levels, each
 * with and without a Throwable. Tag and message pass through String.valueOf, so null arguments
 * reach Log as the text null.
 */
package com.zenvivik.ylb.common.log;

import android.util.Log;

public class Logger {

    public static void verbose(String tag, String msg) {
        Log.v(String.valueOf(tag), String.valueOf(msg));
    }

    public static void verbose(String tag, String msg, Throwable e) {
        Log.v(String.valueOf(tag), String.valueOf(msg), e);
    }

    public static void debug(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable e) {
        Log.d(String.valueOf(tag), String.valueOf(msg), e);
    }

    public static void info(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable e) {
        Log.i(String.valueOf(tag), String.valueOf(msg), e);
    }

    public static void warn(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable e) {
        Log.w(String.valueOf(tag), String.valueOf(msg), e);
    }

    /**
     * LogUpdate sends all its trace output through this level, its success messages included.
     */
    public static void error(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    /**
     * Forwards the Throwable, so Log prints its stack trace after the message.
     */
    public static void error(String tag, String msg, Throwable e) {
        Log.e(String.valueOf(tag), String.valueOf(msg), e);
    }
}
