/*
 * Shared interface, so ZeusInterstitialAd can forward each call to the plug-in's ad of the same
 * type.
 */
package com.zeus.ads.api.interstitial;

/**
 * An interstitial ad of one zeus position; implemented by the facade and by the ad plug-in.
 */
public interface IZeusInterstitialAd {

    void load();

    boolean isReady();

    void show();

    void destroy();

    void setAdListener(IZeusInterstitialAdListener listener);
}
