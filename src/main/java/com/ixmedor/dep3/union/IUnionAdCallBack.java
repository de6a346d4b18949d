/*
 * Ad events reported to the game for rewarded video (Rv) and interstitial ads. Rewarded errors
 * carry a code and a message; interstitial errors carry nothing.
 */
package com.ixmedor.dep3.union;

public interface IUnionAdCallBack
{
    void onRvAdLoaded();
    void onRvAdError(int code, String msg);
    void onRvAdShow(String posId);
    void onRvAdClick(String posId);
    void onRvAdReward();
    void onRvAdClose(String posId);

    void onInterstitialAdLoaded();
    void onInterstitialAdError();
    void onInterstitialAdShow(String posId);
    void onInterstitialAdClick(String posId);
    void onInterstitialAdClose(String posId);
}
