/*
 * Loads and renders one native express video ad through the ad SDK's NativeExpressAD2 API and
 * reports the outcome to a CustomEventAdViewListener. loadAdView reads the ids and the size from
 * the two maps, starts the SDK if this app id is not yet registered, and requests a single ad with
 * this object as the load listener. onLoadSuccess passes the result to renderAd, which wires the
 * event and media listeners onto the first ad and calls render. The listener then gets loaded,
 * failed, clicked or exposed callbacks. The ad object kept in nativeExpressADData2 is the state
 * shared by the callbacks and by onInvalidate.
 */
package com.tradplus.ads.txadnet;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.tradplus.ads.mobileads.CustomEventAdView;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.util.AppKeyManager;

import java.util.List;
import java.util.Map;

public  class DTxAdnetNativeVideo extends CustomEventAdView implements NativeExpressAD2.AdLoadListener {

    private static final String TAG = "TxAdnetNativeVideo";
    private Context mCxt;
    private String mPlacementId;
    private String mAppId;
    private int mADWidth;
    private int mAdHeight;
    private String mLayoutName;
    /**
     * Filled from the named layout resource when a layout name is given.
     */
    private RelativeLayout mNativeAdView;
    /**
     * The single ad picked by renderAd, or null until a load succeeds; onInvalidate destroys it
     * only when set.
     */
    private NativeExpressADData2 nativeExpressADData2;
    /**
     * Receives every result of this adapter; each callback checks it for null first.
     */
    private CustomEventAdViewListener mCEAVListener;

    /**
     * Reads the display width in pixels through the application context's window service;
     * loadAdView only logs this value.
     */
    private int getScreenWidth(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Uses only the first ad, matching the single ad requested by loadAd(1). An empty list sets
     * nothing and calls no listener method, so the caller hears nothing for that load.
     */
    private void renderAd(List<NativeExpressADData2> ads){
        if (ads.size() > 0) {
            nativeExpressADData2 = ads.get(0);
            Log.i(TAG, "renderAd:   eCPM level = " + nativeExpressADData2.getECPMLevel() +
                    "  Video duration: " + nativeExpressADData2.getVideoDuration() );

            nativeExpressADData2.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    if (mCEAVListener != null){
                        mCEAVListener.onAdViewClicked();
                    }
                    Log.i(TAG, "onClick: "+ nativeExpressADData2);

                }

                @Override
                public void onExposed() {
                    if (mCEAVListener != null){
                        // Exposure is reported to the listener as an expanded view.
                        mCEAVListener.onAdViewExpanded();
                    }
                    Log.i(TAG, "onExposed: "+ nativeExpressADData2);

                }

                @Override
                public void onRenderFail() {
                    Log.i(TAG, "onRenderFail: "+ nativeExpressADData2);
                    if (mCEAVListener != null){
                        mCEAVListener.onAdViewFailed(TradPlusErrorCode.NO_FILL);
                    }
                }

                @Override
                public void onRenderSuccess() {
                    Log.i(TAG, "onRenderSuccess: "+ nativeExpressADData2);
                    // A successful render with no view is still reported as NO_FILL, so
                    // onAdViewLoaded never receives a null view.
                    if (nativeExpressADData2.getAdView() != null){
                        if (mCEAVListener != null){
                            mCEAVListener.onAdViewLoaded(nativeExpressADData2.getAdView());
                        }
                    }else {
                        if (mCEAVListener != null){
                            mCEAVListener.onAdViewFailed(TradPlusErrorCode.NO_FILL);
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    Log.i(TAG, "onAdClosed: "+ nativeExpressADData2);
                    // Frees the ad when the user closes it; onInvalidate may call destroy again
                    // later on the same object.
                    nativeExpressADData2.destroy();
                }
            });
            // Video events are only logged and change no state.
            nativeExpressADData2.setMediaListener(new MediaEventListener() {
                @Override
                public void onVideoCache() {
                    Log.i(TAG, "onVideoCache: "+ nativeExpressADData2);
                }

                @Override
                public void onVideoComplete() {

                    Log.i(TAG, "onVideoComplete: "+ nativeExpressADData2);
                }

                @Override
                public void onVideoError() {
                    Log.i(TAG, "onVideoError: "+ nativeExpressADData2);
                }

                @Override
                public void onVideoPause() {
                    Log.i(TAG, "onVideoPause: "+ nativeExpressADData2);
                }

                @Override
                public void onVideoStart() {
                    Log.i(TAG, "onVideoStart: "+ nativeExpressADData2);
                }

                @Override
                public void onVideoResume() {
                    Log.i(TAG, "onVideoResume: "+ nativeExpressADData2);
                }
            });

            // 调用render方法后sdk才会开始渲染广告
            nativeExpressADData2.render();
        }

    }

