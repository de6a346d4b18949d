/*
 * The ad plug-in's start-up and factory contract: initAds starts its networks, and each create
 * method builds one ad object for a Zeus position id on the given Activity.
 */
package com.zeus.ads.impl.ifc;

import android.app.Activity;

import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAd;
import com.zeus.core.impl.base.IService;

/**
 * The "ad_service" plug-in as the ad plug-in manager sees it.
 */
public interface IAdService extends IService {

    /**
     * Starts the plug-in's ad networks; runs once the privacy policy is accepted.
     */
    void initAds(Activity activity);

    IZeusRewardVideoAd createRewardVideoAd(Activity activity, String zeusPosId);

    IZeusInterstitialAd createInterstitialAd(Activity activity, String zeusPosId);
}
