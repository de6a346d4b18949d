/*
 * Events of one interstitial ad; the load result comes without AdsInfo, the display events with
 * it.
 */
package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.entity.AdsInfo;

public interface IZeusInterstitialAdListener {

    void onAdLoaded();

    void onAdError(int code, String msg);

    void onAdShow(AdsInfo adsInfo);

    void onAdClick(AdsInfo adsInfo);

    void onAdClose(AdsInfo adsInfo);
}
