/*
 * Runnable posted by DataCollector.loadFromCache that reads the cached test-device value and
 * passes it, possibly null, to DataCollector.onInfoLoaded.
 */
package com.zeus.core.impl.testdevice;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

/*package*/ class TestDeviceCacheReader implements Runnable {

    @Override
    public void run() {
        String isDev = ZeusCache.getInstance().getString("zeus_test_device_info");
        LogUtils.d(DataCollector.TAG, "[load test device info from cache] " + isDev);
        DataCollector.onInfoLoaded(isDev);
    }
}
