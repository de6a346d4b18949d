/*
 * Game-facing interstitial ad that forwards each call to the plug-in ad made by AdPluginManager.
 * That ad is created, used and released only inside Runnables given to
 * ZeusPlatform.runOnMainThread. isReady instead reads it directly on the calling thread.
 */
package com.zeus.ads.api.interstitial;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zeus.ads.api.creator.AdPluginManager;
import com.zeus.core.api.ZeusPlatform;

/**
 * Wraps a plugin-provided interstitial ad; every call except isReady is deferred to the main
 * thread, and calls are dropped while no plugin instance exists.
 */
public class ZeusInterstitialAd implements IZeusInterstitialAd {
    private static final String TAG = ZeusInterstitialAd.class.getName();
    /**
     * Null before the constructor's runnable has run, when no plug-in exists, and after destroy;
     * every method checks it first.
     */
    private IZeusInterstitialAd mZeusInterstitialAd;

    public ZeusInterstitialAd(final Activity activity, final String zeusPosId) {
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Bad arguments are only logged; the object still exists but does nothing.
                if (activity == null || TextUtils.isEmpty(zeusPosId)) {
                    Log.e(TAG, "InterstitialAd constructor param activity and posId can't be null.");
                } else {
                    Log.d(TAG, "[create ZeusInterstitialAd] " +
                            "activity=" + activity + ",zeusPosId=" + zeusPosId);
                    // The result is AdPluginManager's proxy, so onAdShow already posts an
                    // analytics event without any work here.
                    mZeusInterstitialAd = AdPluginManager.getInstance().createInterstitialAd(activity, zeusPosId);
                    if (mZeusInterstitialAd == null) {
                        Log.e(TAG, "[create ZeusInterstitialAd failed] Not found plugin impl");
                    }
                }
            }
        });
    }

    @Override
    public void load() {
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[ZeusInterstitialAd load] ");
                if (mZeusInterstitialAd != null) {
                    mZeusInterstitialAd.load();
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Copied to a local so the null check and the call use the same reference even if destroy
        // clears the field in between.
        IZeusInterstitialAd mZeusInterstitialAd = this.mZeusInterstitialAd;
        return mZeusInterstitialAd != null && mZeusInterstitialAd.isReady();
    }

    @Override
    public void show() {
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[ZeusInterstitialAd show] ");
                if (mZeusInterstitialAd != null) {
                    mZeusInterstitialAd.show();
                }
            }
        });
    }

    @Override
    public void destroy() {
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[ZeusInterstitialAd destroy] ");
                if (mZeusInterstitialAd != null) {
                    mZeusInterstitialAd.destroy();
                    // Cleared so later calls do nothing and isReady returns false instead of
                    // reaching a destroyed ad.
                    mZeusInterstitialAd = null;
                }
            }
        });
    }

    @Override
    public void setAdListener(final IZeusInterstitialAdListener listener) {
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[ZeusInterstitialAd setAdListener] " + listener);
                if (mZeusInterstitialAd != null) {
                    // Goes through the plug-in proxy, which wraps this listener in its own
                    // analytics proxy; a null listener is passed as is.
                    mZeusInterstitialAd.setAdListener(listener);
                }
            }
        });
    }
}
