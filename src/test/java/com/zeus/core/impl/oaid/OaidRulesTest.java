package com.zeus.core.impl.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zeus.oaid.OaidHelper;
import com.zeus.oaid.OnOaidCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OaidRulesTest {

    @Test
    public void placeholderValuesAreInvalid() {
        assertFalse(OaidManager.isValidOaid(null));
        assertFalse(OaidManager.isValidOaid(""));
        assertFalse(OaidManager.isValidOaid("00000000000000000000000000000000"));
        assertFalse(OaidManager.isValidOaid("00000000-0000-0000-0000-000000000000"));
        assertFalse(OaidManager.isValidOaid("unknown"));
        assertFalse(OaidManager.isValidOaid("NULL"));
        // one repeated character once '-', '_' and spaces are gone
        assertFalse(OaidManager.isValidOaid("aaaa-aaaa"));
        assertFalse(OaidManager.isValidOaid("1_1 1"));
        // nothing left at all
        assertFalse(OaidManager.isValidOaid("--"));
        assertFalse(OaidManager.isValidOaid(" _ "));
    }

    @Test
    public void realValuesAreValid() {
        assertTrue(OaidManager.isValidOaid("a1b2c3d4-0000-1111-2222-333344445555"));
        assertTrue(OaidManager.isValidOaid("ab"));
    }

    @Test
    public void unsupportedDeviceFailsOnceAndAtOnce() {
        final List<String> results = new ArrayList<>();
        new OaidHelper().getOaid(RuntimeEnvironment.getApplication(), new OnOaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                results.add("success " + oaid);
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("failed " + code);
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(1, results.size());
        assertEquals("failed -2", results.get(0));
    }

    @Test
    public void missingContextFails() {
        final List<Integer> codes = new ArrayList<>();
        new OaidHelper().getOaid(null, new OnOaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                codes.add(0);
            }

            @Override
            public void onFailed(int code, String msg) {
                codes.add(code);
            }
        });
        assertEquals(1, codes.size());
        assertEquals(-1, (int) codes.get(0));
    }
}
