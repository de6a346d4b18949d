/*
 * Lazily created singleton whose init hands the activity to AdPluginManager, which starts the ad
 * plug-in if one is registered.
 */
package com.zeus.ads.api;

import android.app.Activity;

import com.zeus.ads.api.creator.AdPluginManager;

/**
 * The game's entry to the platform ads: starts the ad plug-in.
 */
public class ZeusAds {
    private static ZeusAds sInstance;

    public static synchronized ZeusAds getInstance() {
        if (sInstance == null) {
            sInstance = new ZeusAds();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        AdPluginManager.getInstance().init(activity);
    }
}
