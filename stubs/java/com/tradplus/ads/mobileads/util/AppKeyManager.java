// Stand-in for the TradPlus SDK's com.tradplus.ads.mobileads.util.AppKeyManager; not the real SDK.
package com.tradplus.ads.mobileads.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which network app keys have been started, per ad type.
 */
public class AppKeyManager {

    public enum AdType { INTERSTITIAL, REWARD, INTERSTITIALVIDEO, NATIVE }

    private static final AppKeyManager INSTANCE = new AppKeyManager();
    private final Set<String> inited = new HashSet<>();

    public static AppKeyManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInited(String key, AdType type) {
        return inited.contains(type + ":" + key);
    }

    public synchronized void addAppKey(String key, AdType type) {
        inited.add(type + ":" + key);
    }
}
