/*
 * Closes the UpdateDialog first and then, if a cancel listener is set, reports the click to it as
 * BUTTON_NEGATIVE, so the listener runs with the dialog already dismissed.
 */
package com.zeus.core.impl.update;

import android.content.DialogInterface;
import android.view.View;

class UpdateCancelClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateCancelClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
