/*
 * Immutable pair of the filling network and the zeus position id, passed to listener callbacks
 * such as onAdShow and onAdClick.
 */
package com.zeus.ads.api.entity;

/**
 * Which network and which zeus ad position an ad event is about.
 */
public class AdsInfo {
    /**
     * Either field may be null; the constructor checks neither argument.
     */
    private final AdPlatform adPlatform;
    private final String zeusPosId;

    public AdsInfo(AdPlatform adPlatform, String zeusPosId) {
        this.adPlatform = adPlatform;
        this.zeusPosId = zeusPosId;
    }

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }

    public String getZeusPosId() {
        return zeusPosId;
    }

    @Override
    public String toString() {
        return "AdsInfo{adPlatform=" + adPlatform + ", zeusPosId=" + zeusPosId + "}";
    }
}
