/*
 * Plain holder passed to IAnalyticsService.adEvent; ecpm is a float that stays 0 unless setEcpm is
 * called, and the two strings stay null until set.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * One ad step handed to the analytics channels. adType is e.g. "video", "*reward*" or
 * "*interstitial*"; adEvent is e.g. "show_ad".
 */
public class AdEvent {

    private String adType;
    private String adEvent;
    private float ecpm;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdEvent() {
        return adEvent;
    }

    public void setAdEvent(String adEvent) {
        this.adEvent = adEvent;
    }

    public float getEcpm() {
        return ecpm;
    }

    public void setEcpm(float ecpm) {
        this.ecpm = ecpm;
    }
}
