/*
 * Runnable, posted to the main thread by UserCenterHelper, that builds the user center dialog in
 * landscape mode, shows it, and then records a show_user_center analytics event.
 */
package com.zeus.core.impl.usercenter;

import android.app.Activity;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;

class ShowUserCenterTask implements Runnable {

    final Activity activity;

    ShowUserCenterTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserCenterDialog dialog = new UserCenterDialog(activity, true);
        dialog.show();
        AnalyticsManager.getInstance().postRecordEvent("show_user_center");
    }
}
