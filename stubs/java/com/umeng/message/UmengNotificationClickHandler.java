// Stand-in for Umeng push's com.umeng.message.UmengNotificationClickHandler; not the real SDK. The default
// launchApp starts the app's launcher activity.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            Log.w("UmengNotification", "no launch activity for " + context.getPackageName());
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
