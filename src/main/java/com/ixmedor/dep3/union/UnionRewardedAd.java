/*
 * Init must run before loadAd, because the ad is built with the stored Activity and events go to
 * the stored callback. mIsLoadSuccess is cleared at each load and set by onADLoad. Show, click and
 * close events are passed on with the position id from the first loadAd call.
 */
package com.ixmedor.dep3.union;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Holds one rewarded video ad. It rebuilds the ad after each close and reloads after errors on a loaded ad.
 */
public class UnionRewardedAd  implements RewardVideoADListener
{
    private final static String TAG = "UnionAD";
    private RewardVideoAD mRewardVideoAD;
    private Activity _activity;
    private IUnionAdCallBack _callBack;
    private String posId;

    protected boolean mIsLoadSuccess = false;

    public void Init(Activity activity, IUnionAdCallBack callback)
    {
        _activity = activity;
        _callBack = callback;
    }

    public void Show()
    {
        if (mRewardVideoAD != null && mRewardVideoAD.isValid()) {
            mRewardVideoAD.showAD(_activity);
        } else {
            // Logs why nothing was shown. With no ad object the message is "Show: true NULL"; for
            // an ad that is no longer valid it is "Show: false false".
            Log.e(TAG, "Show: " + (mRewardVideoAD == null) + " " + (mRewardVideoAD != null ? mRewardVideoAD.isValid() : "NULL"));
        }
    }

    /**
     * Builds an ad only when none exists. While one exists, the adID argument is ignored and posId
     * keeps its earlier value.
     */
    protected RewardVideoAD getRewardVideoAD(String adID) {
        if (mRewardVideoAD == null) {
            posId = adID;
            mRewardVideoAD = new RewardVideoAD(_activity, adID, this, true);
            mRewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                @Override
                public void onComplainSuccess() {
                    Log.i(TAG, "onComplainSuccess");
                }
            });
            LoadAdParams loadAdParams = UnionBridge.getLoadAdParams("reward_video");
            mRewardVideoAD.setLoadAdParams(loadAdParams);
        }
        return mRewardVideoAD;
    }

    public void loadAd(String adID) {
        mRewardVideoAD = getRewardVideoAD(adID);
        // The flag is cleared before loadAD, so UnionBridge.IsRewardAdLoaded reports false until
        // onADLoad.
        mIsLoadSuccess = false;
        mRewardVideoAD.loadAD();
    }

    @Override
    public void onADLoad() {
        mIsLoadSuccess = true;
        _callBack.onRvAdLoaded();
    }
    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADShow() {
        _callBack.onRvAdShow(posId);
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward(Map<String, Object> map) {
        _callBack.onRvAdReward();
    }

    @Override
    public void onADClick() {
        _callBack.onRvAdClick(posId);
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onADClose() {
        // The reference is dropped before loadAd, so getRewardVideoAD builds a new RewardVideoAD
        // from the stored posId instead of reloading the closed one.
        mRewardVideoAD = null;
        _callBack.onRvAdClose(posId);
        loadAd(posId);
    }

    @Override
    public void onError(AdError error)
    {
        _callBack.onRvAdError(error.getErrorCode(), error.getErrorMsg());
        // An error on a loaded ad triggers another load. A failed load is not retried here, so a
        // load that keeps failing does not loop; the caller is told through onRvAdError.
        if (mIsLoadSuccess) {
            loadAd(posId);
        }
    }
}
