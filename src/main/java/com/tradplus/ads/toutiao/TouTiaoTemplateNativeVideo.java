/*
 * Loads a single express native ad from the Toutiao SDK, renders it and reports the rendered view,
 * optionally placed inside a layout supplied by the host app. loadAdView reads the ids from the
 * server extras and the layout name and size from the local extras, inflates the container,
 * initializes the shared SDK holder and requests one ad. The first returned ad is stored, gets its
 * listener through bindListener, is announced with onAdsSourceLoaded and is then rendered. The
 * render callbacks decide between loaded and failed, and onInvalidate destroys the stored ad.
 */
package com.tradplus.ads.toutiao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tradplus.ads.mobileads.CustomEventAdView;
import com.tradplus.ads.mobileads.TradPlusErrorCode;

import java.util.List;
import java.util.Map;

public class TouTiaoTemplateNativeVideo extends CustomEventAdView {

    public static final String TAG = "TouTiaoNativeVideo";
    private CustomEventAdViewListener mCEListener;
    private Context mCtx;
    private int mHeight, mWidth;
    private String mAppId;
    private String mPlacementId, mLayoutName;
    private RelativeLayout adsContainer;
    private TTNativeExpressAd mTtNativeExpressAd;

    /**
     * onAdViewLoaded is only reported from render success, with the container when one exists;
     * without a layout name the rendered view itself is reported.
     */
    private void bindListener(TTNativeExpressAd ttNativeExpressAd) {
        Log.i(TAG, "bindListener: ");
        // With a null ad no listener is set, so no click, show or render event is reported.
        if (null != ttNativeExpressAd) {
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {

                    Log.i(TAG, "onAdClicked: ");
                    if (mCEListener != null) {
                        mCEListener.onAdViewClicked();
                    }
                }

                @Override
                public void onAdShow(View view, int i) {
                    Log.i(TAG, "onAdShow: ");
                    if (mCEListener != null) {
                        mCEListener.onAdViewExpanded();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int p2) {
                    Log.i(TAG, "onRenderFail: " + msg + ":errorCode:" + p2);
                    if (mCEListener != null) {
                        mCEListener.onAdViewFailed(ToutiaoErrorUtil.getTradPlusErrorCode(p2, msg));
                    }
                }

                @Override
                public void onRenderSuccess(View view, float p2, float p3) {
                    Log.i(TAG, "onRenderSuccess: ");
                    if (adsContainer != null) {
                        // Clearing the container first means it holds only the ad view, including
                        // when an ad is rendered into it again.
                        adsContainer.removeAllViews();
                        adsContainer.addView(view);

                        if (mCEListener != null) {
                            mCEListener.onAdViewLoaded(adsContainer);
                        }
                    } else if (mCEListener != null) {
                        mCEListener.onAdViewLoaded(view);
                    }
                }
            });
        }
    }

    @Override
    protected void loadAdView(Context context, CustomEventAdViewListener customEventAdViewListener, Map<String, Object> localExtra,
                              Map<String, String> serverExtra) {
        Log.i(TAG, "loadAdView: ");
        mCtx = context;
        mCEListener = customEventAdViewListener;
        if (serverExtra != null && serverExtra.size() > 0) {
            mAppId = serverExtra.get("appId");
            mPlacementId = serverExtra.get("placementId");
        }

        // When local extras are present, both size keys must hold Integers, because unboxing a
        // missing value throws.
        if (localExtra != null && localExtra.size() > 0) {
            mLayoutName = (String) localExtra.get("com_tp_ad_layout_name");
            mWidth = (Integer) localExtra.get("com_tp_ad_width");
            mHeight = (Integer) localExtra.get("com_tp_ad_height");
        }

        // Defaults apply only when both sides are zero or less; for example, width 0 and height
        // 250 stays 0×250, while 0×0 becomes 320×340.
        if (mWidth <= 0 && mHeight <= 0) {
            mWidth = 320;
            mHeight = 340;
        }
        Log.i(TAG, "loadAdView mWidth: " + mWidth + ":mHeight:" + mHeight);
        if (!TextUtils.isEmpty(mLayoutName)) {
            // The name is resolved to a layout in the app's own package, and the root of that
            // layout must be a RelativeLayout because of the cast below.
            int layoutId = context.getResources().getIdentifier(mLayoutName,
                    "layout", context.getPackageName());
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            adsContainer = (RelativeLayout) inflater.inflate(layoutId, null);
        }
        TDADManagerHolder.init(context, mAppId);

        // The holder was initialized just above, so get() does not throw here.
        TTAdNative adNative = TDADManagerHolder.get().createAdNative(mCtx);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(mWidth, mHeight)
                .build();

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onError: " + code + ":errorMsg:" + message);
                if (mCEListener != null) {
                    mCEListener.onAdViewFailed(ToutiaoErrorUtil.getTradPlusErrorCode(code, message));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i(TAG, "onNativeExpressAdLoad: ");
                // An empty result is reported as no fill.
                if (ads == null || ads.size() == 0) {
                    if (mCEListener != null) {
                        mCEListener.onAdViewFailed(TradPlusErrorCode.NO_FILL);
                    }
                    return;
                }
                mTtNativeExpressAd = ads.get(0);
                // The listener is bound before render() is called, so the render result callbacks
                // are not missed.
                bindListener(mTtNativeExpressAd);

                if (mCEListener != null) {
                    // The host receives the raw SDK ad before rendering; a view is reported only
                    // after render success.
                    mCEListener.onAdsSourceLoaded(mTtNativeExpressAd);
                }
                mTtNativeExpressAd.render();
            }
        });

    }

    @Override
    protected void onInvalidate() {
        Log.i(TAG, "onInvalidate: ");
        // Nothing is destroyed if no ad was ever loaded.
        if (null != mTtNativeExpressAd) {
            mTtNativeExpressAd.destroy();
        }
    }
}
