/*
 * Turns TradPlus splash callbacks into calls on an ISplashAdListener. Each TPAdInfo is reduced to
 * its ad unit id, channel text and ecpm, and each TPAdError to its code and message. Before every
 * load, the splash plugin passes in a fresh container through SetFrameLayout, and the close
 * callback empties that container.
 */
package com.tradplus.ads.unity;

import android.util.Log;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.splash.SplashAdListener;

/**
 * One instance serves every load of the plugin's TPSplash, so whichever container SetFrameLayout
 * received last is the one a close clears.
 */
public class AdListener extends SplashAdListener {
    private static final String TAG = "TradPlus-Sad";

    /**
     * The listener is not checked for null, and every callback dereferences it.
     */
    public AdListener(ISplashAdListener listener) {
        this.listener = listener;
    }
    ISplashAdListener listener;
    /**
     * Holds the container made for the latest request, not the activity content view.
     */
    FrameLayout mUnityPlayer;
    public void SetFrameLayout(FrameLayout player){
        mUnityPlayer=player;
    }
    @Override
    public void onAdClicked(TPAdInfo tpAdInfo) {
        Log.d(TAG, "onAdLoaded: " + tpAdInfo.tpAdUnitId);
        String str = "";
        if (tpAdInfo.channel != null) {
            str = tpAdInfo.channel.toString();
        }
        //str: channel
        listener.onSplashAdClicked(tpAdInfo.tpAdUnitId, str, tpAdInfo.ecpm);
    }

    @Override
    public void onAdClosed(TPAdInfo tpAdInfo) {
        Log.d(TAG, "onAdClosed: " + tpAdInfo.tpAdUnitId);
        // SetFrameLayout must have run before a close, because mUnityPlayer is dereferenced here.
        // Only the container's children are removed, so the container itself stays attached to its
        // parent. The views are cleared before the listener is told of the close.
        mUnityPlayer.removeAllViews();
        String str = "";
        if (tpAdInfo.channel != null) {
            str = tpAdInfo.channel.toString();
        }
        //str: channel
        listener.onSplashAdClosed(tpAdInfo.tpAdUnitId, str, tpAdInfo.ecpm);
    }

    @Override
    public void onAdImpression(TPAdInfo tpAdInfo) {
        Log.d(TAG, "onAdImpression: " + tpAdInfo.tpAdUnitId);
        String str = "";
        if (tpAdInfo.channel != null) {
            str = tpAdInfo.channel.toString();
        }
        //str: channel
        listener.onSplashAdImpression(tpAdInfo.tpAdUnitId, str, tpAdInfo.ecpm);
    }

    @Override
    public void onAdLoadFailed(TPAdError tpAdError) {
        Log.d(TAG, "onAdLoadFailed: " + tpAdError.getErrorMsg() + ":" + tpAdError.getErrorCode());
        listener.onSplashAdLoadFailed(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
    }

    @Override
    public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
        Log.d(TAG, "onAdLoaded: " + tpAdInfo.tpAdUnitId);
        String str = "";
        if (tpAdInfo.channel != null) {
            str = tpAdInfo.channel.toString();
        }
        //str: channel
        listener.onSplashAdLoaded(tpAdInfo.tpAdUnitId, str, tpAdInfo.ecpm);
    }

    @Override
    public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
        Log.d(TAG, "onAdShowFailed: " + tpAdInfo.tpAdUnitId);
        String str = "";
        if (tpAdInfo.channel != null) {
            str = tpAdInfo.channel.toString();
        }
        //str: channel
        listener.onSplashAdShowFailed(tpAdInfo.tpAdUnitId, str, tpAdInfo.ecpm);
    }

    @Override
    public void onZoomOutEnd(TPAdInfo tpAdInfo) {
        Log.d(TAG, "onZoomOutEnd: " + tpAdInfo.tpAdUnitId);
        String str = "";
        if (tpAdInfo.channel != null) {
            str = tpAdInfo.channel.toString();
        }
        //str: channel
        listener.onSplashZoomOutEnd(tpAdInfo.tpAdUnitId, str, tpAdInfo.ecpm);
    }

    @Override
    public void onZoomOutStart(TPAdInfo tpAdInfo) {
        Log.d(TAG, "onZoomOutStart: " + tpAdInfo.tpAdUnitId);
        String str = "";
        if (tpAdInfo.channel != null) {
            str = tpAdInfo.channel.toString();
        }
        //str: channel
        listener.onSplashZoomOutStart(tpAdInfo.tpAdUnitId, str, tpAdInfo.ecpm);
    }
}
