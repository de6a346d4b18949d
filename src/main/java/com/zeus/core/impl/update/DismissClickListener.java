/*
 * Handles the dialog's close control. Unlike the cancel button it records no analytics event, and
 * it only notifies the end listener when one was given.
 */
package com.zeus.core.impl.update;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable updateDialog;

    DismissClickListener(UpdateDialogRunnable updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (updateDialog.endListener != null) {
            updateDialog.endListener.OnUpdateEnd();
        }
    }
}
