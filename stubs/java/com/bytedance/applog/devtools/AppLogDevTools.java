// Stand-in for ByteDance AppLog's debug panel com.bytedance.applog.devtools.AppLogDevTools; not the real SDK. There
// is no panel; it keeps and logs whether the floating button is wanted.
package com.bytedance.applog.devtools;

import android.util.Log;

public class AppLogDevTools {
    private static boolean floatingButtonVisible;

    public static void setFloatingButtonVisible(boolean visible) {
        floatingButtonVisible = visible;
        Log.d("AppLogDevTools", "floating button visible=" + floatingButtonVisible);
    }
}
