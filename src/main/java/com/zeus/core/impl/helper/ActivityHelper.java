/*
 * Holds static hooks for the game activity's start-up steps; the one shown here only logs the end
 * of the real-name step.
 */
package com.zeus.core.impl.helper;

import android.app.Activity;

import com.zeus.log.api.LogUtils;

/**
 * Steps of the game activity's start-up flow (login, real-name gate, update check).
 */
public class ActivityHelper {

    static final String TAG = "com.zeus.core.impl.helper.ActivityHelper";

    /**
     * End of the real-name gate after login; the update check has been started just before.
     */
    public static void onRealNameFinished(Activity activity) {
        // Only logs; the activity appears through its toString.
        LogUtils.d(TAG, "[real name finished] " + activity);
    }
}
