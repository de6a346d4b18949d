/*
 * Opens the certification dialog by starting ZeusDialogActivity with a DIALOG_TYPE extra of 104,
 * skipping the launch when the SDK has no context or RealNameManager.dialogShown is true.
 */
package com.zeus.realname.impl.certification;

import android.content.Context;
import android.content.Intent;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;

class LaunchCertificationTask implements Runnable {

    @Override
    public void run() {
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null && !RealNameManager.dialogShown) {
            Intent intent = new Intent();
            intent.setClass(context, ZeusDialogActivity.class);
            intent.putExtra("DIALOG_TYPE", 104);
            // Starting an activity from a context that is not an Activity requires NEW_TASK, and
            // the SDK context may be such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
