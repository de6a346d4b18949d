/*
 * Drives one TPSplash from Unity. Init captures the activity content view, and Setup stores the ad
 * unit id and wraps the callback in an AdListener. request loads into a new container and show
 * displays the ad, both through TradplusUnityPlugin.runSafelyOnUiThread. Init and Setup must come
 * before request, because loading dereferences both the content view and the AdListener. isReady
 * reports false until the first request creates the TPSplash.
 */
package com.tradplus.ads.unity;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tradplus.ads.open.splash.TPSplash;

import java.util.HashMap;

public class SplashVideoUnityPlugin {
    private static final String TAG = "SplashVideoPlugin";
    /**
     * Static, so every plugin instance shares it and the last Init wins.
     */
    static Activity activity;
    FrameLayout mUnityPlayer;
    private HashMap<String, Object> hashMap = new HashMap<>();
    String mAdUnitId;
    AdListener AdListener;

    public void Init(Activity act) {
        activity = act;
        mUnityPlayer = act.findViewById(android.R.id.content);
    }


    /**
     * Calling Setup after the first request builds an AdListener that the existing TPSplash never
     * gets, because setAdListener runs only when the TPSplash is created.
     */
    public void Setup(String adUnitId, ISplashAdListener adListener) {
        mAdUnitId = adUnitId;
        AdListener = new AdListener(adListener);
    }

    public boolean isReady() {
        if (TPSplash != null) {
            return TPSplash.isReady();
        }
        return false;
    }

    public void request() {
        TradplusUnityPlugin.runSafelyOnUiThread(() -> {
            // Loads with TradplusUnityPlugin.getActivity(), not the activity given to Init.
            requestSplashVideo(TradplusUnityPlugin.getActivity(), mAdUnitId);
        });
    }

    public void show() {
        TradplusUnityPlugin.runSafelyOnUiThread(() -> {
            if (TPSplash != null) {
                TPSplash.showAd();
            }
        });
    }

    TPSplash TPSplash;

    /**
     * Each call makes a fresh full-size container and adds it to mUnityPlayer, which Init sets to the
     * activity content view. The TPSplash is built once and then reused, so later calls only load again into the
     * new container.
     */
    public void requestSplashVideo(Activity act, String adUnitId) {
        FrameLayout frameLayout = new FrameLayout(act);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        AdListener.SetFrameLayout(frameLayout);

        // The adUnitId only matters on this first branch; later calls with another id still load
        // the unit the TPSplash was built with.
        if (TPSplash == null) {
            Log.i(TAG, "new TPSplash: loadAd " + adUnitId);
            TPSplash = new TPSplash(act, adUnitId);
            TPSplash.setAdListener(AdListener);
            Log.i(TAG, "new TPSplash: loadAd 2 " + adUnitId);
            TPSplash.loadAd(frameLayout);
            mUnityPlayer.addView(frameLayout);
        } else {
            Log.i(TAG, "TPSplash: loadAd " + adUnitId);
            TPSplash.loadAd(frameLayout);
            mUnityPlayer.addView(frameLayout);
        }
    }

}
