/*
 * Main-thread task that opens ZeusPhoneLoginActivity from the SDK context, and does nothing while
 * activityLoginStarted is set. FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
 * Context that is not an Activity.
 */
package com.zeus.core.impl.login;

import android.content.Context;
import android.content.Intent;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.activity.ZeusPhoneLoginActivity;

class PhoneLoginLauncher implements Runnable {

    @Override
    public void run() {
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null && !LoginManager.activityLoginStarted) {
            Intent intent = new Intent();
            intent.setClass(context, ZeusPhoneLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
