/*
 * Keeps an in-memory list of start-up records and writes each one to the debug log with its
 * running count.
 */
package com.zeus.core.impl;

import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.LogType;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the start-up steps of the SDK parts (application, pay platform ...) with their result,
 * so the order in which they came up can be followed in the log.
 */
public class DebugLogManager {

    static final String TAG = "com.zeus.core.impl.DebugLogManager";

    private static final List<String> records = new ArrayList<>();

    public static synchronized void log(LogType type, LogResult result, String msg) {
        // A record reads [type] result msg, built from each value's toString. The log line adds
        // the count, for example (3) for the third record.
        String record = "[" + type + "] " + result + " " + msg;
        records.add(record);
        LogUtils.d(TAG, record + " (" + records.size() + ")");
    }

    /**
     * Records pile up until this is called.
     */
    public static synchronized void destroy() {
        records.clear();
    }
}
