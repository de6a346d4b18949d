/*
 * init records the start time and logs one summary line. stop logs the time elapsed since that
 * start and then resets it, so stop logs only once per init and logs nothing if init never ran.
 * elapsedRealtime keeps counting in deep sleep and is not affected by changes to the wall clock.
 */
package com.zeus.core.impl.stats;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.zeus.log.api.LogUtils;

/**
 * Logs the device's basic figures (model, system, screen, memory) at start-up and how long the
 * SDK ran when it stops.
 */
public class DeviceStatsCollector {

    static final String TAG = "com.zeus.core.impl.stats.DeviceStatsCollector";

    private static long startTime;

    public static void init(Context context) {
        startTime = SystemClock.elapsedRealtime();
        StringBuilder stats = new StringBuilder();
        stats.append("model=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL);
        stats.append(", sdk=").append(Build.VERSION.SDK_INT);
        // With a null Context, only the model and the SDK level are logged.
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            stats.append(", screen=").append(metrics.widthPixels).append('x').append(metrics.heightPixels);
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memoryInfo);
                // Dividing the byte count by 1024 twice gives whole megabytes, rounded down. For
                // example, 3 221 225 472 bytes gives 3072.
                stats.append(", memory=").append(memoryInfo.availMem / 1024 / 1024)
                        .append('/').append(memoryInfo.totalMem / 1024 / 1024).append("MB");
            }
        }
        LogUtils.d(TAG, "[device stats] " + stats);
    }

    public static void stop() {
        if (startTime > 0) {
            LogUtils.d(TAG, "[device stats] run time=" + (SystemClock.elapsedRealtime() - startTime) + "ms");
            // Resetting to 0 makes a second stop without a new init log nothing.
            startTime = 0;
        }
    }
}
