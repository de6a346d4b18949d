/*
 * Initialises the Kuaishou SDK from an app id and app name and returns KsAdSDK.init's result,
 * logging both values first.
 */
package com.tradplus.ads.kwad_ads;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * Starts the Kuaishou SDK with the app id and name from the waterfall entry.
 */
public class AdSDKInitUtil {
    private static final String TAG = "AdSDKInitUtil";

    public static boolean initSDK(Context context, String appId, String appName) {
        Log.i(TAG, "initSDK: " + appId + ":" + appName);
        // There is no null check: the values go to the config builder as given.
        return KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(appName)
                .build());
    }
}
