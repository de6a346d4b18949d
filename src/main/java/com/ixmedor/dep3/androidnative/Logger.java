/*
 * Wraps Android logging under one fixed tag, formatting each message with String.format under
 * Locale.US so numbers look the same whatever the device locale.
 */
package com.ixmedor.dep3.androidnative;

import android.util.Log;

import java.util.Locale;

public class Logger {
    private static final String TAG = "COMMON";

    public void debug(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }

    public void error(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }

    public void warn(String format, Object... args) {
        Log.w(TAG, String.format(Locale.US, format, args));
    }

}
