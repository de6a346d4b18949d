// Stand-in for the TradPlus SDK's com.tradplus.ads.mobileads.util.TestDeviceUtil; not the real SDK.
package com.tradplus.ads.mobileads.util;

/**
 * Whether the SDK runs in test-device mode (networks then log verbosely).
 */
public class TestDeviceUtil {
    private static final TestDeviceUtil INSTANCE = new TestDeviceUtil();
    private final boolean needTestDevice = Boolean.getBoolean("tradplus.testdevice");

    public static TestDeviceUtil getInstance() {
        return INSTANCE;
    }

    public boolean isNeedTestDevice() {
        return needTestDevice;
    }
}
