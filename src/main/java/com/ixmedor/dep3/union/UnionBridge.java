/*
 * Entry point from the game to the ad SDK. Static methods report purchase and app-start events
 * through GDTAction, and instance methods set up the SDKs and drive one rewarded wrapper and one
 * interstitial wrapper. Each wrapper is created on its first load call and reused after that. The
 * Activity comes from the ActivityLifeCycle base, and onResume reports START_APP only while
 * CustomUnityPlayerActivity.antiComplete is set.
 */
package com.ixmedor.dep3.union;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixmedor.dep3.customactivity.ActivityLifeCycle;
import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionBridge extends ActivityLifeCycle
{
    static final String TAG = "Union";
    private UnionInterstitial _interstitialAd;
    private UnionRewardedAd _rewardAd;

    public static void AntiComplete(boolean status)
    {
        CustomUnityPlayerActivity.AntiComplete(status);
    }

    /**
     * 内购
     */
    public static void UnionPurchase(String contentType, String contentName, String contentId, int contentNumber, String paymentChannel, String realCurrencyType, int realCurrencyNumber, boolean isSuccess) throws JSONException
    {
        JSONObject params = new JSONObject();
        // putOpt skips a null value, so a null string argument leaves its key out of the event.
        params.putOpt("content_type", contentType);
        params.putOpt("content_name", contentName);
        params.putOpt("content_id", contentId);
        params.putOpt("content_number", contentNumber);
        params.putOpt("payment_channel", paymentChannel);
        params.putOpt("real_currency_type", realCurrencyType);
        params.putOpt("is_success", isSuccess);
        // The amount is sent multiplied by 100, so 6 becomes 600. The product is an int, so inputs
        // above 21474836 overflow.
        params.putOpt("value", realCurrencyNumber * 100);
        GDTAction.logAction("PURCHASE", params);
    }

    public static void UnionStart()
    {
        GDTAction.logAction("START_APP");
    }
    
    /**
     * Both wrappers tag their requests with this, passing "reward_video" or
     * "full_screen_interstitial" as the custom_key value.
     */
    static LoadAdParams getLoadAdParams(String str)
    {
        Map<String, String> extraInfo = new HashMap<>();
        extraInfo.put("custom_key", str);
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setDevExtra(extraInfo);
        return loadAdParams;
    }

    /**
     * 初始化广点通
     */
    public void InitGDT(String appID, String appKey, boolean isReadPhoneStatusEnable)
    {
        Log.d(TAG, "InitGDT: " + appID + " " + appKey);
        // The permission request is asynchronous, so GDTAction.init runs right away without
        // waiting for the user's answer. Request code 1 identifies this request in the activity's
        // result callback.
        if (isReadPhoneStatusEnable && ContextCompat.checkSelfPermission(this.getActivity().getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
        GDTAction.init(this.getActivity().getApplicationContext(), appID, appKey);
    }

    /**
     * 初始化GDTSDK
     */
    public void InitAd(String appID)
    {
        GDTAdSdk.init(this.getActivity().getApplicationContext(), appID);
    }

    /**
     * This is false until a load has been requested and the wrapper has since reported a received
     * ad. Each new load clears it again.
     */
    public boolean IsRewardAdLoaded()
    {
        if (_rewardAd == null)
            return false;
        return _rewardAd.mIsLoadSuccess;
    }

    public boolean IsInterstitialAdLoaded()
    {
        if (_interstitialAd == null)
            return false;
        return _interstitialAd.mIsLoadSuccess;
    }

    public void LoadRewardAd(String adID, IUnionAdCallBack callBack)
    {

        Log.d(TAG, "LoadRewardAd: " + adID);
        // The first call fixes the wrapper and its callback. Later calls only start another load,
        // and the wrapper keeps its first ad id for as long as its ad object exists.
        if (_rewardAd == null)
        {
            _rewardAd = new UnionRewardedAd();
            _rewardAd.Init(getActivity(), callBack);
        }
        _rewardAd.loadAd(adID);
    }

    public void ShowRewardAd()
    {
        if (_rewardAd != null)
            _rewardAd.Show();
    }

    public void LoadInterstitialAd(String adID, IUnionAdCallBack callBack)
    {
        if (_interstitialAd == null)
        {
            _interstitialAd = new UnionInterstitial();
            _interstitialAd.Init(getActivity(), callBack);
        }
        _interstitialAd.loadAd(adID);
    }

    public void ShowInterstitialAd()
    {
        if (_interstitialAd != null)
            _interstitialAd.Show();
    }


    @Override
    public void onResume()
    {
        // 判断是否为防沉迷，如果不是防沉迷，回调 START_APP
        if(CustomUnityPlayerActivity.antiComplete) {
            GDTAction.logAction("START_APP");
        }
    }

    @Override
    public void onDestroy()
    {
    }
}
