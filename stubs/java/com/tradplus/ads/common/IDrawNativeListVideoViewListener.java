// Stand-in for the TradPlus SDK's com.tradplus.ads.common.IDrawNativeListVideoViewListener; not the real SDK.
package com.tradplus.ads.common;

import java.util.List;

/**
 * A host view that shows a whole batch of draw (full-screen feed) ads.
 */
public interface IDrawNativeListVideoViewListener {
    void updateAdView(List<?> ads);
}
