/*
 * Thin static wrapper over android.util.Log with one method per level, so every module logs
 * through the same calls.
 */
package com.zeus.log.api;

import android.util.Log;

/**
 * Log output of the platform SDK: every message goes to the Android log under its tag.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
