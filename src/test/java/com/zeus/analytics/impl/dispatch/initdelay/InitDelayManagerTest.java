/*
 * Tests the delayed third-party init: loading the server's event and rate config, the sampling
 * draw, the cache that keeps the config across starts, and the one-time upload of the init state.
 * The static config and its loaded flag are reset before and after each test, so every test starts
 * unloaded. Uploads are checked by reading the gateway's request log for the upload path. The
 * worker and the main looper are driven by hand until each background step lands.
 */
package com.zeus.analytics.impl.dispatch.initdelay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The delayed third-party init: the server's {eventId, rate} config, the sampling draw and the
 * one-time upload of the init state.
 */
@RunWith(RobolectricTestRunner.class)
public class InitDelayManagerTest {

    private GatewayStub gateway;

    @Before
    public void setUp() throws InterruptedException {
        drainWorker(); // the app start's cache load
        InitDelayManager.config = null;
        InitDelayManager.configLoaded = false;
    }

    @After
    public void tearDown() throws InterruptedException {
        drainWorker();
        InitDelayManager.config = null;
        InitDelayManager.configLoaded = false;
        if (gateway != null) {
            gateway.stop();
        }
    }

    /**
     * A single round: it returns once everything already posted to the worker has run.
     */
    private static void drainWorker() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        ZeusSDK.getInstance().post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    /**
     * Each matching log entry contains the request body, which the test searches for JSON fields.
     */
    private List<String> uploads() {
        return gateway.getRequestLog().stream().filter(r -> r.contains("/zeus/initdelay/upload"))
                .collect(Collectors.toList());
    }

    @Test
    public void serverConfigSamplesItsEventAndUploadsTheInitOnce() throws Exception {
        gateway = GatewayStub.startForThisJvm();
        // A rate of 100 makes the sampling draw select the device.
        gateway.setInitDelayConfig("enter_game", 100);
        InitDelayManager.loadConfigFromServer();
        // Up to 200 rounds of idling plus a 20 ms sleep, about 4 s of real time, for the config to
        // load.
        for (int i = 0; i < 200 && InitDelayManager.config == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("enter_game", InitDelayManager.getConfig().getEventId());
        // Only the configured event id counts as the delay event.
        assertFalse(InitDelayManager.isDelayInitEvent("other"));
        assertTrue(InitDelayManager.isDelayInitEvent("enter_game"));

        // the config is kept for the next start
        InitDelayManager.config = null;
        // The config was nulled first, so the rate read back here can only come from the cache.
        InitDelayManager.loadConfigFromCache();
        drainWorker();
        assertEquals(100, InitDelayManager.getConfig().getRate());

        InitDelayManager.scheduleUploadTrue("sdk-app", "sdk-key");
        // Waits for the cache flag that the upload sets once it is done.
        for (int i = 0; i < 200 && !ZeusCache.getInstance().getBoolean("zeus_delay_info_upload_cache_true"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, uploads().size());
        String body = uploads().get(0);
        // The body carries the event id, the rate as initRate, the SDK app id and sdkInit set to
        // true.
        assertTrue(body, body.contains("\"eventId\":\"enter_game\"") && body.contains("\"initRate\":100")
                && body.contains("\"sdkAppId\":\"sdk-app\"") && body.contains("\"sdkInit\":true"));
        // once the init ran the feature is off, and the upload is not sent again
        assertFalse(InitDelayManager.isDelayInitAvailable());
        assertFalse(InitDelayManager.isDelayInitEvent("enter_game"));
        // A second call finds the flag set and sends nothing, so the count stays at 1.
        InitDelayManager.scheduleUploadTrue("sdk-app", "sdk-key");
        drainWorker();
        assertEquals(1, uploads().size());
    }

    @Test
    public void configNeedsAnEventIdAndARateFrom0To100() {
        assertEquals(30, InitDelayManager.parseConfig("{\"eventId\":\"enter_game\",\"rate\":30}").getRate());
        // 101 is outside the range 0 to 100, and an empty or missing eventId also yields null.
        assertNull(InitDelayManager.parseConfig("{\"eventId\":\"enter_game\",\"rate\":101}"));
        assertNull(InitDelayManager.parseConfig("{\"eventId\":\"\",\"rate\":30}"));
        assertNull(InitDelayManager.parseConfig("{\"rate\":30}"));
    }

    @Test
    public void aFailedDrawExcludesTheDeviceForGood() {
        // With rate 0 the draw fails; the next line shows that a later rate of 100 does not bring
        // the device back.
        InitDelayManager.config = InitDelayManager.parseConfig("{\"eventId\":\"enter_game\",\"rate\":0}");
        assertFalse(InitDelayManager.isDelayInitEvent("enter_game"));
        InitDelayManager.config = InitDelayManager.parseConfig("{\"eventId\":\"enter_game\",\"rate\":100}");
        assertFalse(InitDelayManager.isDelayInitEvent("enter_game"));
    }
}
