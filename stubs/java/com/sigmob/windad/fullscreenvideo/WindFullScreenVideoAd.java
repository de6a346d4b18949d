// Stand-in for the Sigmob SDK's WindFullScreenVideoAd; not the real SDK.
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdPlayer;

public class WindFullScreenVideoAd implements WindAdPlayer.Events {
    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();
    private final WindAdPlayer player = new WindAdPlayer();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindFullScreenAdRequest request) {
        player.load(request.getPlacementId(), this);
    }

    public boolean isReady(String placementId) {
        return player.isReady(placementId);
    }

    /**
     * The activity is not used here, unlike the real SDK, which presents the full-screen video in
     * it; this stub only passes the placement id to its player.
     */
    public void show(Activity activity, WindFullScreenAdRequest request) {
        player.show(request.getPlacementId(), this);
    }

    @Override
    public void loadSuccess(String placementId) {
        if (listener != null) listener.onFullScreenVideoAdLoadSuccess(placementId);
    }

    @Override
    public void loadError(WindAdError error, String placementId) {
        if (listener != null) listener.onFullScreenVideoAdLoadError(error, placementId);
    }

    @Override
    public void playStart(String placementId) {
        if (listener != null) listener.onFullScreenVideoAdPlayStart(placementId);
    }

    @Override
    public void playEnd(String placementId) {
        if (listener != null) listener.onFullScreenVideoAdPlayEnd(placementId);
    }

    @Override
    public void playError(WindAdError error, String placementId) {
        if (listener != null) listener.onFullScreenVideoAdPlayError(error, placementId);
    }

    @Override
    public void closed(String placementId) {
        if (listener != null) listener.onFullScreenVideoAdClosed(placementId);
    }
}
