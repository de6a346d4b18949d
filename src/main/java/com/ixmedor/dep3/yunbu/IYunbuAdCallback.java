/*
 * Receives interstitial and rewarded-video events from YunbuAd. Show, click, close and play events
 * carry the ad platform value and position id. Load, error and reward events carry only a code and
 * message, or nothing.
 */
package com.ixmedor.dep3.yunbu;

public interface IYunbuAdCallback {
    void onInterstitialAdLoaded();

    void onInterstitialAdError(int code, String message);

    void onInterstitialAdShow(String adPlatform, String zeusPosId);

    void onInterstitialAdClick(String adPlatform, String zeusPosId);

    void onInterstitialAdClose(String adPlatform, String zeusPosId);

    void onRvAdLoaded();

    void onRvAdError(int code, String message);

    void onRvAdShow(String adPlatform, String zeusPosId);

    void onRvAdClick(String adPlatform, String zeusPosId);

    void onRvAdClose(String adPlatform, String zeusPosId);

    void onRvAdReward();

    void onRvAdRewardFailed();

    void onRvVideoPlayStart(String adPlatform, String zeusPosId);

    void onRvVideoPlayFinish(String adPlatform, String zeusPosId);
}
