/*
 * Connects the game to the Umeng analytics, push, share, crash and link SDKs through a single
 * ActivityLifeCycle subclass. Setup happens in two steps. First, the static onActivityCreate,
 * called reflectively by the activity when meta-data names this class, stores the Context and
 * pre-initialises the SDK. Later, init creates the push agent, the full configuration and the
 * share and link helpers, guarded by a static flag so that only the first call has an effect.
 * After that, the lifecycle callbacks feed the game analytics agent and the share API, and the
 * remaining public methods pass game events directly to UMGameAgent or UMCrash.
 */
package com.ixmedor.dep3.umeng;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ixmedor.dep3.customactivity.ActivityLifeCycle;
import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umcrash.UMCrash;
import com.unity3d.player.UnityPlayer;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import java.util.List;

public class UmengBridge extends ActivityLifeCycle {
    private UmengShare mShare;
    private UmengLink mLink;
    private String TAG = "Umeng";
    // 应用在友盟后台注册得到的AppKey
    private static final String AppKey = "YOUR_UMENG_APPKEY";
    // 消息推送在友盟后台申请得到的Message secret
    private static final String PushSecret = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Static, so the flag survives new bridge instances: a second init from any instance returns
     * at once and its arguments are ignored.
     */
    static boolean inited = false;

    /**
     * Set only by onActivityCreate; init and the lifecycle methods rely on it, so onActivityCreate
     * must run first.
     */
    private static Context uContext;
    private PushAgent mPushAgent;

    private void InitBrandBundleId() {
        // The brand is lowercased before matching, so capitalisation does not matter. The four
        // listed brands map to fixed resource package names, any other brand keeps the app's own
        // package name, and the result goes to the push agent, which must already exist.
        String OEMID_str = Build.BRAND;
        String OEMID = OEMID_str.toLowerCase();
        Log.i(TAG, "厂商Id = " + OEMID);
        String bundleId = getApplicationInfo().packageName;
        switch (OEMID) {
            case "xiaomi":
                bundleId = "com.torsadex.badminton.mi";
                break;
            case "oppo":
                bundleId = "com.torsadex.badminton.nearme.gamecenter";
                break;
            case "vivo":
                bundleId = "com.torsadex.badminton.vivo";
                break;
            case "huawei":
                bundleId = "com.torsadex.badminton.huawei";
                break;
        }
        Log.i(TAG, "bundleId = " + bundleId);
        mPushAgent.setResourcePackageName(bundleId);
    }

