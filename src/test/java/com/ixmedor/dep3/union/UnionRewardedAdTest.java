/*
 * Runs UnionBridge's reward video through a proxy IUnionAdCallBack that logs each call's name and
 * first argument into heard. The first load comes before InitAd, so the main looper is stepped
 * task by task until it is idle. This lets the test see that the failure is reported once and that
 * nothing queues a retry. After InitAd, the same load is idled to completion and then shown. The
 * expected log ends with a second onRvAdLoaded, from the reload that follows the close.
 */
package com.ixmedor.dep3.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.e.comm.util.AdError;
import com.zeus.core.impl.login.LoginTestSupport;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * GDT's reward video as the game drives it through UnionBridge: a load before the SDK has its app
 * id fails once and is not retried by itself; after InitAd the ad loads, shows, rewards, and the
 * next one loads after the close.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionRewardedAdTest {

    @Test
    public void aFailedLoadIsToldOnceThenTheAdRewards() throws Exception {
        GatewayStub gateway = LoginTestSupport.startGame();
        LoginTestSupport.guestLogin();
        List<String> heard = new ArrayList<>();
        IUnionAdCallBack callback = (IUnionAdCallBack) Proxy.newProxyInstance(IUnionAdCallBack.class.getClassLoader(),
                new Class<?>[]{IUnionAdCallBack.class}, (proxy, method, args) -> {
                    // Only the first argument is kept; calls without arguments log their name
                    // alone.
                    heard.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
        UnionBridge union = new UnionBridge();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        union.LoadRewardAd("rv_main", callback);
        // Stepping one task at a time with a cap of 100 stops a self-rescheduling load from
        // spinning forever; any retry would add more errors to heard.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertEquals(List.of("onRvAdError " + AdError.NOT_INITED), heard);
        assertFalse(union.IsRewardAdLoaded());

        // The app id is set before the next load; without it the load fails with NOT_INITED, as
        // above.
        union.InitAd("1101152570");
        union.LoadRewardAd("rv_main", callback);
        looper.idle();
        assertTrue(union.IsRewardAdLoaded());
        union.ShowRewardAd();
        looper.idle();
        assertEquals(List.of("onRvAdError " + AdError.NOT_INITED, "onRvAdLoaded", "onRvAdShow rv_main",
                "onRvAdReward", "onRvAdClose rv_main", "onRvAdLoaded"), heard);
        gateway.stop();
    }
}