    @Override
    protected void loadAdView(Context context, CustomEventAdViewListener customEventAdViewListener, Map<String, Object> map, Map<String, String> map1) {

        mCxt = context;
        // Ids are read only from a non-empty string map, otherwise they stay null or keep earlier
        // values.
        if (map1 != null && map1.size() >0){
            mPlacementId = map1.get("placementId");
            mAppId = map1.get("appId");
        }
        // A non-empty map must hold both size keys as Integer values, because the int casts unbox
        // them.
        if (map != null && map.size() >0){
            mADWidth = (int) map.get("com_tp_ad_width");
            mAdHeight = (int) map.get("com_tp_ad_height");
            mLayoutName = (String) map.get("com_tp_ad_layout_name");
        }
        // Both special widths become 320, for example -1 gives 320 rather than the logged screen
        // width. A width of 0, which is the value when the map is empty, passes through unchanged.
        if(mADWidth == -1) {
            mADWidth = 320;
            Log.i("tradplis ", "getScreenWidth = " + getScreenWidth(mCxt));
        } else if(mADWidth == -2) {
            mADWidth = 320;
        }

        // Any negative height, for example -2, becomes 0 before it is passed to setAdSize.
        if (mAdHeight < 0){
            mAdHeight = 0;
        }


        if (!TextUtils.isEmpty(mLayoutName)) {
            // getIdentifier looks up the name as a layout in the app's own package.
            int layoutId = context.getResources().getIdentifier(
                    mLayoutName, "layout", context.getPackageName());

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            mNativeAdView = (RelativeLayout) inflater.inflate(layoutId, null);
        }
        // The listener is stored before loadAd so that the SDK callbacks can reach it.
        mCEAVListener = customEventAdViewListener;

        // The init check and the registration use the INTERSTITIALVIDEO type. initWith runs
        // whenever that check fails, even when the app id is empty and no key is added.
        boolean inited = AppKeyManager.getInstance()
                .isInited(mAppId, AppKeyManager.AdType.INTERSTITIALVIDEO);
        if (!inited) {
            if (!TextUtils.isEmpty(mAppId)) {
                AppKeyManager.getInstance()
                        .addAppKey(mAppId, AppKeyManager.AdType.INTERSTITIALVIDEO);
            }

            GDTADManager.getInstance().initWith(context, mAppId);
        }
        NativeExpressAD2 nativeExpressAD = new NativeExpressAD2(context, mPlacementId, this);
        nativeExpressAD.setAdSize(mADWidth, mAdHeight);

        VideoOption2.Builder builder1=new VideoOption2.Builder();
        // Video plays automatically muted on Wi-Fi and has sound on the detail page. A duration
        // limit of 0 is passed for both the maximum and the minimum.
        builder1.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)   // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0);

        VideoOption2 videoOption2=builder1.build();
        nativeExpressAD.setVideoOption2(videoOption2);
        // Requests one ad. The result arrives in onLoadSuccess or onNoAD.
        nativeExpressAD.loadAd(1);
        Log.i(TAG, "loadAdView: ");


    }

    @Override
    protected void onInvalidate() {
        Log.i(TAG, "onInvalidate: ");
        if (nativeExpressADData2 != null){
            nativeExpressADData2.destroy();
        }

    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> list) {
        Log.i(TAG, "onADLoaded: ");
        renderAd(list);
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, "onNoAD: ");
        // Logs the SDK's error code and message before mapping the error.
        Log.d("TradPlus", "TxAdnetNativeVideo onNoAD ， errorCode ：" + adError.getErrorCode() + ",errorMessage : " + adError.getErrorMsg());
        if (mCEAVListener != null){
            // TxAdnetErrorUtil converts the SDK error into the code the listener receives.
            mCEAVListener.onAdViewFailed(TxAdnetErrorUtil.getTradPlusErrorCode(adError));
        }

    }
}
