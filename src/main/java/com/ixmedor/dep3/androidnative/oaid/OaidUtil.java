/*
 * Turns the asynchronous OaidHelper callback into a blocking call. A one-count latch is released
 * by either the success or the failure callback, and the caller waits on it with a time limit. The
 * result map is guarded by its own lock because the callback may run on another thread, even after
 * the wait has timed out.
 */
package com.ixmedor.dep3.androidnative.oaid;

import android.app.Activity;

import com.ixmedor.dep3.androidnative.Logger;
import com.zeus.oaid.OaidHelper;
import com.zeus.oaid.OnOaidCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the device's OAID through the platform's OaidHelper. Blocks the calling (background)
 * thread until the answer, at most WAIT_SECONDS.
 */
public class OaidUtil {
    private static final long WAIT_SECONDS = 5;

    /**
     * A map with key "oaid" when one was read, else an empty map.
     */
    public static Map<String, String> getOaidParameters(Activity activity, final Logger logger) {
        final Map<String, String> result = new HashMap<>();
        final CountDownLatch latch = new CountDownLatch(1);
        new OaidHelper().getOaid(activity, new OnOaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                logger.debug("oaid: %s", oaid);
                synchronized (result) {
                    result.put("oaid", oaid);
                }
                latch.countDown();
            }

            @Override
            public void onFailed(int code, String msg) {
                logger.warn("oaid failed: %d %s", code, msg);
                latch.countDown();
            }
        });
        try {
            // The boolean return is ignored; on timeout the copy below holds only what was stored
            // by then.
            latch.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it; the method then returns the
            // current map.
            Thread.currentThread().interrupt();
        }
        synchronized (result) {
            // A copy is returned so a late onSuccess cannot change the map the caller holds.
            return new HashMap<>(result);
        }
    }
}
