/*
 * Reads the switch from ZeusCache, so it is on only when the cached text is "true", in any letter
 * case.
 */
package com.zeus.core.impl.common.debug.test;

import com.zeus.core.impl.cache.ZeusCache;

/**
 * Local switch for paying test prices on this device (cache key core_test_pay_switch); off unless
 * set on the device.
 */
public class TestPaySwitch {

    public static boolean isEnabled() {
        return ZeusCache.getInstance().getBoolean("core_test_pay_switch");
    }
}
