/*
 * Facade over the Zeus user, platform and real-name APIs for login, exit, anti-addiction limits,
 * market rating, QQ links, real-name checks and CD keys. Init stores the activity used by Login.
 * SetupCallback stores the static IYunBuCallback that receives every asynchronous or boolean
 * result, so it must run before those methods.
 */
package com.ixmedor.dep3.customactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

public class YunbuUtils {
  /**
   * Static, so the activity and callback are shared by every YunbuUtils instance.
   */
  static @SuppressLint("StaticFieldLeak") Activity activity;
  static IYunBuCallback yunBuCallback;
  private String TAG = "zeus";

  public void Init(Activity myActivity){
    activity = myActivity;
  }

  public void Login(){
    Log.d(TAG, "start Login: ");
    ZeusUser.getInstance().login(activity, new OnLoginListener() {
      // Evaluated when the listener is created, during Login, not when the result arrives.
      String channel = getChannelName();
      @Override
      public void onLoginFailed(int code, String msg) {
        Log.d(TAG, "onLoginFailed: "+code+":"+msg);
        yunBuCallback.onLoginFailed(code, msg);
      }

      @Override
      public void onLoginSuccess(UserInfo userInfo) {
        Log.d(TAG, "onLoginSuccess: "+userInfo.getUserId() + " channel:" + getChannelName());
        String unionId = userInfo.getToken();
        // A null token becomes an empty string, so onLogin never receives null.
        if(null == unionId) unionId = "";
        // Example: with channel official and user id 123, the callback gets official_123.
        yunBuCallback.onLogin(channel + "_" + userInfo.getUserId(), userInfo.getUserName(), unionId);
      }
    });
  }

  public void Logout(){
    // onExit fires only from the platform's exit callback.
    ZeusPlatform.getInstance().exitGame(() -> yunBuCallback.onExit());
  }

  public void SetupCallback(IYunBuCallback callback){
      yunBuCallback = callback;
  }

  /**
   * Returns 1 only when the price is strictly below the monthly balance. A price of 100 with a
   * balance of 100 returns 0.
   */
  public int IsCanPayAntiAddiction(int price){
    if (price < ZeusPlatform.getInstance().getPayBalanceOfMonth()){
      return 1;
    }
    return 0;
  }

  public int getAge(){
    return ZeusRealNameCertification.getInstance().getAge();
  }

  public String getChannelName(){
    String channel = ZeusPlatform.getInstance().getChannelName();
    Log.d(TAG, "getChannelName: "+ZeusPlatform.getInstance().getChannelName());
    // The platform's test channel is reported as official, which also changes the prefix of login
    // ids.
    if (channel.equals("test_channel")){
      channel = "official";
    }
    return channel;
  }

  public float getMaxPayAmountOfMonth(){
    return ZeusPlatform.getInstance().getMaxPayAmountOfMonth();
  }

  public int getMaxPayEveryTime(){
    return (int) ZeusPlatform.getInstance().getMaxPayEveryTime();
  }

  public float getPayAmountOfMonth(){
    return ZeusPlatform.getInstance().getPayAmountOfMonth();
  }

  public float getPayBalanceOfMonth(){
    return ZeusPlatform.getInstance().getPayBalanceOfMonth();
  }

  public boolean isAdult(){
    return ZeusPlatform.getInstance().isAdult();
  }

  public void gotoMarket(){
      ZeusPlatform.getInstance().gotoMarket(rewardInfo ->yunBuCallback.onGotoMarketReward(rewardInfo));
  }

  public void JoinQQGroup(String key){
     // Success or failure is decided at once by the boolean that the platform call returns.
     if(ZeusPlatform.getInstance().joinQQGroup(key)){
         yunBuCallback.onQQGroupSuccess();
     }else{
         yunBuCallback.onQQGroupFailed();
     }
  }

  public void startQQChat(String key) {
     if(ZeusPlatform.getInstance().skipQQChat(key)){
      yunBuCallback.onQQChatSuccess();
     }else{
      yunBuCallback.onQQChatFailed();
     }
  }

  public void updateRealNameCertification(){
    ZeusPlatform.getInstance().realNameCertification(new OnRealNameCertificationListener(){
      @Override
      public void onCertificationSuccess(int users) {
        Log.d(TAG, "onCertificationSuccess: "+users);
        yunBuCallback.onRealNameSuccess(users);
      }

      @Override
      public void onCertificationFailed(int code) {
        // The failure code is only logged and is not forwarded to the callback.
        Log.d(TAG, "onCertificationFailed: "+code);
        yunBuCallback.onRealNameFailed();

      }
    });
  }

  /**
   * The rewards string, failure code and failure reason are forwarded unchanged.
   */
  public void useCdKey(String cdkey, String mcId){
    ZeusPlatform.getInstance().useCdKey(cdkey,mcId,new OnUseCdKeyListener(){

      @Override
      public void onSuccess(String rewards) {
        yunBuCallback.onCdKeySuccess(rewards);
      }

      @Override
      public void onFailed(int code, String reason) {
        yunBuCallback.onCdKeyFailed(code,reason);
      }
    });
  }
}
