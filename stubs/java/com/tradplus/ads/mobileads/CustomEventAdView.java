// Stand-in for the TradPlus SDK's com.tradplus.ads.mobileads.CustomEventAdView (older adapter API); not the real SDK.
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Base of the older adapters. The core creates an adapter by its class name and drives it with
 * {@link #load} and {@link #invalidate}.
 */
public abstract class CustomEventAdView {

    public interface CustomEventAdViewListener {
        void onAdViewLoaded(View view);

        void onAdViewFailed(TradPlusErrorCode errorCode);

        void onAdViewClicked();

        void onAdViewExpanded();

        void onAdsSourceLoaded(Object ad);
    }

    private Object drawNativeListVideoView;

    protected abstract void loadAdView(Context context, CustomEventAdViewListener listener,
                                       Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void onInvalidate();

    /**
     * The host view that receives a whole batch of draw ads; set by the host, may be null.
     */
    public Object getDrawNativeListVideoView() {
        return drawNativeListVideoView;
    }

    public void setDrawNativeListVideoView(Object view) {
        this.drawNativeListVideoView = view;
    }

    /**
     * Creates the adapter named by the waterfall entry (public no-argument constructor).
     */
    public static CustomEventAdView create(String className) throws ReflectiveOperationException {
        return (CustomEventAdView) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public void load(Context context, CustomEventAdViewListener listener,
                     Map<String, Object> localExtras, Map<String, String> serverExtras) {
        loadAdView(context, listener, localExtras, serverExtras);
    }

    public void invalidate() {
        onInvalidate();
    }
}
