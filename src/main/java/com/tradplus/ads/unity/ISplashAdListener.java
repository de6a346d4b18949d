/*
 * Declares the eight splash callbacks a consumer implements; all except the load failure receive
 * the ad unit id, channel and ecpm as strings.
 */
package com.tradplus.ads.unity;

/**
 * Splash Ad Listener
 * all the callback you need to override..
 */
public interface ISplashAdListener {

    void onSplashAdLoaded(String adId, String channel, String ecpm);

    void onSplashAdLoadFailed(int code, String msg);

    void onSplashAdShowFailed(String adId, String channel, String ecpm);

    void onSplashAdImpression(String adId, String channel, String ecpm);

    void onSplashAdClicked(String adId, String channel, String ecpm);

    void onSplashAdClosed(String adId, String channel, String ecpm);

    void onSplashZoomOutStart(String adId, String channel, String ecpm);

    void onSplashZoomOutEnd(String adId, String channel, String ecpm);
}
