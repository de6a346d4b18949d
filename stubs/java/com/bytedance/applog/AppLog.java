// Stand-in for ByteDance AppLog com.bytedance.applog.AppLog; not the real SDK. There is no upload service: events
// are stamped with the app id, channel and user id and kept in memory (bounded), and written through the
// configured logger. Events before init are dropped.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final int MAX_EVENTS = 500;
    private static final List<String> EVENTS = new ArrayList<>();
    private static final IAppLogInstance INSTANCE = () -> AppLog.config != null ? AppLog.config.aid : null;

    private static InitConfig config;
    /**
     * Only printed in the init log line; nothing is encrypted or compressed here, as there is no
     * upload.
     */
    private static boolean encryptAndCompress = true;
    private static String userUniqueId;

    public static IAppLogInstance getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Context context, InitConfig initConfig) {
        config = initConfig;
        log("init aid=" + initConfig.aid + " channel=" + initConfig.channel + " encrypt=" + encryptAndCompress, null);
    }

    public static void setEncryptAndCompress(boolean enabled) {
        encryptAndCompress = enabled;
    }

    public static synchronized void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        if (config == null) {
            Log.w(TAG, "event before init dropped: " + event);
            return;
        }
        String line = event + " " + (params != null ? params : "{}") + " aid=" + config.aid + " channel=" + config.channel
                + " user=" + userUniqueId;
        if (EVENTS.size() == MAX_EVENTS) {
            EVENTS.remove(0);
        }
        EVENTS.add(line);
        log(line, null);
    }

    private static void log(String msg, Throwable t) {
        if (config != null && config.logger != null) {
            config.logger.log(msg, t);
        } else {
            Log.d(TAG, msg, t);
        }
    }

    /** The events kept so far, "name {params} aid=.. channel=.. user=.." each, oldest first. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
