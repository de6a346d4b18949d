// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsLoadManager; not the real SDK. It fills each request
// with plain local ads (no network); results come on the main thread.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    /** The SDK was not started, or the position id is not valid. */
    public static final int ERROR_BAD_REQUEST = 40004;

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> ads);

        void onError(int code, String msg);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        handler.post(() -> {
            if (!KsAdSDK.isInited() || scene.posId <= 0) {
                listener.onError(ERROR_BAD_REQUEST, "sdk not started or bad position id");
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsDrawAd());
            }
            listener.onDrawAdLoad(ads);
        });
    }
}
