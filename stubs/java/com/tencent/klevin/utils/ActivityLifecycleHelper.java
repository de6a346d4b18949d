// Stand-in for the Klevin SDK's com.tencent.klevin.utils.ActivityLifecycleHelper; not the real SDK.
package com.tencent.klevin.utils;

/**
 * Counts the SDK's own screens that are alive.
 */
public class ActivityLifecycleHelper {
    private static int created;

    public static synchronized void onActivityCreated() {
        created++;
    }

    public static synchronized void onActivityDestroyed() {
        if (created > 0) {
            created--;
        }
    }
}
