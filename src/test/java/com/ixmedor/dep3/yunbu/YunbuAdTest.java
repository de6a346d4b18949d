package com.ixmedor.dep3.yunbu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.zeus.ads.api.ZeusAds;
import com.zeus.core.impl.component.auth.AuthListenerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's reward video flow as Unity drives it: YunbuAd over the platform ads and the ad
 * plug-in named in zeus_service_config; the callback is a proxy, as Unity's AndroidJavaProxy is.
 */
@RunWith(RobolectricTestRunner.class)
public class YunbuAdTest {

    @Test
    public void rewardVideoLoadsShowsAndRewards() {
        CustomUnityPlayerActivity activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        AuthListenerManager.getInstance().init(activity.getApplicationContext());
        ZeusAds.getInstance().init(activity);

        List<String> events = new ArrayList<>();
        IYunbuAdCallback callback = (IYunbuAdCallback) Proxy.newProxyInstance(IYunbuAdCallback.class.getClassLoader(),
                new Class<?>[]{IYunbuAdCallback.class}, (proxy, method, args) -> {
                    events.add(method.getName() + (args != null && args.length == 2 ? " " + args[1] : ""));
                    return null;
                });
        YunbuAd ad = new YunbuAd();
        ad.InitRewardVideoAds("rv_main", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.ShowRvAds());

        ad.LoadRvAds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.IsRvAdsReady());
        assertTrue(ad.ShowRvAds());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("onRvAdLoaded", "onRvAdShow rv_main", "onRvVideoPlayStart rv_main",
                "onRvVideoPlayFinish rv_main", "onRvAdReward", "onRvAdClose rv_main"), events);
        assertFalse(ad.IsRvAdsReady());
    }
}
