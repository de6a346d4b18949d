package com.zeus.ads.api.creator;

import android.app.Activity;

import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAd;
import com.zeus.ads.impl.ifc.IAdService;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.log.api.LogUtils;

/**
 * Finds the ad plug-in (the "ad_service" entry of zeus_service_config) and creates its ads.
 * Without a plug-in every create returns null.
 */
public class AdPluginManager {
    private static final String TAG = AdPluginManager.class.getName();
    private static final String AD_SERVICE = "ad_service";
    private static AdPluginManager sInstance;

    public static synchronized AdPluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdPluginManager();
        }
        return sInstance;
    }

    private IAdService getAdService() {
        IService service = AuthListenerManager.getInstance().getService(AD_SERVICE);
        if (service instanceof IAdService) {
            return (IAdService) service;
        }
        LogUtils.e(TAG, "[ad plugin not found] " + service);
        return null;
    }

    public void init(Activity activity) {
        IAdService service = getAdService();
        if (service != null) {
            LogUtils.d(TAG, "[init ad plugin] " + service);
            service.initAds(activity);
        }
    }

    public IZeusRewardVideoAd createRewardVideoAd(Activity activity, String zeusPosId) {
        IAdService service = getAdService();
        return service != null ? service.createRewardVideoAd(activity, zeusPosId) : null;
    }

    public IZeusInterstitialAd createInterstitialAd(Activity activity, String zeusPosId) {
        IAdService service = getAdService();
        return service != null ? service.createInterstitialAd(activity, zeusPosId) : null;
    }
}
