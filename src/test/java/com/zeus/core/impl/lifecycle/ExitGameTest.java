/*
 * Checks when each step of leaving the game happens through the bridge. A proxy callback records
 * the name of every method the SDK calls on it. Logout must report onExit synchronously while the
 * activity keeps running, and only after the main looper's clock moves 600 ms is the activity
 * finishing and the auth service map empty. The gateway is stopped in finally even when an
 * assertion fails.
 */
package com.zeus.core.impl.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.ixmedor.dep3.yunbu.IYunBuCallback;
import com.ixmedor.dep3.yunbu.YunbuUtils;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The game quits through the bridge (YunbuUtils.Logout -> ZeusPlatform.exitGame): it hears onExit
 * at once, the SDK tears down 500 ms later and finishes every activity; the process would end
 * another 500 ms later (not run here).
 */
@RunWith(RobolectricTestRunner.class)
public class ExitGameTest {

    @Test
    public void exitTellsTheGameThenTearsDown() {
        GatewayStub gateway = GatewayStub.startForThisJvm();
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            final List<String> heard = new ArrayList<>();
            YunbuUtils bridge = new YunbuUtils();
            bridge.SetupCallback((IYunBuCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IYunBuCallback.class}, (proxy, method, args) -> {
                        heard.add(method.getName());
                        return null;
                    }));

            bridge.Logout();
            assertEquals("[onExit]", heard.toString());
            assertFalse(game.isFinishing());

            // 600 ms passes the 500 ms teardown delay but not the further 500 ms, so the process
            // end is never reached in the test.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
            assertTrue(game.isFinishing());
            assertTrue(AuthListenerManager.getInstance().getServiceMap().isEmpty());
        } finally {
            gateway.stop();
        }
    }
}
