// Stand-in for the GDT SDK's UnifiedInterstitialAD; not the real SDK. A load fills once the SDK has an app id;
// show plays the ad through opened, exposure and closed. Results come on the main thread.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.AdRequestChecker;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private LoadAdParams loadAdParams;
    private NegativeFeedbackListener negativeFeedbackListener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        this.negativeFeedbackListener = listener;
    }

    public void loadFullScreenAD() {
        handler.post(() -> {
            AdError error = AdRequestChecker.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show(Activity activity) {
        if (!valid) {
            handler.post(() -> listener.onNoAD(new AdError(AdError.NOT_LOADED, "ad not loaded")));
            return;
        }
        valid = false;
        // All three events fire in one posted task and no ad page opens. The real SDK shows a
        // full-screen ad and reports close only when the user dismisses it.
        handler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }
}
