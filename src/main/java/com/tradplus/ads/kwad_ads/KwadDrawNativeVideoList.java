/*
 * Adapts Ks ad SDK draw-video ads to the custom ad view contract. loadAdView saves the context and
 * listener, reads the app and placement ids, starts the SDK once per app id and then calls
 * requestAd. requestAd asks for a batch of draw ads. When the batch arrives, the attached draw
 * list view gets the whole batch, and every ad forwards its clicks and shows to the shared
 * listener. The first ad's view is then reported as loaded, and SDK error codes are turned into
 * TradPlus codes.
 */
package com.tradplus.ads.kwad_ads;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.tradplus.ads.common.IDrawNativeListVideoViewListener;
import com.tradplus.ads.kuaishou.KuaishouErrorUtil;
import com.tradplus.ads.mobileads.CustomEventAdView;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.util.AppKeyManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class KwadDrawNativeVideoList extends CustomEventAdView {

    private final static String TAG = "KwadDrawNativeVideoList";
    /**
     * Holds the load context without keeping it alive, and is read again only when the first ad's
     * view is built.
     */
    private WeakReference<Context> weakReference;

    private CustomEventAdViewListener mCEAVListener;
    private String mAppId;
    private String mPlacementId;
    private String appName;


    private void requestAd(String placementId) {
        // The placement id must be decimal text, because Long.valueOf throws on null or
        // non-numeric input. Each request asks the SDK for up to three ads.
        KsScene scene = new KsScene.Builder(Long.valueOf(placementId))
                .adNum(3)
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                // An empty or null batch is reported as no fill.
                if (list == null || list.isEmpty()) {
                    if (mCEAVListener != null) {
                        mCEAVListener.onAdViewFailed(TradPlusErrorCode.NO_FILL);
                    }
                    return;
                }
                Log.i(TAG, "requestAd: " + list.size() + ":list data:" + list);
                Log.i(TAG, "requestAd onDrawAdLoad: " + getDrawNativeListVideoView());
                // The list view, when present, receives every ad in the batch, while the listener
                // below hears about only one of them.
                if (getDrawNativeListVideoView() != null) {
                    ((IDrawNativeListVideoViewListener) getDrawNativeListVideoView()).updateAdView(list);
                }
                for (KsDrawAd ksDrawAd : list) {
                    // Each ad gets its own listener object, but all of them report to the same
                    // mCEAVListener. A click on any ad in the batch therefore counts as a click on
                    // this adapter.
                    ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (mCEAVListener != null) {
                                mCEAVListener.onAdViewClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "onAdShow: ");
                            if (mCEAVListener != null) {
                                // The SDK's show event is reported to TradPlus as the view being
                                // expanded.
                                mCEAVListener.onAdViewExpanded();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Log.i(TAG, "onVideoPlayEnd: ");

                        }

                        @Override
                        public void onVideoPlayError() {
                            Log.i(TAG, "onVideoPlayError: ");
                        }

                        @Override
                        public void onVideoPlayPause() {
                            Log.i(TAG, "onVideoPlayPause: ");
                        }

                        @Override
                        public void onVideoPlayResume() {
                            Log.i(TAG, "onVideoPlayResume: ");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Log.i(TAG, "onVideoPlayStart: ");
                        }
                    });
                }

                if (mCEAVListener != null) {
                    // Only the first ad becomes the loaded view. For a batch of three, list.get(0)
                    // is used and the other two reach only the list view.
                    mCEAVListener.onAdViewLoaded(list.get(0).getDrawView(weakReference.get()));
                }
                Log.i(TAG, "requestAd: " + list.size() + ":list data:" + list);
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "onError: " + code + ":errorMsg:" + msg);
                if (mCEAVListener != null) {
                    // The SDK's numeric code is converted by KuaishouErrorUtil before it is
                    // reported.
                    mCEAVListener.onAdViewFailed(KuaishouErrorUtil.getTradPlusErrorCode(code));
                }
            }
        });
    }

    @Override
    protected void loadAdView(Context context, CustomEventAdViewListener customEventAdViewListener, Map<String, Object> map, Map<String, String> map1) {
        this.weakReference = new WeakReference<>(context);
        this.mCEAVListener = customEventAdViewListener;
        // When the server map is null or empty, the ids keep the values from the previous load. On
        // a first load they stay null.
        if (map1 != null && map1.size() > 0) {
            mAppId = map1.get("appId");
            appName = map1.get("appName");
            mPlacementId = map1.get("placementId");
        }
        // The app key is recorded only after initSDK runs, so later loads with the same app id
        // skip initialization.
        if (!AppKeyManager.getInstance().isInited(mAppId, AppKeyManager.AdType.NATIVE)) {
            AdSDKInitUtil.initSDK(context, mAppId, appName);
            AppKeyManager.getInstance().addAppKey(mAppId, AppKeyManager.AdType.NATIVE);
        }

        requestAd(mPlacementId);
    }

    @Override
    protected void onInvalidate() {

    }
}
