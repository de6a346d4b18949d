/*
 * Reward video ad callbacks: load and error carry no AdsInfo, while every show, click, close,
 * reward and playback callback gets the AdsInfo of the ad concerned.
 */
package com.zeus.ads.api.rewardvideo;

import com.zeus.ads.api.entity.AdsInfo;

public interface IZeusRewardVideoAdListener {

    void onAdLoaded();

    void onAdError(int code, String msg);

    void onAdShow(AdsInfo adsInfo);

    void onAdClick(AdsInfo adsInfo);

    void onAdClose(AdsInfo adsInfo);

    void onAdReward(AdsInfo adsInfo);

    void onAdRewardFailed(AdsInfo adsInfo);

    void onVideoPlayStart(AdsInfo adsInfo);

    void onVideoPlayFinish(AdsInfo adsInfo);
}
