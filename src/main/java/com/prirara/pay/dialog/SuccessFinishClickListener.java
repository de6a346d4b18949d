/*
 * Handles the success dialog's finish button the same way as the close button: it cancels the
 * countdown first, then calls closeListener.onClose if one is set.
 */
package com.prirara.pay.dialog;

import android.view.View;

/**
 * "Go and use it" button of the success dialog: closes it as the close button does.
 */
class SuccessFinishClickListener implements View.OnClickListener {

    final SuccessDialog dialog;

    SuccessFinishClickListener(SuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelCountdown();
        if (dialog.closeListener != null) {
            dialog.closeListener.onClose();
        }
    }
}
