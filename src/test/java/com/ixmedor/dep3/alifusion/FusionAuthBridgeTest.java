/*
 * Checks that, with the token service unreachable, starting a scene ends in exactly one failure
 * and one finish and leaves the bridge unverified.
 */
package com.ixmedor.dep3.alifusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Fusion phone-number auth as Unity calls it: the token service is not reachable here, so the
 * token is refused and a scene ends at once, unverified.
 */
@RunWith(RobolectricTestRunner.class)
public class FusionAuthBridgeTest {

    @Test
    public void refusedTokenEndsSceneUnverified() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        IAliFusionListener listener = (IAliFusionListener) Proxy.newProxyInstance(IAliFusionListener.class.getClassLoader(),
                new Class<?>[]{IAliFusionListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    // Methods returning String get an empty string rather than null, so a caller
                    // that uses the returned text gets no null.
                    return method.getReturnType() == String.class ? "" : null;
                });
        FusionAuthBridge.init(RuntimeEnvironment.getApplication(), "appKey", "token-1", listener);
        FusionAuthBridge.startScene("100001");

        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        // Waits in real time, up to 5 s, because the test never idles the looper; it stops as soon
        // as two events are in.
        while (events.size() < 2 && System.nanoTime() < end) {
            Thread.sleep(10);
        }
        // Order matters: the failure must be reported before the scene finishes, and no other
        // event may be recorded.
        assertEquals(List.of("OnAuthFail", "OnSceneFinish"), events);
        assertFalse(FusionAuthBridge.isAuthSuccess());
        FusionAuthBridge.destroy();
    }
}
