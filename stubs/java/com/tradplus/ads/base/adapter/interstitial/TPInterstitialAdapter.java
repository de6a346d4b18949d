// Stand-in for the TradPlus SDK's com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter; not the real SDK.
package com.tradplus.ads.base.adapter.interstitial;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPInterstitialAdapter extends TPBaseAdapter {
}
