/*
 * Runnable that caches the server's test-device reply in ZeusCache, then applies it through
 * DataCollector.onInfoLoaded.
 */
package com.zeus.core.impl.testdevice;

import android.text.TextUtils;

import com.zeus.core.impl.cache.ZeusCache;

/*package*/ class TestDeviceCacheWriter implements Runnable {

    final TestDeviceRequestCallback owner;
    final String info;

    TestDeviceCacheWriter(TestDeviceRequestCallback owner, String info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // An empty reply is cached as "0", which also reads back as not a test device.
        ZeusCache.getInstance().saveString("zeus_test_device_info", TextUtils.isEmpty(info) ? "0" : info);
        //通知调用
        DataCollector.onInfoLoaded(info);
    }
}
