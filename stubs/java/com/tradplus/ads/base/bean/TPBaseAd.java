// Stand-in for the TradPlus SDK's com.tradplus.ads.base.bean.TPBaseAd; not the real SDK.
package com.tradplus.ads.base.bean;

/**
 * A loaded ad as the core hands it to app listeners.
 */
public class TPBaseAd {
}
