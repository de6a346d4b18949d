/*
 * Result values for a log call; OK is the only one.
 */
package com.zeus.core.impl.base;

public enum LogResult {
    OK
}
