// Stand-in for the Sigmob SDK's WindRewardedVideoAd; not the real SDK.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdPlayer;

public class WindRewardedVideoAd implements WindAdPlayer.Events {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final WindAdPlayer player = new WindAdPlayer();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindRewardAdRequest request) {
        player.load(request.getPlacementId(), this);
    }

    public boolean isReady(String placementId) {
        return player.isReady(placementId);
    }

    /**
     * The activity is ignored in this stub, unlike the real SDK, which plays the rewarded video in
     * it; only the placement id reaches the player.
     */
    public void show(Activity activity, WindRewardAdRequest request) {
        player.show(request.getPlacementId(), this);
    }

    @Override
    public void loadSuccess(String placementId) {
        if (listener != null) listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    public void loadError(WindAdError error, String placementId) {
        if (listener != null) listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    public void playStart(String placementId) {
        if (listener != null) listener.onVideoAdPlayStart(placementId);
    }

    @Override
    public void playEnd(String placementId) {
        if (listener != null) listener.onVideoAdPlayEnd(placementId);
    }

    @Override
    public void playError(WindAdError error, String placementId) {
        if (listener != null) listener.onVideoAdPlayError(error, placementId);
    }

    @Override
    public void closed(String placementId) {
        // The whole video played, so the close carries a completed reward.
        if (listener != null) listener.onVideoAdClosed(new WindRewardInfo(true), placementId);
    }
}
