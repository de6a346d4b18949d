/*
 * Two static read-throughs. The debug flag comes from ZeusSDK, while core test mode parses the
 * cached string, so it is false until the key holds "true" in any letter case.
 */
package com.zeus.core.impl.common.debug;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;

/**
 * Debug switches of the SDK: the debug build setting, and the core test mode that the reserved
 * cd-key "test_mode" turns on for this device (cache key core_test_mode).
 */
public class DebugSettings {

    public static boolean isDebugMode() {
        return ZeusSDK.getInstance().isDebugMode();
    }

    public static boolean isCoreTestMode() {
        return ZeusCache.getInstance().getBoolean("core_test_mode");
    }
}
