/*
 * Kinds of log entry: the application entry and the pay-platform entry.
 */
package com.zeus.core.impl.base;

public enum LogType {
    ZEUS_APPLICATION,
    PAY_PLAT
}
