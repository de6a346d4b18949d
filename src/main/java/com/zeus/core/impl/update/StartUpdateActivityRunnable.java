/*
 * Posted to the main thread by UpdateManager. It opens ZeusDialogActivity with the UpdateInfo as a
 * Parcelable extra.
 */
package com.zeus.core.impl.update;

import android.content.Context;
import android.content.Intent;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;

class StartUpdateActivityRunnable implements Runnable {
    final UpdateInfo updateInfo;

    StartUpdateActivityRunnable(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public void run() {
        Context context = ZeusSDK.getInstance().getContext();
        // With no SDK context nothing is launched, and this update is dropped without notice.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, ZeusDialogActivity.class);
            // The extra keys and the dialog type value must match what the receiving activity
            // reads.
            intent.putExtra("DIALOG_TYPE", 105);
            intent.putExtra("VERSION_UPDATE_INFO", updateInfo);
            // NEW_TASK is needed because the SDK context is started from as a plain Context, not
            // as an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
