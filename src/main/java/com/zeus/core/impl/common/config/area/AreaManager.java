/*
 * Stores the test area in ZeusCache. Like any ZeusCache write, it is dropped before the cache is
 * initialised, and a null area removes the key.
 */
package com.zeus.core.impl.common.config.area;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

/**
 * Test area of this device, set with the reserved cd-key "Test_area_<area>" (cache key
 * core_test_area).
 */
public class AreaManager {

    static final String TAG = "com.zeus.core.impl.common.config.area.AreaManager";

    public static void setTestArea(String area) {
        LogUtils.d(TAG, "[set test area] " + area);
        ZeusCache.getInstance().saveString("core_test_area", area);
    }
}