    private void InitCrash() {
        // Turns off the analytics agent's own capture of uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    private void InitPush() {
        mPushAgent.onAppStart();

        //小米离线厂商通道推送初始化
        try {
            // Failures from this registration are swallowed. The next two registrations are not
            // wrapped, so an exception there leaves init after inited is already set.
            MiPushRegistar.register(uContext, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", false);
        } catch (Exception e) {
        }

        //华为离线通道推送
        HuaWeiRegister.register(uContext);

        VivoRegister.register(uContext);

        // Registration runs on a new thread. On success its callback sends the device token to the
        // ShowToken method of the Unity object UmengInspectorManager; on failure it only logs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mPushAgent.register(new UPushRegisterCallback() {
                    @Override
                    public void onSuccess(String deviceToken) {
                        Log.i(TAG, "注册成功 deviceToken:" + deviceToken);
                        UnityPlayer.UnitySendMessage("UmengInspectorManager", "ShowToken", deviceToken);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        Log.e(TAG, "注册失败 code:" + s + ", desc:" + s1);
                    }
                });
            }
        }).start();

        UmengNotificationClickHandler mUmengNotificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                // If a running process has the app's package name, an Intent whose action is the
                // application's className is started and the default handling is skipped;
                // otherwise the SDK's default launchApp runs.
                ActivityManager am = (ActivityManager) uContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                    if (appProcess.processName.equals(uContext.getApplicationInfo().packageName)) {
                        Intent intent = new Intent(uContext.getApplicationInfo().className);
                        uContext.startActivity(intent);
                        return;
                    }
                }
                super.launchApp(context, msg);
            }
        };
        //设置自定义的通知点击处理
        mPushAgent.setNotificationClickHandler(mUmengNotificationClickHandler);
    }

    private void InitCollection() {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    static public void onActivityCreate(Context c, Bundle b) {
        // The Context is stored before preInit so that init, called later, has one. preInit gets
        // the app key and an empty channel, and the real channel is passed to init.
        uContext = c;
        //友盟日志与统计延迟初始化
        UMConfigure.preInit(c, AppKey, "");
    }

    /**
     * These three checks need mShare, which exists only after init.
     */
    public boolean HasQQ() {
        return mShare.IsPlatformInstall(SHARE_MEDIA.QQ);
    }

    public boolean HasWechat() {
        return mShare.IsPlatformInstall(SHARE_MEDIA.WEIXIN);
    }

    public boolean HasWeibo() {
        return mShare.IsPlatformInstall(SHARE_MEDIA.SINA);
    }

    public void init(String channel, boolean IsDebug, String qq_appkey, String qq_appsecret,
                     String wechat_appkey, String wechat_appsecret,
                     String sina_app_key, String sina_app_secret, String sina_redirect_url) {
        // The flag is set before any setup runs, so if a step throws, later calls still return
        // here.
        if (inited)
            return;
        inited = true;

        UMConfigure.setLogEnabled(IsDebug);
        Log.d(TAG, "init: " + channel + "  " + IsDebug);

        // The push agent must exist before InitPush, which uses it.
        mPushAgent = PushAgent.getInstance(uContext);

        UMConfigure.init(uContext, AppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, PushSecret);

        // 1000 * 60 * 30 = 1,800,000 ms, a session continuation window of 30 minutes.
        MobclickAgent.setSessionContinueMillis(1000 * 60 * 30);

        InitCrash();

        InitPush();

        InitCollection();

        // The share and link helpers are built last; until then, methods that use mShare or mLink
        // fail.
        mShare = new UmengShare();
        mShare.InitShare(qq_appkey, qq_appsecret, wechat_appkey, wechat_appsecret, sina_app_key, sina_app_secret, sina_redirect_url);

        mLink = new UmengLink();
        mLink.Init();

        Log.d(TAG, "initDone: " + channel + "  " + IsDebug);
    }

    /////////////////////////////////////////////
    ////////////以下为外部调用/////////////////////
    /////////////////////////////////////////////
    @Override
    public void onResume() {
        // These overrides replace the base class no-ops without calling super. They read the
        // package name through the activity's static getActivity, so that activity must be
        // available.
        Log.d(TAG, "onResume: " + CustomUnityPlayerActivity.getActivity().getPackageName());
        UMGameAgent.onResume(uContext);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: " + CustomUnityPlayerActivity.getActivity().getPackageName());
        UMGameAgent.onPause(uContext);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: " + CustomUnityPlayerActivity.getActivity().getPackageName());
        // Releases the share API, ends the signed-in profile, then stops the game SDK, in that
        // order.
        UMShareAPI.get(uContext).release();
        UMGameAgent.onProfileSignOff();
        //调用方法终止游戏SDK的服务
        UMGameAgent.onKillProcess(uContext);
    }

    @Override
    public void onNewIntent(Intent intent) {

        // HandleLink ignores a null URI, so an intent without data does nothing, but mLink is only
        // set by init.
        Uri data = intent.getData();

        mLink.HandleLink(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call is a no-op; the result is forwarded so the share API sees it.
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(uContext).onActivityResult(requestCode, resultCode, data);
    }

    //OpenShare
    public void ShareWeb(String arg1, String arg2, String arg3) {
        // Each share call needs init to have created mShare.
        mShare.ShareWeb(arg1, arg2, arg3);
    }

    //OpenShare
    public void ShareText(String arg1) {
        mShare.ShareText(arg1);
    }

    //OpenShare
    public void ShareImage(String image_name) {
        mShare.ShareImage(image_name);
    }

    public void ShareImage(byte[] bytes) {
        mShare.ShareImage(bytes);
    }

    /**
     * The profile started here is ended in onDestroy through onProfileSignOff.
     */
    public void SignIn(String user_id) {
        UMGameAgent.onProfileSignIn(user_id);
    }

    public void Exchange(double currency,
                         String currencyType,
                         double virtualCurrencyAmount,
                         int paychannel,
                         String track) {
        UMGameAgent.exchange(currency, currencyType, virtualCurrencyAmount, paychannel, track);
    }

    public void StartLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    public void FinishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }

    public void FailLevel(String level) {
        UMGameAgent.failLevel(level);
    }

    public void Pay(String item, double money, int number, double price, int source) {
        // The arguments are reordered because the SDK takes the amount before the item name.
        UMGameAgent.pay(money, item, number, price, source);
    }

    public void Buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    public void Use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    public void SetPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    public void Bonus(String item, int number, double price, int source) {
        UMGameAgent.bonus(item, number, price, source);
    }

    public void CustomException(Exception e, String description) {
        //下面语句可以生成自定义错误
        UMCrash.generateCustomLog(e, description);
    }

    /**
     * Two overloads: one reports an Exception with a description, the other a title and a text.
     */
    public void CustomException(String MyCrashTitle, String MyCrashText) {
        //下面语句可以生成自定义错误
        UMCrash.generateCustomLog(MyCrashTitle, MyCrashText);
    }

}
