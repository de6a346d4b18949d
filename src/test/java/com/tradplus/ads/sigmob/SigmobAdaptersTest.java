/*
 * Loads a Sigmob reward video adapter and a full-screen video adapter side by side. Both are
 * created by class name through TPBaseAdapter.create, and each is wired to its own Recorder as
 * both load and show listener. They share one app id and key but have different placement ids, so
 * the separate recorder lists prove that each callback reaches the adapter owning that placement.
 * After the shows, a second show of the used reward ad must report SHOW_FAILED, and an adapter
 * loaded with an empty server map must fail with ADAPTER_CONFIGURATION_ERROR.
 */
package com.tradplus.ads.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.mobileads.TradPlusErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Sigmob adapters as the TradPlus core drives them: created by the class name of the
 * waterfall entry, loaded, shown; the shared Sigmob ad objects answer by placement id and each
 * event must reach the listeners of the adapter that owns that placement.
 */
@RunWith(RobolectricTestRunner.class)
public class SigmobAdaptersTest {

    /**
     * One object takes both load and show callbacks, so a single list shows their order for one
     * adapter.
     */
    private static class Recorder implements TPLoadAdapterListener, TPShowAdapterListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void loadAdapterLoaded(TPBaseAd ad) {
            events.add("loaded");
        }

        @Override
        public void loadAdapterLoadFailed(TradPlusErrorCode errorCode) {
            events.add("failed " + errorCode);
        }

        @Override
        public void onAdVideoStart() {
            events.add("start");
        }

        @Override
        public void onAdVideoEnd() {
            events.add("end");
        }

        @Override
        public void onAdVideoClicked() {
            events.add("click");
        }

        @Override
        public void onAdVideoError(TradPlusErrorCode errorCode) {
            events.add("error " + errorCode);
        }

        @Override
        public void onReward() {
            events.add("reward");
        }
    }

    /**
     * Both listeners are set before any load, since loadCustomAd reports through the load listener
     * and showAd through the show listener.
     */
    private static TPBaseAdapter create(String className, Recorder recorder) throws Exception {
        TPBaseAdapter adapter = TPBaseAdapter.create(className);
        adapter.setAdapterListener(recorder);
        adapter.setShowListener(recorder);
        return adapter;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardAndFullScreenAdsLoadAndShowToTheirOwnListeners() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder reward = new Recorder();
        Recorder fullScreen = new Recorder();
        TPBaseAdapter rewardAd = create("com.tradplus.ads.sigmob.SigmobRewardVideo", reward);
        TPBaseAdapter fullScreenAd = create("com.tradplus.ads.sigmob.SigmobFullScreenVideo", fullScreen);
        // Only the reward ad gets a user_id; the full-screen ad gets an empty local map.
        rewardAd.loadCustomAd(activity, Map.of("user_id", "user-1"),
                Map.of("appId", "app-1", "AppKey", "key-1", "placementId", "rv-1"));
        fullScreenAd.loadCustomAd(activity, Map.of(),
                Map.of("appId", "app-1", "AppKey", "key-1", "placementId", "fs-1"));
        // Both loads start before the idle, so their answers run on the same looper and must still
        // reach separate recorders.
        idle();
        assertTrue(rewardAd.isReady());
        assertTrue(fullScreenAd.isReady());

        rewardAd.showAd();
        fullScreenAd.showAd();
        idle();
        // The reward video reports its reward between start and end; the full-screen video has no
        // reward.
        assertEquals(List.of("loaded", "start", "reward", "end"), reward.events);
        assertEquals(List.of("loaded", "start", "end"), fullScreen.events);

        // A shown ad is used up; a waterfall entry without ids fails at once.
        rewardAd.showAd();
        // Index 4 is the fifth event, coming after loaded, start, reward and end.
        assertEquals("error " + TradPlusErrorCode.SHOW_FAILED, reward.events.get(4));
        Recorder unconfigured = new Recorder();
        // The server map is empty: no app id, key or placement, so the failure is reported at
        // once, without idling.
        create("com.tradplus.ads.sigmob.SigmobFullScreenVideo", unconfigured).loadCustomAd(activity, Map.of(), Map.of());
        assertEquals(List.of("failed " + TradPlusErrorCode.ADAPTER_CONFIGURATION_ERROR), unconfigured.events);
    }
}
