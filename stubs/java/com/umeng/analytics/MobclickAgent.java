// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent; not the real SDK. It keeps the settings it is
// given (nothing is sent anywhere).
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO,
        MANUAL
    }

    static boolean catchUncaughtExceptions = true;
    static PageMode pageMode = PageMode.AUTO;
    static long sessionContinueMillis = 30000L;

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
        Log.d(TAG, "catchUncaughtExceptions=" + enabled);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        Log.d(TAG, "pageCollectionMode=" + mode);
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
        Log.d(TAG, "sessionContinueMillis=" + millis);
    }
}
