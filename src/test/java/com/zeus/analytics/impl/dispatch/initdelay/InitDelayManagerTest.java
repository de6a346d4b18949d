package com.zeus.analytics.impl.dispatch.initdelay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zeus.analytics.impl.ifc.entity.InitDelayConfig;
import com.zeus.core.impl.cache.ZeusCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The init-delay config check and the sampling draw.
 */
@RunWith(RobolectricTestRunner.class)
public class InitDelayManagerTest {

    @Before
    public void setUp() {
        ZeusCache.getInstance().init(RuntimeEnvironment.getApplication());
        InitDelayManager.config = null;
    }

    @After
    public void tearDown() {
        InitDelayManager.config = null;
        ZeusCache.getInstance().destroy();
    }

    @Test
    public void configNeedsAnEventIdAndARateFrom0To100() {
        InitDelayConfig config = InitDelayManager.parseConfig("{\"eventId\":\"enter_game\",\"rate\":30}");
        assertEquals("enter_game", config.getEventId());
        assertEquals(30, config.getRate());
        assertNull(InitDelayManager.parseConfig("{\"eventId\":\"enter_game\",\"rate\":101}"));
        assertNull(InitDelayManager.parseConfig("{\"eventId\":\"\",\"rate\":30}"));
        assertNull(InitDelayManager.parseConfig("{\"rate\":30}"));
    }

    @Test
    public void fullRateAlwaysPassesForItsEventOnly() {
        InitDelayManager.config = InitDelayManager.parseConfig("{\"eventId\":\"enter_game\",\"rate\":100}");
        assertTrue(InitDelayManager.isDelayInitEvent("enter_game"));
        assertFalse(InitDelayManager.isDelayInitEvent("other"));
    }

    @Test
    public void aFailedDrawExcludesTheDeviceForGood() {
        InitDelayManager.config = InitDelayManager.parseConfig("{\"eventId\":\"enter_game\",\"rate\":0}");
        assertFalse(InitDelayManager.isDelayInitEvent("enter_game"));
        InitDelayManager.config = InitDelayManager.parseConfig("{\"eventId\":\"enter_game\",\"rate\":100}");
        assertFalse(InitDelayManager.isDelayInitEvent("enter_game"));
    }

    @Test
    public void savedInitStateTurnsTheFeatureOff() {
        InitDelayManager.config = InitDelayManager.parseConfig("{\"eventId\":\"enter_game\",\"rate\":100}");
        assertTrue(InitDelayManager.isDelayInitAvailable());
        InitDelayManager.saveInitState(true);
        assertFalse(InitDelayManager.isDelayInitAvailable());
        assertFalse(InitDelayManager.isDelayInitEvent("enter_game"));
    }
}
