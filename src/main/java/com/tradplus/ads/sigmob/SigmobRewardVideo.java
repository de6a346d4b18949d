/*
 * Adapts the Sigmob rewarded video SDK to the TradPlus reward adapter contract. loadCustomAd first
 * calls initSDK, which reads the server ids, starts the SDK once per id+key pair under the REWARD
 * type and picks up an optional user id. It then registers the load listener in the shared
 * callback router and requests the ad. SDK callbacks find their listeners by the placement id they
 * report, and the end of playback is what grants the reward. showAd uses the context and request
 * stored during load, and clean removes the router entries.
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
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.tradplus.ads.base.adapter.reward.TPRewardAdapter;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.util.AppKeyManager;
import com.tradplus.ads.mobileads.util.TPContextUtils;
import com.tradplus.ads.pushcenter.utils.RequestUtils;

import java.util.Map;

public class SigmobRewardVideo extends TPRewardAdapter implements WindRewardedVideoAdListener {

    private static final String TAG = "SigmobRewardVideo";
    /**
     * Strong reference to the load-time context, reused by showAd for the context check and the
     * Activity cast.
     */
    private Context mCxt;
    private String mAppId;
    private String mAppKey;
    private String mPlacementId;
    private SigmobInterstitialCallbackRouter mSigmobICbR;
    private WindRewardedVideoAd mWindRewardedVideoAd;
    private WindRewardAdRequest mWindRewardAdRequest;

    /**
     * Stays null until initSDK sees non-empty local extras; it then holds the "user_id" value, or
     * "" when that value is null or empty.
     */
    private String userId;


    /**
     * Null or empty server extras are not treated as an error here. The id fields keep their
     * previous values, and loadCustomAd still registers and loads with whatever mPlacementId
     * holds, possibly null.
     */
    private void initSDK(Context context, Map<String, String> serverExtras, Map<String, Object> localExtras) {
        if (serverExtras != null && serverExtras.size() > 0) {
            mAppKey = serverExtras.get("AppKey");
            mAppId = serverExtras.get("appId");
            mPlacementId = serverExtras.get("placementId");

            // Same once-per-pair start as the full-screen adapter, but tracked under REWARD. The
            // same appId+key therefore starts the SDK again the first time a reward load uses it.
            if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey)
                    && !AppKeyManager.getInstance().isInited(mAppId + mAppKey, AppKeyManager.AdType.REWARD)) {
                WindAds windAds = WindAds.sharedAds();
                //通用设置
                suportGDPR(windAds, context, localExtras);

                windAds.startWithOptions(context, new WindAdOptions(mAppId, mAppKey));
                AppKeyManager.getInstance().addAppKey(mAppId + mAppKey, AppKeyManager.AdType.REWARD);
            }
        }

        if (localExtras != null && localExtras.size() > 0) {
            userId = (String) localExtras.get("user_id");
            if (TextUtils.isEmpty(userId)) {
                userId = "";
            }
        }
    }

    /**
     * Same mapping as the full-screen adapter: "gdpr_consent" 0 gives ACCEPT, anything else gives
     * DENIED, and nothing is set unless "isue" is also present.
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

    @Override
    public String getNetworkName() {
        return RequestUtils.getInstance().getCustomAs("21");
    }

    @Override
    public String getNetworkVersion() {
        return WindAds.getVersion();
    }

    /**
     * Ready only before timeout and when the SDK reports the placement ready; before any load only
     * the timeout check applies.
     */
    @Override
    public boolean isReady() {
        Log.i(TAG, "isReadyInterstitial: ");
        if (mWindRewardedVideoAd != null && !TextUtils.isEmpty(mWindRewardAdRequest.getPlacementId())) {
            Log.i("timeout", "isReadyInterstitial: " + mWindRewardedVideoAd.isReady(mWindRewardAdRequest.getPlacementId()));

            return !isAdsTimeOut() && mWindRewardedVideoAd.isReady(mWindRewardAdRequest.getPlacementId());
        } else {
            return !isAdsTimeOut();
        }
    }

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        mCxt = context;
        initSDK(mCxt, serverExtras, localExtras);
        mSigmobICbR = SigmobInterstitialCallbackRouter.getInstance();
        if (mLoadAdapterListener != null) {
            mSigmobICbR.addListener(mPlacementId, mLoadAdapterListener);
        }
        mWindRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        mWindRewardedVideoAd.setWindRewardedVideoAdListener(this);
        Log.i(TAG, "RewardData: userId : " + userId);
        // The user id is passed only when non-empty, so the "" that initSDK stores becomes null in
        // the request.
        mWindRewardAdRequest = new WindRewardAdRequest(mPlacementId, !TextUtils.isEmpty(userId) ? userId : null, null);
        mWindRewardedVideoAd.loadAd(mWindRewardAdRequest);
    }

    /**
     * The show listener is registered under mPlacementId but looked up through the request's
     * placement id; they match because the request was built from mPlacementId. Only
     * IllegalArgumentException is caught, and it only prints a stack trace, with no error
     * callback.
     */
    @Override
    public void showAd() {
        if (mShowListener != null) {
            mSigmobICbR.addShowListener(mPlacementId, mShowListener);
        }
        Context compareContext = TPContextUtils.getInstance(mCxt).compareContext(mCxt);
        // No usable context: report ADAPTER_ACTIVITY_ERROR and return before touching the ad
        // object.
        if (compareContext == null) {
            if (mSigmobICbR.getShowListener(mWindRewardAdRequest.getPlacementId()) != null) {
                mSigmobICbR.getShowListener(mWindRewardAdRequest.getPlacementId()).onAdVideoError(TradPlusErrorCode.ADAPTER_ACTIVITY_ERROR);
            }
            return;
        }
        try {
            if (mWindRewardedVideoAd != null && mWindRewardedVideoAd.isReady(mWindRewardAdRequest.getPlacementId())) {
                mWindRewardedVideoAd.show((Activity) compareContext, mWindRewardAdRequest);
            } else {
                if (mSigmobICbR.getShowListener(mWindRewardAdRequest.getPlacementId()) != null) {
                    mSigmobICbR.getShowListener(mWindRewardAdRequest.getPlacementId()).onAdVideoError(TradPlusErrorCode.SHOW_FAILED);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoAdClicked(String placementId) {
        Log.i(TAG, "onVideoAdClicked: ");
        if (mSigmobICbR.getShowListener(placementId) != null) {
            mSigmobICbR.getShowListener(placementId).onAdVideoClicked();
        }

    }

    /**
     * Closing maps to onAdVideoEnd; the reward is granted earlier, in onVideoAdPlayEnd.
     */
    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
        Log.i(TAG, "onVideoAdClosed: ");
        if (mSigmobICbR.getShowListener(placementId) != null) {
            mSigmobICbR.getShowListener(placementId).onAdVideoEnd();
        }
    }

    /**
     * Load errors are translated by SimgobErrorUtil and sent to the load listener registered for
     * the reported placement.
     */
    @Override
    public void onVideoAdLoadError(WindAdError windAdError, String placementId) {

        Log.i(TAG, "onVideoAdLoadError: ErrorCode :" + windAdError.getErrorCode() + ", ErrorMessage : " + windAdError.getMessage());
        if (mSigmobICbR.getListener(placementId) != null) {

            mSigmobICbR.getListener(placementId).loadAdapterLoadFailed(SimgobErrorUtil.getTradPlusErrorCode(windAdError));
        }
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {

        Log.i(TAG, "onVideoAdLoadSuccess: ");
        // The load time is recorded before the listener is told, so isReady's timeout check has a
        // start point.
        setFirstLoadedTime();
        if (mSigmobICbR.getListener(placementId) != null) {
            mSigmobICbR.getListener(placementId).loadAdapterLoaded(null);
        }
    }

    /**
     * Play end triggers onReward, so finishing playback is what grants the reward.
     */
    @Override
    public void onVideoAdPlayEnd(String placementId) {
        Log.i(TAG, "onVideoAdPlayEnd: ");
        if (mSigmobICbR.getShowListener(placementId) != null) {
            mSigmobICbR.getShowListener(placementId).onReward();
        }
    }

    @Override
    public void onVideoAdPlayError(WindAdError windAdError, String placementId) {

        Log.i(TAG, "onVideoAdPlayError: :" + windAdError.getErrorCode() + ", ErrorMessage : " + windAdError.getMessage());
        if (mSigmobICbR.getShowListener(placementId) != null) {
            mSigmobICbR.getShowListener(placementId).onAdVideoError(SimgobErrorUtil.getTradPlusErrorCode(windAdError));
        }
    }

    @Override
    public void onVideoAdPlayStart(String placementId) {
        Log.i(TAG, "onVideoAdPlayStart: ");
        if (mSigmobICbR.getShowListener(placementId) != null) {
            mSigmobICbR.getShowListener(placementId).onAdVideoStart();
        }
    }

    /**
     * Preload outcomes are not forwarded; only load success and load error reach the listener.
     */
    @Override
    public void onVideoAdPreLoadFail(String placementId) {

    }

    @Override
    public void onVideoAdPreLoadSuccess(String placementId) {

    }

    /**
     * Drops this placement's router entries after base cleanup; nothing is removed if mPlacementId
     * was never set.
     */
    @Override
    public void clean() {
        super.clean();
        if (mPlacementId != null) {
            mSigmobICbR.removeListeners(mPlacementId);
        }
    }
}
