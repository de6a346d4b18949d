/*
 * Hands a click on the update dialog's confirm button to its sure listener as BUTTON_POSITIVE,
 * without dismissing the dialog first.
 */
package com.zeus.core.impl.update;

import android.content.DialogInterface;
import android.view.View;

/**
 * The sure listener decides itself whether the dialog closes (UpdateClickListener keeps it open
 * for a forced update or while downloading); without a listener a non-forced dialog closes.
 */
class UpdateSureClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateSureClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.sureListener != null) {
            dialog.sureListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        } else if (!dialog.forceUpdate) {
            dialog.dismiss();
        }
    }
}
