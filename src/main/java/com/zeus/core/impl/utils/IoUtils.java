/*
 * Closes a stream or other resource without throwing, for use in finally blocks.
 */
package com.zeus.core.impl.utils;

import java.io.Closeable;

public class IoUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any exception from close is dropped; null is ignored.
                closeable.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
