/*
 * Wraps one interstitial ad and one rewarded-video ad from the Zeus SDK for the game activity.
 * Each Init method creates its ad against the current activity and installs a listener that
 * forwards every SDK event to the given IYunbuAdCallback, flattening AdsInfo into platform-value
 * and position-id strings. The matching Init must run before Load, IsReady or Show, since those
 * call the ad field directly. onDestroy releases whichever ads were created.
 */
package com.ixmedor.dep3.yunbu;

import android.util.Log;

import com.ixmedor.dep3.customactivity.ActivityLifeCycle;
import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.interstitial.IZeusInterstitialAdListener;
import com.zeus.ads.api.interstitial.ZeusInterstitialAd;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAdListener;
import com.zeus.ads.api.rewardvideo.ZeusRewardVideoAd;

public class YunbuAd extends  ActivityLifeCycle {
    private static final String TAG = "zeus-ad";

    /**
     * Null until the matching Init call; every method except onDestroy assumes it is set.
     */
    ZeusInterstitialAd mInterstitialAd;
    ZeusRewardVideoAd  mRewardVideoAd;

    /**
     * There is one callback per ad kind. Each listener reads its field when an event fires, not
     * the argument captured at init, so a later Init redirects the events.
     */
    IYunbuAdCallback mRewardVideoAdCallback;
    IYunbuAdCallback mInterstiticalAdCallback;


    public void InitInterstitialAds(String key, IYunbuAdCallback callback) {
        this.mInterstiticalAdCallback = callback;
        mInterstitialAd = new ZeusInterstitialAd(CustomUnityPlayerActivity.getActivity(), key);
        mInterstitialAd.setAdListener(new IZeusInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                mInterstiticalAdCallback.onInterstitialAdLoaded();
            }

            @Override
            public void onAdError(int error, String msg) {
                mInterstiticalAdCallback.onInterstitialAdError(error, msg);
            }

            @Override
            public void onAdShow(AdsInfo ads) {
                // getAdPlatform().getValue() turns the platform into a string; every event that
                // carries AdsInfo uses the same conversion.
                mInterstiticalAdCallback.onInterstitialAdShow(ads.getAdPlatform().getValue(), ads.getZeusPosId());

            }

            @Override
            public void onAdClick(AdsInfo ads) {
                mInterstiticalAdCallback.onInterstitialAdClick(ads.getAdPlatform().getValue(), ads.getZeusPosId());
            }

            @Override
            public void onAdClose(AdsInfo ads) {
                mInterstiticalAdCallback.onInterstitialAdClose(ads.getAdPlatform().getValue(), ads.getZeusPosId());
            }
        });

    }

    public void InitRewardVideoAds(String key, IYunbuAdCallback callback) {
        Log.d(TAG, "init rv vedio " + key);
        this.mRewardVideoAdCallback = callback;
        mRewardVideoAd = new ZeusRewardVideoAd(CustomUnityPlayerActivity.getActivity(), key);
        mRewardVideoAd.setAdListener(new IZeusRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                mRewardVideoAdCallback.onRvAdLoaded();
            }

            @Override
            public void onAdError(int error, String msg) {
                mRewardVideoAdCallback.onRvAdError(error, msg);
            }

            @Override
            public void onAdShow(AdsInfo ads) {
                mRewardVideoAdCallback.onRvAdShow(ads.getAdPlatform().getValue(), ads.getZeusPosId());
            }

            @Override
            public void onAdClick(AdsInfo ads) {
                mRewardVideoAdCallback.onRvAdClick(ads.getAdPlatform().getValue(), ads.getZeusPosId());
            }

            @Override
            public void onAdClose(AdsInfo ads) {
                mRewardVideoAdCallback.onRvAdClose(ads.getAdPlatform().getValue(), ads.getZeusPosId());
            }

            // Reward events drop the AdsInfo and report only whether a reward was earned.
            @Override
            public void onAdReward(AdsInfo ads) {
                mRewardVideoAdCallback.onRvAdReward();
            }

            @Override
            public void onAdRewardFailed(AdsInfo ads) {
                mRewardVideoAdCallback.onRvAdRewardFailed();
            }

            @Override
            public void onVideoPlayStart(AdsInfo ads) {
                mRewardVideoAdCallback.onRvVideoPlayStart(ads.getAdPlatform().getValue(), ads.getZeusPosId());
            }

            @Override
            public void onVideoPlayFinish(AdsInfo ads) {
                mRewardVideoAdCallback.onRvVideoPlayFinish(ads.getAdPlatform().getValue(), ads.getZeusPosId());
            }
        });
    }

    public boolean IsInterstitialAdsReady() {
        return mInterstitialAd.isReady();
    }

    public boolean IsRvAdsReady() {
        Log.d(TAG, "IsRvAdsReady: " + mRewardVideoAd.isReady());
        return mRewardVideoAd.isReady();
    }

    public void LoadInterstitialAds() {
        Log.d(TAG, "load Interstitial ad.");
        mInterstitialAd.load();
    }

    public void LoadRvAds() {
        Log.d(TAG, "LoadRvAds ");
        mRewardVideoAd.load();
    }

    /**
     * Shows only when the SDK reports the ad ready. False means nothing was shown, and the caller
     * is expected to load and wait for onInterstitialAdLoaded.
     */
    public boolean ShowInterstitialAds() {
        if (mInterstitialAd.isReady()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }

    public boolean ShowRvAds() {
        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.show();
            return true;
        }
        return false;
    }

    /**
     * The null checks let this run when only one Init method, or neither, was called.
     */
    @Override
    public void onDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }

        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
        }
    }
}
