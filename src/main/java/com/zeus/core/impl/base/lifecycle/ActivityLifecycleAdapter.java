/*
 * Base class with empty bodies from onStart to onDestroy, so a listener writes only the hooks it
 * needs.
 */
package com.zeus.core.impl.base.lifecycle;

/**
 * Listener of the game activity's lifecycle, registered with ActivityLifecycleManager. Every
 * callback does nothing unless a subclass overrides it.
 */
public class ActivityLifecycleAdapter {

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
