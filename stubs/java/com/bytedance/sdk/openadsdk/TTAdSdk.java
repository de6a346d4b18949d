// Stand-in for the Pangle (ByteDance) ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk; not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    /**
     * The context is ignored here; the manager only keeps the config.
     */
    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        manager = new TTAdManager(config);
        return manager;
    }

    public static synchronized TTAdManager getAdManager() {
        return manager;
    }
}
