/*
 * Handles the countdown ticks queued by SuccessDialog.sendCountdownMessage and calls back into the
 * dialog to redraw the button or to close it.
 */
package com.prirara.pay.dialog;

import android.os.Handler;
import android.os.Message;

import com.prirara.pay.log.Logger;

class SuccessHandler extends Handler {
    final SuccessDialog dialog;

    SuccessHandler(SuccessDialog dialog) {
        this.dialog = dialog;
    }

    // One tick per message; once the count drops below zero the dialog closes and notifies the listener.
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Logger.log(SuccessDialog.TAG, "[handleMessage] " + msg.obj);
            // obj holds a boxed Integer that is unboxed here. A tick of 0 still displays 0 and
            // queues -1, which closes the dialog a second later.
            int countdown = (int) msg.obj;
            if (countdown >= 0) {
                this.dialog.updateButtonText(countdown);
                this.dialog.sendCountdownMessage(countdown - 1);
            } else {
                this.dialog.cancelCountdown();
                if (this.dialog.closeListener != null) {
                    this.dialog.closeListener.onClose();
                }
            }
        }
    }
}
