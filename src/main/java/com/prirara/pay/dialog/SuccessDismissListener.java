/*
 * Cancels the success dialog's countdown on every dismissal, whichever way it happens, so no
 * countdown keeps running once the dialog has gone.
 */
package com.prirara.pay.dialog;

import android.content.DialogInterface;

/**
 * Stops the countdown whenever the success dialog goes away.
 */
class SuccessDismissListener implements DialogInterface.OnDismissListener {

    final SuccessDialog dialog;

    SuccessDismissListener(SuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.cancelCountdown();
    }
}
