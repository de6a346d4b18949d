// Stand-in for the GDT SDK's express2 NativeExpressADData2; not the real SDK.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * One express ad: a plain "Ad" view made by render(). Attaching it counts as exposure, a tap as
 * a click.
 */
public class NativeExpressADData2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private AdEventListener adEventListener;
    private MediaEventListener mediaListener;
    private TextView adView;
    private boolean destroyed;

    NativeExpressADData2(Context context) {
        this.context = context;
    }

    /**
     * These are fixed values in this stub, whereas the real SDK reports them for the ad it served.
     */
    public String getECPMLevel() {
        return "";
    }

    public int getVideoDuration() {
        return 0;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.adEventListener = listener;
    }

    public void setMediaListener(MediaEventListener listener) {
        this.mediaListener = listener;
    }

    public void render() {
        handler.post(() -> {
            if (adEventListener == null) {
                return;
            }
            if (destroyed) {
                adEventListener.onRenderFail();
                return;
            }
            adView = new TextView(context);
            adView.setText("Ad");
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.DKGRAY);
            adView.setOnClickListener(v -> adEventListener.onClick());
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    adEventListener.onExposed();
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (mediaListener != null) {
                        mediaListener.onVideoPause();
                    }
                }
            });
            adEventListener.onRenderSuccess();
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        destroyed = true;
        adView = null;
    }
}
