/*
 * Runnable posted five seconds after an activity stops; when it runs, it asks ActivityTracker
 * whether any activity is resumed.
 */
package com.zeus.core.impl.lifecycle;

class ActivityIdleCheckTask implements Runnable {

    final ActivityLifecycleListener callbacks;

    ActivityIdleCheckTask(ActivityLifecycleListener callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        ActivityTracker.hasResumedActivity();
    }

}
