/*
 * Wraps android.util.Log under one tag, gating debug output on a process-wide flag.
 */
package com.zenratra.antiaddiction.d;

import android.util.Log;

/**
 * The anti-addiction SDK's log: debug lines only when debug is on, errors always.
 */
public class LogUtils {
    private static final String TAG = "YFAntiaddiction";
    /**
     * volatile so a setDebug call on one thread is seen by logging on every other thread.
     */
    private static volatile boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
