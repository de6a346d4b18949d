// Stand-in for Umeng push's com.umeng.message.PushAgent; not the real SDK. There is no push service here: register
// fails until UMConfigure.init has run, and otherwise gives this install a device token of its own (made once,
// kept in the app's preferences). Answers come on the main thread. clickNotification is the player's tap.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String resourcePackageName;
    private boolean started;
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        this.resourcePackageName = context.getPackageName();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void onAppStart() {
        started = true;
        Log.d(TAG, "onAppStart resources=" + resourcePackageName);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** The player taps a notification of this app (there is no push service to show one). */
    public void clickNotification(UMessage msg) {
        clickHandler.launchApp(context, msg);
    }

    public void register(final UPushRegisterCallback callback) {
        if (!UMConfigure.isInit()) {
            handler.post(() -> callback.onFailure("-1", "UMConfigure.init has not run"));
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.currentTimeMillis());
            sp.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        handler.post(() -> callback.onSuccess(deviceToken));
    }
}
