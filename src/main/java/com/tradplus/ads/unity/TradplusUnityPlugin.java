/*
 * Gives plug-in code the current Unity activity and a way to post work to its UI thread that logs
 * exceptions instead of throwing them.
 */
package com.tradplus.ads.unity;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Main class of the TradPlus Unity plug-in: the current Unity activity and safe posting to its
 * UI thread.
 */
public class TradplusUnityPlugin {
    private static final String TAG = "TradplusUnityPlugin";

    public static Activity getActivity() {
        // Returns the field as it stands, which may be null.
        return UnityPlayer.currentActivity;
    }

    /**
     * Runs the task on the activity's UI thread; an exception in it is logged, not thrown into
     * the UI loop.
     */
    public static void runSafelyOnUiThread(final Runnable runnable) {
        Activity activity = getActivity();
        if (activity == null) {
            Log.e(TAG, "runSafelyOnUiThread: no activity");
            // With no activity the task is dropped, not queued for later.
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    // Only Exception is caught; an Error still propagates.
                    Log.e(TAG, "runSafelyOnUiThread: ", e);
                }
            }
        });
    }
}
