/*
 * Receives the test-device reply to DataCollector.requestTestDeviceInfo and posts a
 * TestDeviceCacheWriter to the SDK's thread to cache and apply it.
 */
package com.zeus.core.impl.testdevice;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

/*package*/ class TestDeviceRequestCallback implements RequestCallback {

    @Override
    public void onSuccess(String msg) {
        LogUtils.d(DataCollector.TAG, "[load test device info onSuccess] " + msg);
        ZeusSDK.getInstance().post(new TestDeviceCacheWriter(this, msg));
    }

    @Override
    public void onFailed(int code, String msg) {
        // Failure neither caches nor changes the flag, so any value loaded from cache stays in
        // effect.
        LogUtils.w(DataCollector.TAG, "[load test device info onFailed] code=" + code + ", msg=" + msg);
    }
}
