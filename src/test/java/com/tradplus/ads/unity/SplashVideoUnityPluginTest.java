/*
 * Runs SplashVideoUnityPlugin on a real CustomUnityPlayerActivity, with an ISplashAdListener proxy
 * that logs each method name and its first argument, the splash id. Init, Setup, request and show
 * are called in the order Unity uses, and each answer comes once the main looper is idled. The
 * shown ad is found as the last child of the content view: a frame whose first child is the ad
 * view. The ad view's first child is tapped as the ad and its second as the close control.
 */
package com.tradplus.ads.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The TradPlus splash as Unity drives it through SplashVideoUnityPlugin: the ad is loaded into a
 * full-size frame over the game, shown, tapped and skipped; events reach the Unity listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashVideoUnityPluginTest {

    @Test
    public void splashLoadsShowsAndClosesOverTheGame() {
        Activity game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        ISplashAdListener listener = (ISplashAdListener) Proxy.newProxyInstance(ISplashAdListener.class.getClassLoader(),
                new Class<?>[]{ISplashAdListener.class}, (proxy, method, args) -> {
                    // Every listener call must carry at least one argument, the placement id,
                    // because args[0] is read unconditionally.
                    events.add(method.getName() + " " + args[0]);
                    return null;
                });
        SplashVideoUnityPlugin splash = new SplashVideoUnityPlugin();
        splash.Init(game);
        splash.Setup("splash-1", listener);
        // The ad is not ready until the request has been answered on the main looper.
        assertFalse(splash.isReady());
        splash.request();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isReady());

        splash.show();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The frame is taken as the last child because show adds it on top of the activity's
        // existing content.
        ViewGroup frame = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup ad = (ViewGroup) frame.getChildAt(0);
        ad.getChildAt(0).performClick();
        // Tapping the second child closes the ad: onSplashAdClosed follows and the ad view leaves
        // the frame.
        ad.getChildAt(1).performClick();

        assertEquals(List.of("onSplashAdLoaded splash-1", "onSplashAdImpression splash-1",
                "onSplashAdClicked splash-1", "onSplashAdClosed splash-1"), events);
        assertEquals(0, frame.getChildCount());
    }
}
