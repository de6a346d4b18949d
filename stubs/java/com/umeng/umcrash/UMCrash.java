// Stand-in for Umeng's crash reporter com.umeng.umcrash.UMCrash; not the real SDK. Custom errors are written to
// the log (nothing is uploaded).
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    private static final String TAG = "UMCrash";

    public static void generateCustomLog(Throwable e, String type) {
        Log.e(TAG, "custom error " + type, e);
    }

    public static void generateCustomLog(String title, String text) {
        Log.e(TAG, "custom error " + title + ": " + text);
    }
}
