/*
 * Reward video counterpart of IZeusInterstitialAd, adding loadAndShow and scene-tagged show
 * overloads, so that a facade and the plug-in can share it.
 */
package com.zeus.ads.api.rewardvideo;

/**
 * A reward video ad of one zeus position; implemented by the facade and by the ad plug-in.
 */
public interface IZeusRewardVideoAd {

    void loadAndShow();

    void loadAndShow(String scene);

    void load();

    boolean isReady();

    void show();

    void show(String scene);

    void destroy();

    void setAdListener(IZeusRewardVideoAdListener listener);
}
