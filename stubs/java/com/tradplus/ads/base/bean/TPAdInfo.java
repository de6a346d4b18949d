// Stand-in for the TradPlus SDK's com.tradplus.ads.base.bean.TPAdInfo; not the real SDK.
package com.tradplus.ads.base.bean;

/**
 * What the core tells the app about the ad source that filled a request.
 */
public class TPAdInfo {
    public String tpAdUnitId;
    public String channel;
    public String ecpm;

    public TPAdInfo(String tpAdUnitId, String channel, String ecpm) {
        this.tpAdUnitId = tpAdUnitId;
        this.channel = channel;
        this.ecpm = ecpm;
    }
}
