/*
 * Connects the game to the Zeus platform SDK. onActivityCreate sets isYunBuOn from the package
 * name. When it is on, it runs the one-time static init; otherwise it only asks for the
 * phone-state permission. The init listener records privacy acceptance in
 * CustomUnityPlayerActivity.isAcceptPolicy and starts the ads SDK. Instance methods hand login,
 * pay limits, real-name checks, CD keys, QQ and market calls to the SDK. They report results
 * through the single static yunBuCallback, so SetupCallback must run before any of those results
 * arrive. The lifecycle overrides forward to ZeusPlatform.Lifecycle only while isYunBuOn is true.
 */
package com.ixmedor.dep3.yunbu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixmedor.dep3.customactivity.ActivityLifeCycle;
import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.zeus.ads.api.ZeusAds;
import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.indulgence.api.ZeusIndulgence;
import com.zeus.policy.api.ZeusPrivacyPolicy;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

public class YunbuUtils extends ActivityLifeCycle {
    /**
     * One callback shared by every instance. Each result handler below calls it directly without a
     * null check.
     */
    static IYunBuCallback yunBuCallback;
    private static String TAG = "zeus";
    /**
     * Static guard that makes init run its body at most once per process, though onActivityCreate
     * reaches it from both branches.
     */
    static boolean inited;
    static boolean isYunBuOn;
    static final String cnTag="torsadex";
    /**
     * Static, so it can be called before any instance exists. It only sets the SDK's custom-policy
     * flag to true.
     */
    public static void closePolicy(){
        ZeusPrivacyPolicy.getInstance().setIsCustomPolicy(true);
    }
    public static void init(){
        if(inited)
            return;
        // The flag is set before the SDK call, so a second call returns at once even if the first
        // init failed.
        inited=true;
        // Ads are not started here but in onPrivacyPolicyAccept, so the ads SDK starts only once
        // acceptance arrives.
        ZeusPlatform.getInstance().init(CustomUnityPlayerActivity.getActivity(), new OnZeusInitListener() {
            //接受隐私协议回调
            @Override
            public void onPrivacyPolicyAccept() {
                Log.d(TAG, "init: 同意隐私协议!");
                // setAgreePolicy writes the same flag, so acceptance from the SDK and acceptance
                // set by the game both reach getPolicyAccept.
                CustomUnityPlayerActivity.isAcceptPolicy =true;
                ZeusAds.getInstance().init(CustomUnityPlayerActivity.getActivity());//初始化广告SDK

            }
            //切换账号回调
            @Override
            public void onSwitchUserAccount(UserInfo userInfo) {
                Log.d(TAG, "init: 用户信息变更!");
            }
        });

        //在初始化后才能获取
        String channelName=ZeusPlatform.getInstance().getChannelName();

        Log.d(TAG, "init:"+channelName+".");

        // For these four channel names, the automatic real-name prompt is turned off and the
        // indulgence limit disabled. Any other channel keeps the SDK's own settings.
        if (channelName.equals("official") || channelName.equals("m3839") || channelName.equals("taptap") || channelName.equals("toutiao"))//方式1：直接判断是否等于
        {
            Log.d(TAG, "zeus onActivityCreate: 官方包关闭实名认证");
            ZeusRealNameCertification.getInstance().closeAutoShowRealNameCertification(true);
            ZeusIndulgence.getInstance().openIndulgenceLimit(false);
        }
    }

