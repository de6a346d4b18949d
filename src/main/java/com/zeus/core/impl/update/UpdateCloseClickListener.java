/*
 * Closes the UpdateDialog first and then, if a close listener is set, reports the click to it as
 * BUTTON_NEUTRAL, so the listener runs after the dismiss.
 */
package com.zeus.core.impl.update;

import android.content.DialogInterface;
import android.view.View;

class UpdateCloseClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateCloseClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.closeListener != null) {
            dialog.closeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
        }
    }
}
