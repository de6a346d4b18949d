/*
 * Starts ZeusDialogActivity as dialog type 107 from the SDK context; RealNameListener schedules it
 * to reopen the dialog after a failed certification. If the context is null, nothing happens.
 */
package com.zeus.indulgence.impl.limit;

import android.content.Context;
import android.content.Intent;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;

class ShowDialogTask implements Runnable {

    final IndulgenceManager.RealNameListener listener;

    ShowDialogTask(IndulgenceManager.RealNameListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, ZeusDialogActivity.class);
            intent.putExtra("DIALOG_TYPE", 107);
            // Required when starting an activity from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
