/*
 * Report describing one delayed-initialization decision: the app and channel identity, the device
 * id, the first-launch time, the config's event id and rate, when initialization was called and
 * whether it was. InitDelayManager fills it through the setters, uploads the JSON from toJson and
 * logs toString.
 */
package com.zeus.analytics.impl.dispatch.initdelay;

import org.json.JSONException;
import org.json.JSONObject;

public class InitDelayInfo {

    private String appKey ;
    private String channel ;
    private String channelTag ;
    private String packageName ;
    private String deviceId ;
    //首次启动时间,[单位秒]
    private long activateTime ;
    //事件id
    private String eventId ;
    //该开关量的随机概率
    private int initRate ;
    //调用初始化的时间,[单位秒]
    private long initTime ;
    //使用到的sdk的appId
    private String sdkAppId ;
    /**
     * The upload tasks fill this from their extra argument, just as sdkAppId comes from their
     * eventId argument.
     */
    private String sdkAppKey ;
    //是否调用初始化
    private boolean sdkInit ;

    public void setInitRate(int initRate) {
        this.initRate = initRate;
    }

    public void setActivateTime(long activateTime) {
        this.activateTime = activateTime;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSdkInit(boolean sdkInit) {
        this.sdkInit = sdkInit;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkAppId(String sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public void setSdkAppKey(String sdkAppKey) {
        this.sdkAppKey = sdkAppKey;
    }

    public String toJson(){
        // With org.json, putting a null value removes the key, so any string field left unset is
        // absent from the JSON rather than written as null.
        JSONObject object =  new JSONObject();
        try
        {
            object.put("appKey",appKey);
            object.put("channel",channel);
            object.put("channelTag",channelTag);
            object.put("packageName",packageName);
            object.put("deviceId",deviceId);
            object.put("activateTime", activateTime);
            object.put("eventId",eventId);
            object.put("initRate", initRate);
            object.put("initTime", initTime);
            object.put("sdkAppId",sdkAppId);
            object.put("sdkAppKey",sdkAppKey);
            object.put("sdkInit",sdkInit);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // If put throws, the object is still returned with the keys added before the exception.
        return object.toString();
    }

    @Override
    public String toString() {
        // Log form only; unlike toJson, unset string fields appear here as 'null'.
        return "InitDelayInfo{" +
                "appKey='" + appKey + '\'' +
                ", channel='" + channel + '\'' +
                ", channelTag='" + channelTag + '\'' +
                ", packageName='" + packageName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", activateTime=" + (activateTime) +
                ", eventId='" + eventId + '\'' +
                ", initRate=" + initRate +
                ", initTime=" + initTime +
                ", sdkAppId='" + sdkAppId + '\'' +
                ", sdkAppKey='" + sdkAppKey + '\'' +
                ", sdkInit=" + sdkInit +
                '}';
    }
}
