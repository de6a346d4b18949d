// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure; not the real SDK. It keeps the app key, channel and
// push secret that PushAgent needs; preInit only records the key until init runs.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";
    public static final int DEVICE_TYPE_PHONE = 1;

    static String appKey;
    static String channel;
    static String pushSecret;
    static boolean inited;
    static boolean logEnabled;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        Log.d(TAG, "preInit " + key);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String secret) {
        appKey = key;
        channel = channelName;
        pushSecret = secret;
        inited = true;
        Log.d(TAG, "init " + key + " channel=" + channelName + " deviceType=" + deviceType);
    }

    /** True once init has run; PushAgent.register needs it. */
    public static boolean isInit() {
        return inited;
    }
}
