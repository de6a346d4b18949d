/*
 * Checks YunbuAd's reward video and interstitial flows over ZeusAds, using a real
 * CustomUnityPlayerActivity, with the auth listener manager and ZeusAds initialised in setUp. The
 * IYunbuAdCallback proxy logs each call's name and, for two-argument calls, the second argument,
 * which is where the placement id shows up. Each step is followed by idling the main looper,
 * because loads, shows and closes answer through posted tasks. A show before any load must return
 * false, and a shown ad is no longer ready.
 */
package com.ixmedor.dep3.yunbu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.zeus.ads.api.ZeusAds;
import com.zeus.core.impl.component.auth.AuthListenerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's ads as Unity drives them: YunbuAd over the platform ads and the ad plug-in named in
 * zeus_service_config; the callback is a proxy, as Unity's AndroidJavaProxy is.
 */
@RunWith(RobolectricTestRunner.class)
public class YunbuAdTest {
    private final List<String> events = new ArrayList<>();
    private IYunbuAdCallback callback;

    @Before
    public void setUp() {
        CustomUnityPlayerActivity activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        AuthListenerManager.getInstance().init(activity.getApplicationContext());
        ZeusAds.getInstance().init(activity);
        callback = (IYunbuAdCallback) Proxy.newProxyInstance(IYunbuAdCallback.class.getClassLoader(),
                new Class<?>[]{IYunbuAdCallback.class}, (proxy, method, args) -> {
                    // So onRvAdShow logs as "onRvAdShow rv_main", while calls with any other
                    // argument count log the name only.
                    events.add(method.getName() + (args != null && args.length == 2 ? " " + args[1] : ""));
                    return null;
                });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() {
        YunbuAd ad = new YunbuAd();
        ad.InitRewardVideoAds("rv_main", callback);
        idle();
        // Showing before any load returns false and sends no callback, as the final event list
        // confirms.
        assertFalse(ad.ShowRvAds());

        ad.LoadRvAds();
        idle();
        assertTrue(ad.IsRvAdsReady());
        assertTrue(ad.ShowRvAds());
        idle();

        assertEquals(List.of("onRvAdLoaded", "onRvAdShow rv_main", "onRvVideoPlayStart rv_main",
                "onRvVideoPlayFinish rv_main", "onRvAdReward", "onRvAdClose rv_main"), events);
        // The reward order is show, play start, play finish, reward, close; after the close the ad
        // is used up.
        assertFalse(ad.IsRvAdsReady());
    }

    @Test
    public void interstitialShowsOnceLoadedAndEndsWithTheActivity() {
        YunbuAd ad = new YunbuAd();
        ad.InitInterstitialAds("it_main", callback);
        idle();
        assertFalse(ad.ShowInterstitialAds());

        ad.LoadInterstitialAds();
        idle();
        assertTrue(ad.IsInterstitialAdsReady());
        assertTrue(ad.ShowInterstitialAds());
        idle();
        assertEquals(List.of("onInterstitialAdLoaded", "onInterstitialAdShow it_main",
                "onInterstitialAdClose it_main"), events);

        // The activity's end destroys the ad: a later load is not answered.
        ad.LoadInterstitialAds();
        idle();
        // By now the first reload has answered, adding a fourth event; destroying discards it, and
        // the load that follows gets no answer and leaves the ad not ready.
        ad.onDestroy();
        ad.LoadInterstitialAds();
        idle();
        assertFalse(ad.IsInterstitialAdsReady());
        // The four events are the three from the show plus the reload before destroy; the load
        // after destroy adds none.
        assertEquals(4, events.size());
    }
}
