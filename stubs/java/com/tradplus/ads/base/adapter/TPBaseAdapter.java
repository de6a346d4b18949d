// Stand-in for the TradPlus SDK's com.tradplus.ads.base.adapter.TPBaseAdapter (newer adapter API); not the real SDK.
package com.tradplus.ads.base.adapter;

import android.content.Context;
import android.os.SystemClock;

import java.util.Map;

/**
 * Common base of the full-screen adapters. The core creates one by class name, sets its
 * listeners, calls loadCustomAd, later isReady/showAd, and clean when the ad is destroyed.
 */
public abstract class TPBaseAdapter {
    /** A loaded ad older than this is no longer shown. */
    private static final long AD_EXPIRE_MS = 60 * 60 * 1000L;

    protected TPLoadAdapterListener mLoadAdapterListener;
    protected TPShowAdapterListener mShowListener;
    private long firstLoadedTime;

    public static TPBaseAdapter create(String className) throws ReflectiveOperationException {
        return (TPBaseAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public void setAdapterListener(TPLoadAdapterListener listener) {
        this.mLoadAdapterListener = listener;
    }

    public void setShowListener(TPShowAdapterListener listener) {
        this.mShowListener = listener;
    }

    public abstract void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract void showAd();

    public abstract boolean isReady();

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    public void clean() {
        mLoadAdapterListener = null;
        mShowListener = null;
        firstLoadedTime = 0;
    }

    protected void setFirstLoadedTime() {
        firstLoadedTime = SystemClock.elapsedRealtime();
    }

    /**
     * True once a loaded ad has expired; false while nothing has loaded.
     */
    protected boolean isAdsTimeOut() {
        return firstLoadedTime != 0 && SystemClock.elapsedRealtime() - firstLoadedTime > AD_EXPIRE_MS;
    }
}
