/*
 * Static registry of activity state, fed by ActivityLifecycleListener once
 * registerLifecycleCallbacks is called on the Application. It holds weak references to live
 * activities for finishAllActivities and a string set of resumed activities for
 * hasResumedActivity. It also keeps the hash of the last resumed activity, which
 * isCurrentActivityResumed compares with ZeusPlatform's current activity.
 */
package com.zeus.core.impl.lifecycle;

import android.app.Activity;
import android.app.Application;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityTracker {

    static final String logTag = "com.zeus.core.impl.a.a.c";
    static int resumedActivityHash;
    static Map<String, String> resumedActivities = new HashMap<>();
    /**
     * Weak values let an activity be collected even while its entry remains; get() then returns
     * null and the entry is skipped.
     */
    static Map<Integer, WeakReference<Activity>> activityRefs = new HashMap<>();

    public static void registerLifecycleCallbacks(Application context) {
        context.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }

    public static void finishAllActivities() {
        if(activityRefs.size() > 0) {
            try {
                LogUtils.d(logTag, "[exitApp] " + activityRefs.size());
                Iterator<Map.Entry<Integer, WeakReference<Activity>>> iterator = activityRefs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, WeakReference<Activity>> ref = iterator.next();
                    WeakReference<Activity> value = ref.getValue();
                    if (value != null) {
                        Activity activity = value.get();
                        // Only activities that are still alive and not already finishing get
                        // finish(). Every entry is removed whatever its state, so the map ends
                        // empty unless an exception stops the loop.
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                    iterator.remove();
                }
            }catch (Exception ex){
                // ignore
            }
        }
    }

    public static boolean hasResumedActivity() {
        return resumedActivities.size() > 0;
    }

    public static boolean isCurrentActivityResumed() {
        // Compares hash codes only. The result stays true after the activity pauses or stops,
        // because only a later resume changes resumedActivityHash.
        return ZeusPlatform.getInstance().getActivity() != null &&
                ZeusPlatform.getInstance().getActivity().hashCode() == resumedActivityHash;

    }
}
