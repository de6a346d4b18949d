/*
 * Writes each failure description as one warning line under this class's tag; nothing is stored or
 * sent anywhere.
 */
package com.zeus.core.impl.record;

import com.zeus.log.api.LogUtils;

/**
 * Records failed gateway requests in the log.
 */
public class ErrorRecorder {

    private static final String TAG = "com.zeus.core.impl.record.ErrorRecorder";

    public static void record(String error) {
        LogUtils.w(TAG, "[request error] " + error);
    }
}
