/*
 * Thin wrapper over LogUtils: log writes at debug level, info at info level and error at error
 * level.
 */
package com.prirara.pay.log;

import com.zeus.log.api.LogUtils;

/**
 * Log output of the pay SDK, through the platform's log.
 */
public class Logger {

    public static void log(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable throwable) {
        // Only the throwable's toString is appended, not its stack trace; e.g. load and
        // IOException(x) give load: java.io.IOException: x.
        LogUtils.i(tag, msg + ": " + throwable);
    }

    public static void error(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
