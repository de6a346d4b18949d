// Stand-in for the TradPlus SDK's com.tradplus.ads.open.splash.TPSplash; not the real SDK. It fills every
// request for a non-empty ad unit with a plain local ad view (no network).
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public class TPSplash {
    private static final String CHANNEL = "stand-in";
    private final Context context;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener = new SplashAdListener();
    private ViewGroup container;
    private boolean loaded;

    public TPSplash(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads into the given container; the result comes on the main thread.
     */
    public void loadAd(ViewGroup container) {
        this.container = container;
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdLoadFailed(new TPAdError(1, "empty ad unit id"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(info(), new TPBaseAd());
        });
    }

    public boolean isReady() {
        return loaded;
    }

    /**
     * Puts the ad into the container; tapping "Ad" is a click, tapping "Skip" closes it.
     */
    public void showAd() {
        if (!loaded || container == null) {
            listener.onAdShowFailed(new TPAdError(2, "no ad loaded"), info());
            return;
        }
        loaded = false;
        LinearLayout adView = new LinearLayout(context);
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.DKGRAY);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> listener.onAdClicked(info()));
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.YELLOW);
        skip.setOnClickListener(v -> {
            container.removeView(adView);
            listener.onAdClosed(info());
        });
        adView.addView(ad);
        adView.addView(skip);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdImpression(info());
    }

    private TPAdInfo info() {
        return new TPAdInfo(adUnitId, CHANNEL, "0");
    }
}
