/*
 * Starts ZeusDialogActivity in a new task, with the dialog type as an extra, when a context exists
 * and no notice is flagged as showing.
 */
package com.zeus.indulgence.impl.limit;

import android.content.Context;
import android.content.Intent;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.log.api.LogUtils;

/**
 * Opens the dialog activity with type 107, which shows IndulgenceManager.payListener. Nothing is
 * opened while a notice is already showing.
 */
class SetPayListenerTask implements Runnable {

    /**
     * Used here only for the log line; the dialog reads IndulgenceManager.payListener.
     */
    final IndulgenceInfo info;

    SetPayListenerTask(IndulgenceInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null && !IndulgenceManager.popupShowing) {
            LogUtils.d(IndulgenceManager.TAG, "[show indulgence dialog] " + info);
            Intent intent = new Intent();
            intent.setClass(context, ZeusDialogActivity.class);
            intent.putExtra("DIALOG_TYPE", 107);
            // Needed when an activity is started from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
