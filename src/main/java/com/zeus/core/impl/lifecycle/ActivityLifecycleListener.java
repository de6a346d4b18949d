/*
 * Application-wide activity callbacks that keep ActivityTracker's static state current. Created
 * activities enter the weak-reference map keyed by hash code. Resumes record the activity's hash
 * and its toString key, and stops and destroys remove that key. Each stop also posts an
 * ActivityIdleCheckTask to the main thread with a 5000 ms delay. The remaining callbacks only log.
 */
package com.zeus.core.impl.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.d(ActivityTracker.logTag, "[onActivityCreated] " + activity);
        // An existing entry with the same hash code is kept rather than replaced.
        if(!ActivityTracker.activityRefs.containsKey(activity.hashCode())){
            ActivityTracker.activityRefs.put(activity.hashCode(), new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.d(ActivityTracker.logTag, "[onActivityDestroyed] " + activity);
        ActivityTracker.resumedActivities.remove(activity.toString());
        ActivityTracker.activityRefs.remove(activity.hashCode());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.d(ActivityTracker.logTag, "[onActivityPaused] " + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.d(ActivityTracker.logTag, "[onActivityResumed] " + activity);
        ActivityTracker.resumedActivityHash = activity.hashCode();
        // toString serves as both key and value, so the map works as a set of resumed activities.
        ActivityTracker.resumedActivities.put(activity.toString(), activity.toString());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.d(ActivityTracker.logTag, "[onActivitySaveInstanceState] " + activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.d(ActivityTracker.logTag, "[onActivityStarted] " + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.d(ActivityTracker.logTag, "[onActivityStopped] " + activity);
        ActivityTracker.resumedActivities.remove(activity.toString());
        ZeusSDK.getInstance().runOnMainThread(new ActivityIdleCheckTask(this), 5000);
    }
}
