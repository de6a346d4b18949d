/*
 * Checks which cached OAID OaidManager.init takes over as the device OAID returned by
 * ZeusSDK.getOID. setUp resets OaidManager's static fields so every test starts without an OAID.
 * startWithCached writes the cache entry, runs init and lets one second of main-looper work run
 * before reading the result.
 */
package com.zeus.core.impl.oaid;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

/**
 * OaidManager.init (start-up after consent) takes a valid cached OAID as the device's OAID, which
 * ZeusSDK hands out; placeholder values in the cache are not taken, and nothing is read before consent.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidRulesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ZeusCache.getInstance().init(app);
        ZeusSDK.getInstance().init(app);
        // These fields are static and outlive a single test, so they are cleared by hand.
        OaidManager.oaid = null;
        OaidManager.oaidNotified = false;
        OaidManager.setSdkEnabled(true);
    }

    private String startWithCached(String cached) {
        ZeusCache.getInstance().saveString("zeus_oaid", cached);
        OaidManager.init(app);
        // Runs whatever init queued on the main looper within one second, so getOID is read after
        // that work has finished.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return ZeusSDK.getInstance().getOID();
    }

    @Test
    public void cachedOaidIsUsedOnlyWhenValidAndAfterConsent() {
        PrivacyPolicyManager.setAgreed(false);
        // Without consent, even a well-formed cached value yields an empty OAID.
        assertEquals("", startWithCached("a1b2c3d4-0000-1111-2222-333344445555"));

        PrivacyPolicyManager.setAgreed(true);
        for (String placeholder : new String[]{"00000000-0000-0000-0000-000000000000",
                "00000000000000000000000000000000", "unknown", "NULL", "aaaa-aaaa", "1_1 1"}) {
            // Each placeholder form in the cache is rejected and leaves the OAID empty.
            assertEquals(placeholder, "", startWithCached(placeholder));
        }
        assertEquals("a1b2c3d4-0000-1111-2222-333344445555",
                startWithCached("a1b2c3d4-0000-1111-2222-333344445555"));
    }
}
