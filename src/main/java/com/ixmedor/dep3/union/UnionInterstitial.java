/*
 * Holds one full-screen interstitial ad for UnionBridge. Init stores the Activity and callback,
 * loadAd requests an ad, and Show displays it if it is still valid. SDK events update
 * mIsLoadSuccess and reach the callback. After a close, a render failure or a video error, it
 * loads again with the stored position id.
 */
package com.ixmedor.dep3.union;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

public class UnionInterstitial implements UnifiedInterstitialMediaListener, UnifiedInterstitialADListener {
    private final static String TAG = "UnionAD";
    private UnifiedInterstitialAD iad;
    private String posId;
    protected boolean mIsLoadSuccess = false;
    private Activity _activity;
    private IUnionAdCallBack _callBack;

    /**
     * The ad object is built once, so the position id and load params come from the first call.
     * loadAd("A") followed by loadAd("B") still loads A.
     */
    private UnifiedInterstitialAD getIAD(String adId){
        if (iad == null){
            posId = adId;
            iad = new UnifiedInterstitialAD(_activity, adId, this);
            LoadAdParams loadAdParams = UnionBridge.getLoadAdParams("full_screen_interstitial");
            iad.setLoadAdParams(loadAdParams);
            iad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                @Override
                public void onComplainSuccess() {
                    Log.d(TAG, "onComplainSuccess");
                }
            });
        }
        return iad;
    }

    public void Init(Activity activity, IUnionAdCallBack callback) {
        _activity = activity;
        _callBack = callback;
    }

    public void Show()
    {
        // 仅在广告已加载且仍有效时展示
        if (iad != null && iad.isValid()) {
            iad.show(_activity);
        }
    }

    public void loadAd(String adID) {
        iad = getIAD(adID);
        // The flag is cleared before the request, so IsInterstitialAdLoaded reports false until
        // onADReceive sets it again.
        mIsLoadSuccess = false;
        iad.loadFullScreenAD();
    }

    @Override
    public void onNoAD(AdError error) {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onADReceive() {
        mIsLoadSuccess = true;
        _callBack.onInterstitialAdLoaded();
    }
    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADClosed() {
        _callBack.onInterstitialAdClose(posId);
        // The same ad object is reused, so the next ad is requested as soon as this one closes.
        loadAd(posId);
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {
        _callBack.onInterstitialAdError();
        // Both failure paths report the error before requesting a new ad. The loaded flag keeps
        // its value until loadAd clears it.
        loadAd(posId);
    }

    @Override
    public void onVideoError(AdError error) {
        _callBack.onInterstitialAdError();
        loadAd(posId);
    }

    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onADOpened() {

    }
}
