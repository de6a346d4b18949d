/*
 * Loads up to three full-screen express draw video ads from the Toutiao SDK and reports the result
 * to the mediation listener. loadAdView reads the app and placement ids from the server extras,
 * initializes the shared SDK holder, creates a loader and starts the request. When ads arrive, the
 * whole list goes to the draw list view if one is attached, each ad gets video and interaction
 * listeners, and the first ad's view is reported as loaded. Request errors, empty results and
 * render failures all end in onAdViewFailed, and every callback reads the listener stored by
 * loadAdView.
 */
package com.tradplus.ads.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tradplus.ads.common.IDrawNativeListVideoViewListener;
import com.tradplus.ads.mobileads.CustomEventAdView;
import com.tradplus.ads.mobileads.TradPlusErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DrawNativeListVideo extends CustomEventAdView {
    private static final String TAG = "DrawNativeListVideo";
    /**
     * Set in loadAdView and read by every asynchronous SDK callback, so it must be stored before
     * the request is started.
     */
    private CustomEventAdViewListener mCEAVListener;
    private String mAppId;
    private String mPlacementId;
    private Context mCxt;
    private TTAdNative mTTAdNative;



    @Override
    protected void loadAdView(Context activity, CustomEventAdViewListener customEventAdViewListener, Map<String, Object> localExtra, Map<String, String> serverExtra) {
        Log.i(TAG, "loadAdView: ");
        mCEAVListener = customEventAdViewListener;
        mCxt = activity;
        // With null or empty server extras the ids keep their earlier values, which are null on
        // the first load.
        if (serverExtra != null && serverExtra.size() > 0) {
            mAppId = serverExtra.get("appId");
            mPlacementId = serverExtra.get("placementId");
        }
        // Must run before TDADManagerHolder.get(), which throws when the SDK was never
        // initialized; only the first init call's appId is used.
        TDADManagerHolder.init(activity, mAppId);

        mTTAdNative = TDADManagerHolder.get().createAdNative(activity);
        // The context is later cast to Activity to measure the height, so loadAdView needs an
        // Activity here.
        loadExpressDrawNativeAd(mCxt);
    }


    @Override
    protected void onInvalidate() {
        Log.i(TAG, "onInvalidate: ");
    }

    private void loadExpressDrawNativeAd(Context context) {
        Log.i(TAG, "loadExpressDrawNativeAd: ");
        float width = UIUtils.getScreenWidthDp(context);
        // Width and height together form the accepted express view size, so the ads are sized to
        // fill the screen.
        float height = UIUtils.getHeight((Activity) context);
        Log.i(TAG, "loadExpressDrawNativeAd: " + height + ":width:" + width);

        // full-screen draw ads, up to 3 per request
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setAdCount(3)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .build();

        // Both callbacks run later and report through mCEAVListener as it is at that moment.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onError: " + code + ":errorMsg:" + message);
                if (mCEAVListener != null) {
                    // The SDK's numeric code and message are turned into a TradPlus error before
                    // being reported.
                    mCEAVListener.onAdViewFailed(ToutiaoErrorUtil.getTradPlusErrorCode(code, message));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                Log.i(TAG, "onNativeExpressAdLoad: " + (ads != null ? ads.size() : 0) + ":list data:" + ads);
                // An empty or null result is reported as no fill.
                if (ads == null || ads.size() == 0) {
                    if (mCEAVListener != null) {
                        mCEAVListener.onAdViewFailed(TradPlusErrorCode.NO_FILL);
                    }
                    return;
                }

                Log.i(TAG, "onNativeExpressAdLoad mDrawNativeListVideoView: " + getDrawNativeListVideoView());
                // The attached view must implement IDrawNativeListVideoViewListener, because it is
                // cast without a check; it receives every returned ad, not only the first.
                if (getDrawNativeListVideoView() != null) {
                    ((IDrawNativeListVideoViewListener) getDrawNativeListVideoView())
                            .updateAdView(ads);
                }
                List<View> views = new ArrayList<>();
                for (TTNativeExpressAd ad : ads  ) {
                    views.add(ad.getExpressAdView());
                    // Of the video events, only the start of playback is forwarded; the rest are
                    // only logged.
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {
                            Log.i(TAG, "onVideoLoad: ");
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            Log.i(TAG, "onVideoError: ");
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                            Log.i(TAG, "onVideoAdStartPlay: ");
                            if (mCEAVListener != null) {
                                // onAdShow below also reports expanded, so the listener may see
                                // this event twice for the same ad.
                                mCEAVListener.onAdViewExpanded();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                            Log.i(TAG, "onVideoAdContinuePlay: ");
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            Log.i(TAG, "onProgressUpdate: ");
                        }

                        @Override
                        public void onVideoAdComplete() {
                            Log.i(TAG, "onVideoAdComplete: ");
                        }

                        @Override
                        public void onClickRetry() {
                            Log.i(TAG, "onClickRetry: ");
                            Log.d("drawss", "onClickRetry!");
                        }

                        @Override
                        public void onVideoAdPaused() {
                            Log.i(TAG, "onVideoAdPaused: ");
                        }
                    });
                    ad.setCanInterruptVideoPlay(true);
                    // All ads share this listener's behaviour, so a click or show from any of them
                    // reaches the same mediation callback without saying which ad it came from.
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.i(TAG, "onAdClicked: " + String.valueOf(mCEAVListener));
                            if (mCEAVListener != null) {
                                mCEAVListener.onAdViewClicked();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.i(TAG, "onAdShow: ");
                            if (mCEAVListener != null) {
                                mCEAVListener.onAdViewExpanded();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.i(TAG, "onRenderFail: " + msg + ":errorCode:" + code);
                            if (mCEAVListener != null) {
                                // Render callbacks can arrive after onAdViewLoaded has already
                                // been sent below, so a failure may follow a loaded report.
                                mCEAVListener.onAdViewFailed(ToutiaoErrorUtil.getTradPlusErrorCode(code, msg));
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.i(TAG, "onRenderSuccess: ");

                        }
                    });

                }
                // Only the first ad's view is reported; with three ads returned, the second and
                // third reach the host only through the updateAdView list above.
                View dataView = ads.get(0).getExpressAdView();
                if (mCEAVListener != null) {
                    mCEAVListener.onAdViewLoaded(dataView);
                }

                Log.i(TAG, "onNativeExpressAdLoad: " + ads.size() + ":list data:" + ads);
            }
        });
    }
}
