/*
 * Wraps a plugin-supplied reward video ad and runs all of its calls except isReady on the main
 * thread through ZeusPlatform.runOnMainThread. The constructor posts creation of the delegate
 * through AdPluginManager. Each later call posts a runnable that forwards to that delegate only if
 * it is non-null, so after a failed creation (bad arguments or no plugin) the calls just log.
 * isReady reads the field on the calling thread, so it returns false while the field is unset,
 * whether because creation has not run yet or because destroy cleared it.
 */
package com.zeus.ads.api.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zeus.ads.api.creator.AdPluginManager;
import com.zeus.core.api.ZeusPlatform;

public class ZeusRewardVideoAd implements IZeusRewardVideoAd {
    private static final String TAG = ZeusRewardVideoAd.class.getName();
    /**
     * Set only by the posted constructor work and cleared by destroy; while it is null, every
     * forwarding call does nothing.
     */
    private IZeusRewardVideoAd mZeusRewardVideoAd;

    public ZeusRewardVideoAd(final Activity activity, final String zeusPosId) {
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The check runs inside the runnable, so invalid arguments are logged rather than
                // thrown, and the object still exists with a null delegate.
                if (activity == null || TextUtils.isEmpty(zeusPosId)) {
                    Log.e(TAG, "RewardVideoAd constructor param activity and posId can't be null.");
                } else {
                    Log.d(TAG, "[create ZeusRewardVideoAd] " +
                            "activity=" + activity + ",zeusPosId=" + zeusPosId);
                    mZeusRewardVideoAd = AdPluginManager.getInstance().createRewardVideoAd(activity, zeusPosId);
                    if (mZeusRewardVideoAd == null) {
                        Log.e(TAG, "[create ZeusRewardVideoAd failed] Not found plugin impl");
                    }
                }
            }
        });
    }

    @Override
    public void loadAndShow() {
        // A null scene goes to the scene-aware overload, which passes it on to the delegate
        // unchanged.
        this.loadAndShow(null);
    }

    @Override
    public void loadAndShow(final String scene) {
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[ZeusRewardVideoAd loadAndShow] scene=" + scene);
                if (mZeusRewardVideoAd != null) {
                    mZeusRewardVideoAd.loadAndShow(scene);
                }
            }
        });
    }

    @Override
    public void load() {
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[ZeusRewardVideoAd load] ");
                if (mZeusRewardVideoAd != null) {
                    mZeusRewardVideoAd.load();
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Copying the field to a local means the null check and the isReady call see the same
        // reference, even if destroy clears the field on the main thread between them.
        IZeusRewardVideoAd mZeusRewardVideoAd = this.mZeusRewardVideoAd;
        return mZeusRewardVideoAd != null && mZeusRewardVideoAd.isReady();
    }

    @Override
    public void show() {
        this.show(null);
    }

    @Override
    public void show(final String scene) {
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[ZeusRewardVideoAd show] scene=" + scene);
                if (mZeusRewardVideoAd != null) {
                    mZeusRewardVideoAd.show(scene);
                }
            }
        });
    }

    @Override
    public void destroy() {
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[ZeusRewardVideoAd destroy] ");
                if (mZeusRewardVideoAd != null) {
                    mZeusRewardVideoAd.destroy();
                    // Clearing the field turns later load, show and setAdListener calls into
                    // no-ops and makes isReady false; a second destroy does nothing.
                    mZeusRewardVideoAd = null;
                }
            }
        });
    }

    @Override
    public void setAdListener(final IZeusRewardVideoAdListener listener) {
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[ZeusRewardVideoAd setAdListener] " + listener);
                if (mZeusRewardVideoAd != null) {
                    // If the delegate is null when this runs, the listener is dropped, not kept
                    // for later.
                    mZeusRewardVideoAd.setAdListener(listener);
                }
            }
        });
    }
}
