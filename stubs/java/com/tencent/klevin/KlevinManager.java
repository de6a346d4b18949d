// Stand-in for the Klevin ad SDK's com.tencent.klevin.KlevinManager; not the real SDK.
package com.tencent.klevin;

import android.util.Log;

public class KlevinManager {
    private static final String TAG = "KlevinManager";

    /**
     * Logs an exception the SDK caught (the real SDK sends it to its crash report).
     */
    public static void reportException(Throwable throwable) {
        Log.e(TAG, "reportException", throwable);
    }
}
