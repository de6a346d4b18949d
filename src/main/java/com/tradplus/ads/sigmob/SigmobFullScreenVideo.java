/*
 * Adapts the Sigmob full-screen video SDK to the TradPlus interstitial adapter contract.
 * loadCustomAd reads the app id, app key and placement id from the server extras and starts the
 * SDK once per id+key pair, tracked in AppKeyManager. It then registers the load listener with the
 * callback router under the placement id and asks the SDK to load. The SDK reports back through
 * the callback methods here, and each one looks up its listener in the router by the placement id
 * it is given. showAd depends on the context and request stored during load, and clean drops the
 * router entries for the placement.
 */
package com.tradplus.ads.sigmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindConsentStatus;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;
import com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.util.AppKeyManager;
import com.tradplus.ads.mobileads.util.TPContextUtils;
import com.tradplus.ads.pushcenter.utils.RequestUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SigmobFullScreenVideo extends TPInterstitialAdapter implements WindFullScreenVideoAdListener {
    private static final String TAG = "SigmobFullScreenVideo";

    private String mAppId;
    private String mAppKey;
    private String mPlacementId;
    private WindFullScreenVideoAd mWindFullScreenVideoAd;
    private WindFullScreenAdRequest mFullScreenAdRequest;
    /**
     * Router returned by SigmobInterstitialCallbackRouter.getInstance(), which the reward adapter
     * also uses; it keys load and show listeners by placement id, the only value the SDK callbacks
     * carry.
     */
    private SigmobInterstitialCallbackRouter mSigmobICbR;
    /**
     * Held weakly so the adapter does not keep the caller's context alive between load and show;
     * get() may return null by the time showAd runs.
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * True exactly when the map has an "appId" key; the double negation reduces to containsKey,
     * and the value is not checked for emptiness.
     */
    private boolean extrasAreValid(Map<String, String> extras) {
        return !(!extras.containsKey("appId"));
    }

    @Override
    public String getNetworkName() {
        return RequestUtils.getInstance().getCustomAs("21");
    }

    @Override
    public String getNetworkVersion() {
        return WindAds.getVersion();
    }

    /**
     * Maps the "gdpr_consent" integer onto the SDK consent status: 0 gives ACCEPT, any other value
     * gives DENIED, e.g. 1 → DENIED. Nothing is set unless both "gdpr_consent" and "isue" are
     * present.
     */
    private void suportGDPR(WindAds windAds, final Context context, final Map<String, Object> localExtras) {
        if (localExtras != null && localExtras.size() > 0) {
            if (localExtras.containsKey("gdpr_consent") && localExtras.containsKey("isue")) {
                Integer isGDPR = (Integer) localExtras.get("gdpr_consent");
                //0是同意 1不同意
                boolean isUe = isGDPR == 0 ? true : false;
                Log.i("gdpr", "suportGDPR: " + isUe + ":isUe:" + ((Boolean) localExtras.get("isue")).booleanValue());
                if (windAds != null) {
                    windAds.setUserGDPRConsentStatus(isUe ? WindConsentStatus.ACCEPT : WindConsentStatus.DENIED);
                }
            }
        }
    }

    /**
     * Null or empty server extras fail at once with ADAPTER_CONFIGURATION_ERROR. Otherwise a load
     * is always requested, and its result comes back through onFullScreenVideoAdLoadSuccess or
     * onFullScreenVideoAdLoadError.
     */
    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        contextWeakReference = new WeakReference<>(context);

        mSigmobICbR = SigmobInterstitialCallbackRouter.getInstance();

        if (serverExtras != null && serverExtras.size() > 0) {
            mAppKey = serverExtras.get("AppKey");
            mAppId = serverExtras.get("appId");
            mPlacementId = serverExtras.get("placementId");

            // The SDK is started only when id and key are both non-empty and the concatenated pair
            // has not been marked for the interstitial type; appId "a" with key "b" is tracked as
            // "ab". The reward adapter tracks the same pair under REWARD, so each type runs
            // startWithOptions once.
            if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey)
                    && !AppKeyManager.getInstance().isInited(mAppId + mAppKey, AppKeyManager.AdType.INTERSTITIAL)) {
                Log.d("TradPlus", "Sigmob Interstitial Init SDK");
                WindAds windAds = WindAds.sharedAds();
                //通用设置
                suportGDPR(windAds, context, localExtras);
                windAds.startWithOptions(context, new WindAdOptions(mAppId, mAppKey));
                // Marked only after startWithOptions returns, so a throw there leaves the pair
                // unmarked and the next load tries the start again.
                AppKeyManager.getInstance().addAppKey(mAppId + mAppKey, AppKeyManager.AdType.INTERSTITIAL);
            }

            if (mLoadAdapterListener != null) {
                // Registering under the placement id is what lets onFullScreenVideoAdLoadSuccess
                // and onFullScreenVideoAdLoadError find this load listener.
                mSigmobICbR.addListener(mPlacementId, mLoadAdapterListener);
            }

            mWindFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
            // The listener is set to this adapter on every load, before loadAd, so the callbacks
            // for this request reach this object.
            mWindFullScreenVideoAd.setWindFullScreenVideoAdListener(this);
            mFullScreenAdRequest = new WindFullScreenAdRequest(mPlacementId, null, null);
            mWindFullScreenVideoAd.loadAd(mFullScreenAdRequest);
        } else {
            if (mLoadAdapterListener != null) {
                mLoadAdapterListener.loadAdapterLoadFailed(TradPlusErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        }
    }


    /**
     * Ready only while the load has not timed out and the SDK reports the placement ready. If no
     * ad object exists yet, the SDK check is skipped and the timeout alone decides.
     */
    @Override
    public boolean isReady() {
        if (mWindFullScreenVideoAd != null && !TextUtils.isEmpty(mFullScreenAdRequest.getPlacementId())) {

            Log.i("timeout", "isReadyInterstitial: " + mWindFullScreenVideoAd.isReady(mFullScreenAdRequest.getPlacementId()));

            return !isAdsTimeOut() && mWindFullScreenVideoAd.isReady(mFullScreenAdRequest.getPlacementId());
        } else {
            return !isAdsTimeOut();
        }
    }

    /**
     * The show listener is registered first so every failure branch can report through the router.
     * A null compared context gives ADAPTER_ACTIVITY_ERROR. A placement that is not ready, or any
     * Throwable from the cast or show, gives SHOW_FAILED.
     */
    @Override
    public void showAd() {
        if (mShowListener != null) {
            mSigmobICbR.addShowListener(mFullScreenAdRequest.getPlacementId(), mShowListener);
        }

        Context contextObj = contextWeakReference.get();
        TPContextUtils instance = TPContextUtils.getInstance(contextObj);
        // A null result sends control to the ADAPTER_ACTIVITY_ERROR branch; otherwise the result
        // is cast to Activity for show.
        Context compareContext = instance.compareContext(contextObj);
        if (compareContext != null) {
            try {
                if (mWindFullScreenVideoAd.isReady(mFullScreenAdRequest.getPlacementId())) {
                    mWindFullScreenVideoAd.show((Activity) compareContext, mFullScreenAdRequest);

                } else {
                    if (mSigmobICbR.getShowListener(mFullScreenAdRequest.getPlacementId()) != null) {
                        mSigmobICbR.getShowListener(mFullScreenAdRequest.getPlacementId()).onAdVideoError(TradPlusErrorCode.SHOW_FAILED);
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable means a ClassCastException from the Activity cast is reported
                // as SHOW_FAILED rather than propagating to the caller.
                e.printStackTrace();
                Log.i(TAG, "Sigmob Interstitial ad failed to load , ErrorMessage :" + e.getMessage());
                if (mSigmobICbR.getShowListener(mFullScreenAdRequest.getPlacementId()) != null) {
                    mSigmobICbR.getShowListener(mFullScreenAdRequest.getPlacementId()).onAdVideoError(TradPlusErrorCode.SHOW_FAILED);
                }
            }
        } else {
            if (mSigmobICbR.getShowListener(mFullScreenAdRequest.getPlacementId()) != null) {
                mSigmobICbR.getShowListener(mFullScreenAdRequest.getPlacementId()).onAdVideoError(TradPlusErrorCode.ADAPTER_ACTIVITY_ERROR);
            }
        }
    }

    @Override
    public void onFullScreenVideoAdClicked(String placementId) {
        Log.i(TAG, "onFullScreenVideoAdClicked: ");
        if (mSigmobICbR.getShowListener(placementId) != null) {
            mSigmobICbR.getShowListener(placementId).onAdVideoClicked();
        }
    }

    /**
     * Closing the ad maps to onAdVideoEnd; the end of playback itself is only logged.
     */
    @Override
    public void onFullScreenVideoAdClosed(String placementId) {
        Log.i(TAG, "onFullScreenVideoAdClosed: ");
        if (mSigmobICbR.getShowListener(placementId) != null) {
            mSigmobICbR.getShowListener(placementId).onAdVideoEnd();
        }
    }

    /**
     * SimgobErrorUtil translates the SDK error into a TradPlus code for the load listener of the
     * reported placement.
     */
    @Override
    public void onFullScreenVideoAdLoadError(WindAdError windAdError, String placementId) {
        Log.i(TAG, "onFullScreenVideoAdLoadError: code :" + windAdError.getErrorCode() + " , message :" + windAdError.getMessage());
        if (mSigmobICbR.getListener(placementId) != null) {

            mSigmobICbR.getListener(placementId).loadAdapterLoadFailed(SimgobErrorUtil.getTradPlusErrorCode(windAdError));
        }
    }

    @Override
    public void onFullScreenVideoAdLoadSuccess(String placementId) {
        Log.i(TAG, "onFullScreenVideoAdLoadSuccess: ");

        // The load time is recorded before loadAdapterLoaded, so anything the listener does next,
        // such as calling isReady, sees it set.
        setFirstLoadedTime();
        if (mSigmobICbR.getListener(placementId) != null) {
            mSigmobICbR.getListener(placementId).loadAdapterLoaded(null);
        }
    }

    @Override
    public void onFullScreenVideoAdPlayEnd(String placementId) {
        Log.i(TAG, "onFullScreenVideoAdPlayEnd: ");
    }

    /**
     * Playback errors go to the show listener as translated TradPlus codes, separate from load
     * failures.
     */
    @Override
    public void onFullScreenVideoAdPlayError(WindAdError windAdError, String placementId) {

        Log.i(TAG, "onFullScreenVideoAdPlayError: code :" + windAdError.getErrorCode() + " , message :" + windAdError.getMessage());
        if (mSigmobICbR.getShowListener(placementId) != null) {
            mSigmobICbR.getShowListener(placementId).onAdVideoError(SimgobErrorUtil.getTradPlusErrorCode(windAdError));
        }

    }

    @Override
    public void onFullScreenVideoAdPlayStart(String placementId) {
        Log.i(TAG, "onFullScreenVideoAdPlayStart: ");
        if (mSigmobICbR.getShowListener(placementId) != null) {
            mSigmobICbR.getShowListener(placementId).onAdVideoStart();
        }
    }

    /**
     * Preload outcomes are only logged; the listeners hear only the load success and load error
     * callbacks.
     */
    @Override
    public void onFullScreenVideoAdPreLoadFail(String placementId) {
        Log.i(TAG, "onFullScreenVideoAdPreLoadFail: ");
    }

    @Override
    public void onFullScreenVideoAdPreLoadSuccess(String placementId) {
        Log.i(TAG, "onFullScreenVideoAdPreLoadSuccess: ");
    }

    /**
     * Removes this placement's router entries after base cleanup; if load never set a placement
     * id, nothing is removed.
     */
    @Override
    public void clean() {
        super.clean();
        if (mPlacementId != null) {
            mSigmobICbR.removeListeners(mPlacementId);
        }
    }
}
