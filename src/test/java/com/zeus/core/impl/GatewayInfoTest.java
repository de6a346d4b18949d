/*
 * Checks three start-up lookups that go through the gateway: the city code, the test-device flag
 * and the publisher pages. Each part keeps static once-per-process state, and setUp resets it by
 * reflection so each test starts as if in a fresh process. waitFor alternates main-looper time
 * with short real sleeps, because the requests run on worker threads but may post their results to
 * the main thread.
 */
package com.zeus.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.location.LocationCityManager;
import com.zeus.core.impl.net.response.HttpRequests;
import com.zeus.core.impl.publisher.PublisherInfo;
import com.zeus.core.impl.testdevice.DataCollector;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the SDK loads from the gateway at start-up and after login: the player's city code, the
 * test-device flag and the publisher's policy pages.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayInfoTest {

    private Application app;
    private GatewayStub gateway;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        gateway = GatewayStub.startForThisJvm();
        ZeusConfig.init(app);
        ZeusCache.getInstance().init(app);
        ZeusSDK.getInstance().init(app);
        AuthListenerManager.getInstance().init(app);
        HttpRequests.init(app);
        // once-per-process state of the parts under test
        setStatic(DataCollector.class, "requested", false);
        setStatic(DataCollector.class, "testDevice", false);
        setStatic(PublisherInfo.class, "loaded", false);
        setStatic(PublisherInfo.class, "privacyPolicy", null);
        setStatic(PublisherInfo.class, "termsOfService", null);
        setStatic(PublisherInfo.class, "publisherName", null);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /**
     * Sets a static field by reflection. The names must match the fields declared in the target
     * class, or getDeclaredField throws.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Gives up after 20 s of wall-clock time. Each round advances the main looper by 50 ms and
     * then sleeps 10 ms so worker threads can progress.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void cityCodeIsFetchedAndKept() throws Exception {
        gateway.setCityCode("440300");
        LocationCityManager.refreshCityCode();
        // Waits on the cached value, since the getter checked next is expected to report the same
        // code.
        waitFor("city code", () -> "440300".equals(ZeusCache.getInstance().getString("core_location_city_code")));
        assertEquals("440300", LocationCityManager.getCityCode());
    }

    @Test
    public void testDeviceFlagComesFromTheGatewayAndTheCache() throws Exception {
        // The device's ANDROID_ID is set to the id registered with the gateway, which makes the
        // gateway answer that it is a test device. The flag is then cached as "1".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        gateway.addTestDevice("a1b2c3d4e5f60718");
        DataCollector.requestTestDeviceInfo();
        waitFor("test device flag", DataCollector::isTestDevice);
        assertEquals("1", ZeusCache.getInstance().getString("zeus_test_device_info"));

        // the next start reads the cached answer; a request is sent only once per process
        ZeusCache.getInstance().saveString("zeus_test_device_info", "0");
        // Overwriting the cache with "0" and reloading shows that the flag follows the cache, not
        // the earlier network answer.
        DataCollector.loadFromCache();
        waitFor("cached flag", () -> !DataCollector.isTestDevice());
        int sent = gateway.getRequestLog().size();
        DataCollector.requestTestDeviceInfo();
        // The request log stays the same size after 200 ms, and the flag stays false: the second
        // request call sent nothing.
        Thread.sleep(200);
        assertEquals(sent, gateway.getRequestLog().size());
        assertFalse(DataCollector.isTestDevice());
    }

    @Test
    public void publisherPagesComeFromTheGateway() throws Exception {
        // Before the publisher parameters are loaded, the URL points at a bundled asset. After
        // loading, it points at a page on the gateway's host.
        assertEquals("file:///android_asset/zeus_privacy_policy.html", ZeusSDK.getInstance().getPrivacyPolicyUrl());
        PublisherInfo.loadExtraParams(app);
        waitFor("publisher params", () -> ZeusSDK.getInstance().getPrivacyPolicyUrl().startsWith("https"));
        String privacy = ZeusSDK.getInstance().getPrivacyPolicyUrl();
        assertTrue(privacy, privacy.startsWith("https://" + gateway.getHost() + "/"));
    }
}
