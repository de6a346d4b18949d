/*
 * Single registry of lifecycle listeners for the game activity. Registration and clearing are
 * synchronized on the manager. Each dispatch takes a copy under the lock and then calls the
 * listeners outside it.
 */
package com.zeus.core.impl;

import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the SDK parts that follow the game activity's lifecycle. ZeusPlatform.Lifecycle forwards
 * the game activity's callbacks here, and each one is passed on to every listener in the order
 * they were added.
 */
public class ActivityLifecycleManager {

    private static final ActivityLifecycleManager instance = new ActivityLifecycleManager();

    /**
     * Insertion order is the dispatch order, and each listener appears at most once.
     */
    private final List<ActivityLifecycleAdapter> listeners = new ArrayList<>();

    public static ActivityLifecycleManager getInstance() {
        return instance;
    }

    public synchronized void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        // A null listener or one already present is ignored, so registering twice does not double
        // the callbacks.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * After clear, no callbacks reach anyone until listeners are added again.
     */
    public synchronized void clear() {
        listeners.clear();
    }

    /**
     * A copy is walked, so a listener may add another one while it is called.
     */
    private synchronized List<ActivityLifecycleAdapter> snapshot() {
        return new ArrayList<>(listeners);
    }

    public void onStart() {
        // Listeners run without the lock held, so one that adds or clears listeners does not
        // block. An addition only takes effect from the next callback.
        for (ActivityLifecycleAdapter listener : snapshot()) {
            listener.onStart();
        }
    }

    public void onRestart() {
        for (ActivityLifecycleAdapter listener : snapshot()) {
            listener.onRestart();
        }
    }

    public void onResume() {
        for (ActivityLifecycleAdapter listener : snapshot()) {
            listener.onResume();
        }
    }

    public void onPause() {
        for (ActivityLifecycleAdapter listener : snapshot()) {
            listener.onPause();
        }
    }

    public void onStop() {
        for (ActivityLifecycleAdapter listener : snapshot()) {
            listener.onStop();
        }
    }

    public void onDestroy() {
        for (ActivityLifecycleAdapter listener : snapshot()) {
            listener.onDestroy();
        }
    }
}
