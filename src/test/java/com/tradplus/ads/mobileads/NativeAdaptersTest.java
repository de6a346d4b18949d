/*
 * Creates TradPlus native adapters by class name with CustomEventAdView.create and loads each with
 * local extras and server parameters. Every listener call is recorded in events, and every
 * reported view in loadedViews. load also installs a draw-list listener that records the batch
 * size, and idles the main looper so load results are in before any assertion. showAndTap adds the
 * reported view to the activity's content view, idles so the impression registers, then clicks a
 * view inside it. The Pangle and GDT tests each end with a load that has no placementId, which
 * must fail with ADAPTER_CONFIGURATION_ERROR.
 */
package com.tradplus.ads.mobileads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.common.IDrawNativeListVideoViewListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The native/draw adapters (Pangle "toutiao", GDT "txadnet", Kuaishou "kwad_ads") as the TradPlus
 * core drives them: created by the class name of the waterfall entry and loaded; the ad view they
 * report goes on screen and is tapped, and every result must reach the TradPlus listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdaptersTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Views are kept in the order the adapters reported them; tests index this list by load order,
     * because events.clear() does not empty it.
     */
    private final List<View> loadedViews = new ArrayList<>();
    private Activity activity;

    /**
     * Each callback only appends a short tag, so a test's expected list reads as the sequence of
     * calls, such as "source" before "loaded" in the template case.
     */
    private final CustomEventAdView.CustomEventAdViewListener listener = new CustomEventAdView.CustomEventAdViewListener() {
        @Override
        public void onAdViewLoaded(View view) {
            events.add("loaded");
            loadedViews.add(view);
        }

        @Override
        public void onAdViewFailed(TradPlusErrorCode errorCode) {
            events.add("failed " + errorCode.name());
        }

        @Override
        public void onAdViewClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdViewExpanded() {
            events.add("expanded");
        }

        @Override
        public void onAdsSourceLoaded(Object ad) {
            events.add("source");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void load(String className, Map<String, Object> local, Map<String, String> server) throws Exception {
        CustomEventAdView adapter = CustomEventAdView.create(className);
        // The lambda is cast to the draw-list interface; draw-list adapters report how many ads
        // came back, 3 in these tests, before the view itself.
        adapter.setDrawNativeListVideoView((IDrawNativeListVideoViewListener) ads -> events.add("batch " + ads.size()));
        adapter.load(activity, listener, local, server);
        idle();
    }

    /** Puts the reported view on screen (the impression), then taps the ad in it. */
    private void showAndTap(View reported, View ad) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(reported);
        // Idling after attaching lets the impression report first, so "expanded" comes before
        // "clicked" in the expected lists.
        idle();
        ad.performClick();
    }

    @Test
    public void toutiaoTemplateAndDrawAdsReachTradPlus() throws Exception {
        Map<String, String> server = Map.of("appId", "tt-app", "placementId", "tt-1");
        // The local map gives a size and a layout name; the template adapter reports a container
        // whose first child is the ad to tap.
        load("com.tradplus.ads.toutiao.TouTiaoTemplateNativeVideo", Map.of("com_tp_ad_width", 300,
                "com_tp_ad_height", 250, "com_tp_ad_layout_name", "tp_native_banner_ad_unit"), server);
        ViewGroup container = (ViewGroup) loadedViews.get(0);
        showAndTap(container, container.getChildAt(0));
        assertEquals(List.of("source", "loaded", "expanded", "clicked"), events);

        events.clear();
        load("com.tradplus.ads.toutiao.DrawNativeListVideo", Map.of(), server);
        // Index 1 is used because the template view from the first load is still at index 0.
        showAndTap(loadedViews.get(1), loadedViews.get(1));
        // The show and the video start both count as expanded.
        assertEquals(List.of("batch 3", "loaded", "expanded", "expanded", "clicked"), events);

        events.clear();
        // The same adapter with no placementId and an empty local map fails at once with a
        // configuration error and reports no view.
        load("com.tradplus.ads.toutiao.TouTiaoTemplateNativeVideo", Map.of(), Map.of("appId", "tt-app"));
        assertEquals(List.of("failed ADAPTER_CONFIGURATION_ERROR"), events);
    }

    @Test
    public void gdtExpressAdReachesTradPlus() throws Exception {
        // A width of -1 is accepted; the express ad still loads and reports one view, which is
        // then shown and tapped.
        load("com.tradplus.ads.txadnet.DTxAdnetNativeVideo", Map.of("com_tp_ad_width", -1, "com_tp_ad_height", 250),
                Map.of("appId", "gdt-app", "placementId", "gdt-1"));
        showAndTap(loadedViews.get(0), loadedViews.get(0));
        assertEquals(List.of("loaded", "expanded", "clicked"), events);

        events.clear();
        load("com.tradplus.ads.txadnet.DTxAdnetNativeVideo", Map.of(), Map.of("appId", "gdt-app"));
        assertEquals(List.of("failed ADAPTER_CONFIGURATION_ERROR"), events);
    }

    @Test
    public void kwadDrawAdsReachTradPlus() throws Exception {
        // The server map here also carries appName; the draw list reports a batch of 3 before the
        // view.
        load("com.tradplus.ads.kwad_ads.KwadDrawNativeVideoList", Map.of(),
                Map.of("appId", "ks-app", "appName", "Badminton", "placementId", "9001"));
        showAndTap(loadedViews.get(0), loadedViews.get(0));
        assertEquals(List.of("batch 3", "loaded", "expanded", "clicked"), events);
    }
}
