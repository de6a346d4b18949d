/*
 * Handles the success dialog's close button: the countdown is cancelled before
 * closeListener.onClose runs, so no tick follows the close, and a null closeListener just stops
 * the countdown.
 */
package com.prirara.pay.dialog;

import android.view.View;

/**
 * Close button of the success dialog: ends the countdown, closes and tells the listener.
 */
class SuccessCloseClickListener implements View.OnClickListener {

    final SuccessDialog dialog;

    SuccessCloseClickListener(SuccessDialog dialog) {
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
