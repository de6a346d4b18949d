// Stand-in for the platform's ad plug-in (the "ad_service" of zeus_service_config), which is not in the project.
// Its ads load when asked, show (start, finish, reward, close) when asked, and fail when shown before a load.
package com.zeus.ads.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zeus.ads.api.entity.AdPlatform;
import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.interstitial.IZeusInterstitialAdListener;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAd;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAdListener;
import com.zeus.ads.impl.ifc.IAdService;

public class StandInAdService implements IAdService {
    /** Show was asked for before a load finished. */
    public static final int ERROR_NOT_LOADED = 1001;
    /** An ad was asked for before initAds. */
    public static final int ERROR_NOT_INITED = 1002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean adsInited;

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {
        adsInited = false;
    }

    @Override
    public void initAds(Activity activity) {
        adsInited = true;
    }

    @Override
    public IZeusRewardVideoAd createRewardVideoAd(Activity activity, String zeusPosId) {
        return new RewardVideoAd(zeusPosId);
    }

    @Override
    public IZeusInterstitialAd createInterstitialAd(Activity activity, String zeusPosId) {
        return new InterstitialAd(zeusPosId);
    }

    private class RewardVideoAd implements IZeusRewardVideoAd {
        private final AdsInfo adsInfo;
        private IZeusRewardVideoAdListener listener;
        private boolean loaded;
        private boolean showWhenLoaded;

        RewardVideoAd(String zeusPosId) {
            adsInfo = new AdsInfo(AdPlatform.TRADPLUS, zeusPosId);
        }

        @Override
        public void loadAndShow() {
            loadAndShow(null);
        }

        @Override
        public void loadAndShow(String scene) {
            showWhenLoaded = true;
            load();
        }

        @Override
        public void load() {
            handler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (!adsInited) {
                    listener.onAdError(ERROR_NOT_INITED, "ads not inited");
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    show();
                }
            });
        }

        @Override
        public boolean isReady() {
            return loaded;
        }

        @Override
        public void show() {
            show(null);
        }

        @Override
        public void show(String scene) {
            handler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (!loaded) {
                    listener.onAdError(ERROR_NOT_LOADED, "ad not loaded");
                    return;
                }
                loaded = false;
                listener.onAdShow(adsInfo);
                listener.onVideoPlayStart(adsInfo);
                listener.onVideoPlayFinish(adsInfo);
                listener.onAdReward(adsInfo);
                listener.onAdClose(adsInfo);
            });
        }

        @Override
        public void destroy() {
            listener = null;
            loaded = false;
        }

        @Override
        public void setAdListener(IZeusRewardVideoAdListener listener) {
            this.listener = listener;
        }
    }

    private class InterstitialAd implements IZeusInterstitialAd {
        private final AdsInfo adsInfo;
        private IZeusInterstitialAdListener listener;
        private boolean loaded;

        InterstitialAd(String zeusPosId) {
            adsInfo = new AdsInfo(AdPlatform.TRADPLUS, zeusPosId);
        }

        @Override
        public void load() {
            handler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (!adsInited) {
                    listener.onAdError(ERROR_NOT_INITED, "ads not inited");
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
            });
        }

        @Override
        public boolean isReady() {
            return loaded;
        }

        @Override
        public void show() {
            handler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (!loaded) {
                    listener.onAdError(ERROR_NOT_LOADED, "ad not loaded");
                    return;
                }
                loaded = false;
                listener.onAdShow(adsInfo);
                listener.onAdClose(adsInfo);
            });
        }

        @Override
        public void destroy() {
            listener = null;
            loaded = false;
        }

        @Override
        public void setAdListener(IZeusInterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
