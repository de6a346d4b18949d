/*
 * Wraps one Zeus interstitial ad and one reward-video ad for the host game. Init must run first,
 * because both Init*Ads methods build their ads with the stored activity. Each Init*Ads call
 * creates the ad and attaches a listener that relays every SDK event to the stored
 * IYunbuAdCallback. Load, IsReady and Show then act on that ad object, and onDestroy releases
 * whichever ads exist.
 */
package com.ixmedor.dep3.customactivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.interstitial.IZeusInterstitialAdListener;
import com.zeus.ads.api.interstitial.ZeusInterstitialAd;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAdListener;
import com.zeus.ads.api.rewardvideo.ZeusRewardVideoAd;

public class YunbuAd extends ActivityLifeCycle implements ILifeCycle{
    private static final String TAG = "zeus-ad";
    /**
     * Set by Init and used as the context for each ad constructor; it is null until Init runs.
     */
    Activity activity;
    ZeusInterstitialAd mInterstitialAd;
    ZeusRewardVideoAd mRewardVideoAd;

    /**
     * The anonymous listeners read these fields when an event fires, not when they are created. A
     * later Init*Ads call therefore sends events from any earlier ad object to the newest
     * callback.
     */
    IYunbuAdCallback mInterstiticalAdCallback;
    IYunbuAdCallback mRewardVideoAdCallback;


    /**
     * Registers this object as a lifecycle listener with CustomUnityPlayerActivity, then keeps the
     * activity for later ad construction.
     */
    public void Init(Activity activity){
        CustomUnityPlayerActivity.registerLifeCycleListener(this);
        this.activity = activity;
        Log.d(TAG, "Ad init finish.");
    }

    /**
     * Only builds the ad and attaches its listener; nothing loads until LoadInterstitialAds is
     * called.
     */
    public void InitInterstitialAds(final String posid, final IYunbuAdCallback callback){
        mInterstiticalAdCallback = callback;
        mInterstitialAd = new ZeusInterstitialAd(activity, posid);
        mInterstitialAd.setAdListener(new IZeusInterstitialAdListener() {
            @Override
            public void onAdClick(AdsInfo adsInfo) {
                // Channel is the ad platform enum's value, and the position id comes from AdsInfo,
                // not from the posid argument.
                mInterstiticalAdCallback.onInterstitialAdClick(adsInfo.getAdPlatform().getValue(), adsInfo.getZeusPosId());
            }

            @Override
            public void onAdClose(AdsInfo adsInfo) {
                mInterstiticalAdCallback.onInterstitialAdClose(adsInfo.getAdPlatform().getValue(), adsInfo.getZeusPosId());
            }

            @Override
            public void onAdError(int code, String msg) {
                mInterstiticalAdCallback.onInterstitialAdError(code, msg);
            }

            @Override
            public void onAdLoaded() {
                mInterstiticalAdCallback.onInterstitialAdLoaded();
            }

            @Override
            public void onAdShow(AdsInfo adsInfo) {
                mInterstiticalAdCallback.onInterstitialAdShow(adsInfo.getAdPlatform().getValue(), adsInfo.getZeusPosId());;
            }
        });
    }

    /**
     * Same pattern as InitInterstitialAds, but for reward video; nothing loads until LoadRvAds is
     * called.
     */
    public void InitRewardVideoAds(final String posid, final IYunbuAdCallback callback){
        Log.d(TAG, "init rv vedio " + posid);
        mRewardVideoAdCallback = callback;
        mRewardVideoAd = new ZeusRewardVideoAd(activity, posid);
        mRewardVideoAd.setAdListener(new IZeusRewardVideoAdListener()
        {
            @Override
            public void onAdClick(AdsInfo adsInfo) {
                mRewardVideoAdCallback.onRvAdClick(adsInfo.getAdPlatform().getValue(), adsInfo.getZeusPosId());
            }

            @Override
            public void onAdClose(AdsInfo adsInfo) {
                mRewardVideoAdCallback.onRvAdClose(adsInfo.getAdPlatform().getValue(), adsInfo.getZeusPosId());
            }

            @Override
            public void onAdError(int code, String msg) {
                mRewardVideoAdCallback.onRvAdError(code, msg);
            }

            @Override
            public void onAdLoaded() {
                mRewardVideoAdCallback.onRvAdLoaded();
            }

            // Both reward outcomes drop AdsInfo, so the callback learns only success or failure.
            @Override
            public void onAdReward(AdsInfo adsInfo) {
                mRewardVideoAdCallback.onRvAdReward();
            }

            @Override
            public void onAdRewardFailed(AdsInfo adsInfo) {
                mRewardVideoAdCallback.onRvAdRewardFailed();
            }

            @Override
            public void onAdShow(AdsInfo adsInfo) {
                mRewardVideoAdCallback.onRvAdShow(adsInfo.getAdPlatform().getValue(), adsInfo.getZeusPosId());
            }

            @Override
            public void onVideoPlayFinish(AdsInfo adsInfo) {
                mRewardVideoAdCallback.onRvVideoPlayFinish(adsInfo.getAdPlatform().getValue(), adsInfo.getZeusPosId());
            }

            @Override
            public void onVideoPlayStart(AdsInfo adsInfo) {
                mRewardVideoAdCallback.onRvVideoPlayStart(adsInfo.getAdPlatform().getValue(), adsInfo.getZeusPosId());
            }


        });
    }

    /**
     * InitInterstitialAds must run first, because mInterstitialAd is null until then.
     */
    public boolean IsInterstitialAdsReady(){
        return mInterstitialAd.isReady();
    }

    public boolean IsRvAdsReady(){
        Log.d(TAG,"IsRvAdsReady: "+mRewardVideoAd.isReady());
        return mRewardVideoAd.isReady();
    }

    /**
     * Starts a fetch; the outcome arrives later through the listener's onAdLoaded or onAdError.
     */
    public void LoadInterstitialAds(){
        Log.d(TAG,"load Interstitial ad.");
        mInterstitialAd.load();
    }

    public void LoadRvAds(){
        Log.d(TAG,"LoadRvAds ");
        mRewardVideoAd.load();
    }

    /**
     * Shows only a ready ad. False means nothing was shown and no load was started, so the caller
     * must call LoadInterstitialAds.
     */
    public boolean ShowInterstitialAds(){
        if (mInterstitialAd.isReady()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Same contract as ShowInterstitialAds, applied to the reward-video ad.
     */
    public boolean ShowRvAds(){
        if (mRewardVideoAd.isReady()){
            mRewardVideoAd.show();
            return true;
        }
        return false;
    }
    /**
     * No work is done on create, resume or pause; only onDestroy acts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * The null checks let destroy run when only one ad type, or neither, was initialised.
     */
    @Override
    public void onDestroy() {
        if (null != mInterstitialAd) {
            mInterstitialAd.destroy();
        }
        if (null != mRewardVideoAd) {
            mRewardVideoAd.destroy();
        }
    }
}