    public static void onActivityCreate(Context context, Bundle savedInstanceState) {
        // The SDK path is on only when the package name contains "torsadex". Every lifecycle forward
        // below is gated on this flag, so other packages never reach the platform SDK.
        isYunBuOn=CustomUnityPlayerActivity.getActivity().getPackageName().contains(cnTag);
        Log.e(TAG, "new 12 onCreate: "+isYunBuOn+":"+ CustomUnityPlayerActivity.getActivity().getPackageName()+ Build.VERSION.SDK_INT +"-->23"
        );
        // This read runs before init. For the four listed channels, the settings are applied here
        // and again inside init after the SDK starts.
        String channelName=ZeusPlatform.getInstance().getChannelName();
        // Both branches end in init. The listed channels only get the real-name and indulgence
        // settings first.
        if(isYunBuOn){
            if (channelName.equals("official") || channelName.equals("m3839") || channelName.equals("taptap") || channelName.equals("toutiao"))//方式1：直接判断是否等于
            {
                Log.d(TAG, "zeus onActivityCreate: 官方包关闭实名认证");
                ZeusRealNameCertification.getInstance().closeAutoShowRealNameCertification(true);
                ZeusIndulgence.getInstance().openIndulgenceLimit(false);
                init();
            }else{
                init();
            }
        }
        else{
            // On the non-SDK path, the only work is requesting READ_PHONE_STATE with request code
            // 1. Its result reaches onRequestPermissionsResult, which then forwards nothing
            // because isYunBuOn is false.
            if (ContextCompat.checkSelfPermission(CustomUnityPlayerActivity.getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(CustomUnityPlayerActivity.getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }
    }

    /**
     * 设置是否已同意隐私协议
     * @param isAccept 是否同意
     */
    public static void setAgreePolicy(boolean isAccept){
        // The SDK and the shared flag are updated together, so getPolicyAccept agrees with what
        // the SDK was told.
        ZeusPrivacyPolicy.getInstance().setAgreePolicy(isAccept);
        CustomUnityPlayerActivity.isAcceptPolicy =isAccept;
    }

    /**
     * 剩余可支付金额是否足够
     * @param fee 支付金额
     * @return 1 表示小于本月剩余可支付金额，否则 0
     */
    public int IsCanPayAntiAddiction(int fee){
        // The comparison is strict and the int fee is widened to the float balance. With a balance
        // of 100, a fee of 99 gives 1 and a fee of 100 gives 0.
        if(fee<ZeusPlatform.getInstance().getPayBalanceOfMonth()){
            return 1;
        }
        return 0;
    }

    public void JoinQQGroup(String key){
        // The SDK returns a boolean here, so the result reaches the callback at once rather than
        // through a listener.
        if(ZeusPlatform.getInstance().joinQQGroup(key)){
            yunBuCallback.onQQGroupSuccess();
        }
        else{
            yunBuCallback.onQQGroupFailed();
        }
    }

    public void Login(){
        Log.d(TAG, "start 14 Login: ");
        ZeusUser.getInstance().login(CustomUnityPlayerActivity.getActivity(), new OnLoginListener() {
            // The channel is resolved once, when Login builds the listener, using getChannelName
            // with its metadata fallback.
            String channel= getChannelName();
            @Override
            public void onLoginFailed(int i, String s) {
                Log.d(TAG, "onLoginFailed: "+i+":"+s); // i 为错误码，s 为错误信息
                yunBuCallback.onLoginFailed(i,s);
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                Log.d(TAG, "onLoginSuccess: "+userInfo.getChannelUserId()+" channel:"+getChannelName()); // userInfo 为登录的用户信息
                userInfo.getToken();
                // The id is the channel joined to the user id by an underscore. For example,
                // channel "abc" and user id 42 give "abc_42".
                yunBuCallback.onLogin(channel+"_"+userInfo.getUserId(),userInfo.getUserName(),userInfo.getChannelUserId());
            }
        });
    }
    public void Logout(){
        // onExit runs only when the SDK calls the lambda given to exitGame.
        ZeusPlatform.getInstance().exitGame(()->yunBuCallback.onExit());
    }
    public float getMaxPayAmountOfMonth() {
        return ZeusPlatform.getInstance().getMaxPayAmountOfMonth();
    }
    public int getAge() {
        return ZeusRealNameCertification.getInstance().getAge();
    }

    public String getChannelName() {
        String name=ZeusPlatform.getInstance().getChannelName();
        // For "test_channel", a toast is shown and the name is replaced by the application
        // metadata value "android_cn_sub_channel_name".
        if(name.equals("test_channel")){
            ApplicationInfo appInfo;
            appInfo = getApplicationInfo();
            Toast.makeText(CustomUnityPlayerActivity.getActivity().getApplicationContext(), "这是母包！！！", Toast.LENGTH_SHORT ).show();
            name=appInfo.metaData.getString("android_cn_sub_channel_name");
        }
        // "official" is also replaced by that metadata value, without a toast. For example, an SDK
        // name of "official" with metadata "foo" returns "foo".
        if("official".equals(name)){
            name=getApplicationInfo().metaData.getString("android_cn_sub_channel_name");
        }
        Log.d(TAG, "getChannelName: "+ZeusPlatform.getInstance().getChannelName() +" channel:"+name);

        return name;
    }

    public int getMaxPayEveryTime() {
        // The cast to int drops any fraction; for example, 49.9 becomes 49.
        return (int) ZeusPlatform.getInstance().getMaxPayEveryTime();
    }

    public float getPayAmountOfMonth() {

        return ZeusPlatform.getInstance().getPayAmountOfMonth();
    }

    public float getPayBalanceOfMonth() {
        return ZeusPlatform.getInstance().getPayBalanceOfMonth();
    }


    /**
     * This uses the raw SDK channel name, not getChannelName, so the metadata substitution does
     * not affect the test.
     */
    public boolean getPolicyAccept(){
        //test_channel 始终视为已同意隐私协议
        if(ZeusPlatform.getInstance().getChannelName().equals("test_channel"))
            return true;
        else
            return CustomUnityPlayerActivity.isAcceptPolicy;
    }
    public void gotoMarket() {
        Log.d(TAG, "gotoMarket: Call!!!!!!!!");
        //打开渠道应用商店页面
        ZeusPlatform.getInstance().gotoMarket(s -> {
            Log.d(TAG, "gotoMarket: CallBack!!!!!!!!");
            yunBuCallback.onGotoMarketReward(s);
        });
    }

    public boolean isAdult() {
        return ZeusPlatform.getInstance().isAdult();
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        // Each lifecycle override below checks the static isYunBuOn. It stays false until
        // onActivityCreate sets it, so events before that are not forwarded.
        if(isYunBuOn){
            ZeusPlatform.Lifecycle.onActivityResult(i, i1, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if(isYunBuOn){
            ZeusPlatform.Lifecycle.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onDestroy() {
        if(isYunBuOn){
            ZeusPlatform.Lifecycle.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(isYunBuOn){
            ZeusPlatform.Lifecycle.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        if(isYunBuOn){
            ZeusPlatform.Lifecycle.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        if(isYunBuOn){
            ZeusPlatform.Lifecycle.onRequestPermissionsResult(i, strings, ints);
        }
    }

    @Override
    public void onRestart() {
        if(isYunBuOn){
            ZeusPlatform.Lifecycle.onRestart();
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: "+isYunBuOn+" "+CustomUnityPlayerActivity.getActivity().getPackageName());
        if(isYunBuOn){
            ZeusPlatform.Lifecycle.onResume();
        }
    }

    @Override
    public void onStart() {
        if(isYunBuOn) {
            ZeusPlatform.Lifecycle.onStart();
        }
    }

    @Override
    public void onStop() {
        if(isYunBuOn) {
            ZeusPlatform.Lifecycle.onStop();
        }
    }


    /**
     * The field is static, so the last call wins across every instance.
     */
    public void SetupCallback(IYunBuCallback callback){
        yunBuCallback=callback;
    }
    public static void showPolicyEvent() {
        ZeusPrivacyPolicy.getInstance().showPrivacyPolicyEvent();
    }

    public void startQQChat(String qq){
        // Same pattern as JoinQQGroup: the SDK's boolean picks the success or failure callback.
        if(ZeusPlatform.getInstance().skipQQChat (qq)){
            yunBuCallback.onQQChatSuccess();
        }
        else{
            yunBuCallback.onQQChatFailed();
        }
    }

    public void updateRealNameCertification(){
        ZeusPlatform.getInstance().realNameCertification(new OnRealNameCertificationListener(){
            @Override
            public void onCertificationFailed(int i) {
                Log.d(TAG, "onCertificationFailed: "+i); // i 为错误码
                // The error code is only logged. onRealNameFailed receives no arguments.
                yunBuCallback.onRealNameFailed();
            }

            @Override
            public void onCertificationSuccess(int i) {
                Log.d(TAG, "onCertificationSuccess: "+i); // i 为实名认证用户年龄
                // On success the integer is the user's age, and it is passed on unchanged.
                yunBuCallback.onRealNameSuccess(i);
            }
        });
    }

    public void useCdKey(String key,String channelToken){
        // The SDK's code, message and success string are relayed to the callback unchanged.
        ZeusPlatform.getInstance().useCdKey(key, channelToken, new OnUseCdKeyListener(){
            @Override
            public void onFailed(int i, String s) {
                yunBuCallback.onCdKeyFailed(i,s);
            }

            @Override
            public void onSuccess(String s) {
                yunBuCallback.onCdKeySuccess(s);
            }
        });
    }
}
