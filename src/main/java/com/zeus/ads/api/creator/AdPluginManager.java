/*
 * Looks up the ad plug-in through AuthListenerManager on every call, starts it, and creates reward
 * video and interstitial ads from it. Each ad the plug-in returns is wrapped in a dynamic proxy
 * that forwards all calls. The exception is setAdListener, which swaps the game's listener for a
 * second proxy that posts an AdEvent to AnalyticsManager before forwarding onAdShow or onAdReward.
 */
package com.zeus.ads.api.creator;

import android.app.Activity;

import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAd;
import com.zeus.ads.impl.ifc.IAdService;
import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.log.api.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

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
        // The service is fetched anew each time, so a plug-in registered after this manager was
        // created is still found.
        IService service = AuthListenerManager.getInstance().getService(AD_SERVICE);
        // Anything under "ad_service" that is not an IAdService, null included, is logged and
        // treated as absent.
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
        // "video" becomes the adType of every AdEvent this ad posts.
        return service != null ? postAdEvents(service.createRewardVideoAd(activity, zeusPosId),
                IZeusRewardVideoAd.class, "video") : null;
    }

    public IZeusInterstitialAd createInterstitialAd(Activity activity, String zeusPosId) {
        IAdService service = getAdService();
        return service != null ? postAdEvents(service.createInterstitialAd(activity, zeusPosId),
                IZeusInterstitialAd.class, "interstitial") : null;
    }

    /**
     * The plug-in's ad, with each listener set on it posting the analytics ad event where the ad
     * shows ("show_ad") and where it rewards ("reward_ad").
     */
    @SuppressWarnings("unchecked")
    private static <T> T postAdEvents(final T ad, final Class<T> type, final String adType) {
        if (ad == null) {
            return null;
        }
        // The proxy implements only type, so callers must use the interface and cannot cast to the
        // plug-in's class.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // A null listener is passed through unwrapped; every other method, including
                // equals and toString, goes to the final invoke on the real ad.
                if ("setAdListener".equals(method.getName()) && args[0] != null) {
                    final Object listener = args[0];
                    // The listener proxy is built from the declared parameter type, so it fits the
                    // plug-in's setAdListener signature.
                    Class<?> listenerType = method.getParameterTypes()[0];
                    args[0] = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                            new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // The event is posted before the game's listener runs; an interstitial
                            // onAdShow posts adType "interstitial" with "show_ad", then calls
                            // listener.onAdShow.
                            if ("onAdShow".equals(method.getName()) || "onAdReward".equals(method.getName())) {
                                AdEvent event = new AdEvent();
                                event.setAdType(adType);
                                event.setAdEvent("onAdShow".equals(method.getName()) ? "show_ad" : "reward_ad");
                                AnalyticsManager.getInstance().postAdEvent(event);
                            }
                            // Arguments such as AdsInfo are forwarded unchanged, and the
                            // listener's return value goes back to the plug-in.
                            return method.invoke(listener, args);
                        }
                    });
                }
                return method.invoke(ad, args);
            }
        });
    }
}
