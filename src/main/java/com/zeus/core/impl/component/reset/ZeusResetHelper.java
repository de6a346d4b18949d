/*
 * Exposes one static call that empties the shared ActivityLifecycleManager singleton. It holds no
 * state of its own.
 */
package com.zeus.core.impl.component.reset;

import com.zeus.core.impl.ActivityLifecycleManager;

/**
 * Drops the SDK's activity listeners when the SDK is torn down, so the activities finished during
 * the exit no longer reach them.
 */
public class ZeusResetHelper {

    public static void reset() {
        ActivityLifecycleManager.getInstance().clear();
    }
}
