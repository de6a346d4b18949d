/*
 * Starts the countdown when the dialog appears: draws the full count now, then queues the next
 * lower value one second later, e.g. 5 now, 4 next.
 */
package com.prirara.pay.dialog;

import android.content.DialogInterface;

class SuccessShowListener implements DialogInterface.OnShowListener {
    final SuccessDialog dialog;

    SuccessShowListener(SuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.updateButtonText(this.dialog.countdown);
        this.dialog.sendCountdownMessage(this.dialog.countdown - 1);
    }
}
