// Stand-in for the Pangle (ByteDance) ad SDK's com.bytedance.sdk.openadsdk.TTNativeExpressAd; not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * One express ad: a plain "Ad" view. render() reports success on the main thread; the first
 * time the view is attached counts as the impression, a tap as a click.
 */
public class TTNativeExpressAd {

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();

        void onVideoAdPaused();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private static final int INTERACTION_TYPE_BROWSER = 2;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSlot adSlot;
    private TextView adView;
    /**
     * This listener only ever gets onVideoAdStartPlay, on the first attach; with no video, the
     * load, progress, pause, error and completion callbacks never come, unlike a real video ad.
     */
    private ExpressVideoAdListener videoAdListener;
    private ExpressAdInteractionListener interactionListener;
    /**
     * Stored but never read: there is no video, so interrupting playback is not modelled.
     */
    private boolean canInterruptVideoPlay;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        adView = new TextView(context);
        adView.setText("Ad");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.DKGRAY);
        adView.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(v, INTERACTION_TYPE_BROWSER);
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                if (interactionListener != null) {
                    interactionListener.onAdShow(v, INTERACTION_TYPE_BROWSER);
                }
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return adView;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render() {
        handler.post(() -> {
            if (interactionListener == null) {
                return;
            }
            if (adView == null) {
                interactionListener.onRenderFail(null, "ad destroyed", 107);
            } else {
                interactionListener.onRenderSuccess(adView, adSlot.getExpressViewAcceptedWidth(),
                        adSlot.getExpressViewAcceptedHeight());
            }
        });
    }

    public void destroy() {
        adView = null;
        interactionListener = null;
        videoAdListener = null;
    }
}
