/*
 * Handles the update dialog's cancel button. It records a "cancel_update" analytics event, then
 * tells the owning dialog's end listener, if one was given, that the update flow is over.
 */
package com.zeus.core.impl.update;

import android.content.DialogInterface;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable updateDialog;

    CancelClickListener(UpdateDialogRunnable updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsManager.getInstance().postRecordEvent("cancel_update");
        if (updateDialog.endListener != null) {
            updateDialog.endListener.OnUpdateEnd();
        }
    }
}
