/*
 * Static hub for the delayed-initialization feature. The config comes from the cache through
 * loadConfigFromCache or from the server through loadConfigFromServer; both run parseConfig and
 * store the result in the static config field. isDelayInitEvent rolls a draw from 1 to 100 against
 * the config's rate for the configured event, and one losing draw sets a cached no-support flag
 * that disables the check from then on. The upload tasks build an InitDelayInfo report via
 * uploadInitDelayInfo. After the true task runs, the saved init state keeps isDelayInitAvailable
 * false.
 */
package com.zeus.analytics.impl.dispatch.initdelay;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.impl.ifc.entity.InitDelayConfig;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.component.executor.BackgroundExecutor;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.utils.DeviceUtils;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class InitDelayManager {

    static final String TAG = "com.zeus.analytics.impl.a.a.f";
    /**
     * Set by InitDelayConfigCallback; once true, loadConfigFromServer sends no further requests.
     */
    static boolean configLoaded;
    /**
     * Null until a valid config is parsed; each decision method treats null as the feature being
     * off.
     */
    static InitDelayConfig config = null;

    public static void loadConfigFromCache(){
        // Parsing runs on the background executor, so config may still be null right after this
        // returns.
        BackgroundExecutor.getInstance().execute(new InitDelayCacheLoader());
    }

    public static void scheduleUploadFalse(String eventId,String extra) {
        ZeusSDK.getInstance().post(new InitDelayUploadFalseTask(eventId, extra));
    }

    public static void loadConfigFromServer() {
        // With no connection nothing is requested and configLoaded stays false, so a later call
        // can try again.
        if (NetworkUtils.isNetworkConnected(ZeusSDK.getInstance().getContext())) {
            if (!configLoaded) {
                LogUtils.d(TAG, (new StringBuilder()).append("[load init delay config] ").toString());
                ServerApi.loadInitDelayConfig(new InitDelayConfigCallback());
            }
        }
    }

    public static InitDelayConfig getConfig(){
        return config ;
    }

    /**
     * Sends nothing when no config is loaded. time is in seconds and is 0 for the not-initialized
     * report.
     */
    static void uploadInitDelayInfo(long time, String sdkAppId, String sdkAppKey, boolean sdkInit){
        if(config != null){
            InitDelayInfo delayInfo = new InitDelayInfo();
            delayInfo.setAppKey(ZeusSDK.getInstance().getAppKey());
            delayInfo.setChannel(ZeusSDK.getInstance().getChannelName());
            delayInfo.setChannelTag(ZeusSDK.getInstance().getChannelNameTag());
            Context context = ZeusSDK.getInstance().getContext();
            // The package name stays unset when there is no context.
            if(context != null)
                delayInfo.setPackageName(context.getPackageName());
            delayInfo.setDeviceId(DeviceUtils.getAndroidId(context));
            // Integer division converts milliseconds to seconds, so 12,345 ms becomes 12.
            delayInfo.setActivateTime(ZeusSDK.getInstance().getFirstLaunchedTime() / 1000L);
            delayInfo.setEventId(config.getEventId());
            delayInfo.setInitRate(config.getRate());
            delayInfo.setInitTime(time);
            delayInfo.setSdkAppId(sdkAppId);
            delayInfo.setSdkAppKey(sdkAppKey);
            delayInfo.setSdkInit(sdkInit);
            LogUtils.d(TAG, (new StringBuilder()).append("[uploadInitDelayInfo] ").append(delayInfo).toString());
            // The callback records success separately for each sdkInit value, which lets each kind
            // of report stop after one successful upload.
            ServerApi.uploadInitDelayInfo(delayInfo.toJson(), new InitDelayUploadCallback(sdkInit));
        }

    }
    public static void scheduleUploadTrue(String eventId,String extra){
        ZeusSDK.getInstance().post(new InitDelayUploadTrueTask(eventId,extra));
    }

    public static void saveInitState(boolean flag)
    {
        // Once true is cached, isDelayInitAvailable returns false on every later call.
        ZeusCache.getInstance().saveBoolean("zeus_init_delay_config_init_state_cache", flag);
    }

    public static boolean isDelayInitEvent(String event){
        boolean result = false ;
        // After a losing draw this cached flag makes every later call return false.
        if(ZeusCache.getInstance().getBoolean("zeus_init_delay_config_no_support"))
            return result ;
        if(isDelayInitAvailable()){
            InitDelayConfig delayConfig = config ;
            // Compares against the configured event id, which parseConfig guarantees is non-empty
            // for configs it builds.
            if(delayConfig != null && delayConfig.getEventId().equals(event)){
                LogUtils.d(TAG, (new StringBuilder()).append("[isDelayInitStartInit] ").append(delayConfig).toString());
                int rate = delayConfig.getRate();
                // nextInt(100) + 1 is uniform over 1..100, so a rate r passes with probability
                // r/100. Rate 0 never passes and rate 100 always does; with rate 30, a draw of 30
                // passes and a draw of 31 fails.
                int nextInt = (new Random()).nextInt(100) + 1;
                LogUtils.d(TAG, (new StringBuilder()).append("[isDelayInitStartInit] ").append(nextInt).toString());
                if(nextInt <= rate){
                    result = true ;
                }
                else {
                    // The losing draw is remembered, so later events are not rolled again.
                    ZeusCache.getInstance().saveBoolean("zeus_init_delay_config_no_support", true);
                }
            }
        }
        return result ;
    }

    /**
     * Returns null unless the JSON has a non-empty eventId and an integer rate from 0 to 100. A
     * missing key throws JSONException, which is caught and also yields null;
     * {"eventId":"e","rate":101} gives null.
     */
    static InitDelayConfig parseConfig(String s){
        InitDelayConfig result = null ;
        if(!TextUtils.isEmpty(s)){
            try
            {
                JSONObject object = new JSONObject(s);
                String str = object.getString("eventId");
                int rate = object.getInt("rate");
                if(!TextUtils.isEmpty(str)){
                    if(rate >=0 && rate <= 100){
                        result = new InitDelayConfig();
                        result.setEventId(str);
                        result.setRate(rate);
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return result ;
    }

    public static boolean isDelayInitAvailable(){
        boolean result = false ;
        // After the init state has been saved, the feature reports unavailable even with a config
        // loaded.
        if(ZeusCache.getInstance().getBoolean("zeus_init_delay_config_init_state_cache"))
            return result ;
        if(config != null)
            result = true ;
        return result ;
    }

}
