// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAdSDK; not the real SDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    private static SdkConfig config;
    private static Context appContext;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /**
     * Starts the SDK; false when the app id is empty.
     */
    public static synchronized boolean init(Context context, SdkConfig sdkConfig) {
        if (sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) {
            return false;
        }
        config = sdkConfig;
        appContext = context.getApplicationContext();
        return true;
    }

    static synchronized boolean isInited() {
        return config != null;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
