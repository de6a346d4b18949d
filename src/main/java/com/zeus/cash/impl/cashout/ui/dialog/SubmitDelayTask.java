/*
 * Closes the UI through the confirm listener's dialog reference once the delay has passed.
 */
package com.zeus.cash.impl.cashout.ui.dialog;

/**
 * Runs 500 ms after the form is submitted: the request is on its way, so the loading box and the
 * cash-out dialog close; the result follows as a toast and a broadcast.
 */
class SubmitDelayTask implements Runnable {
    final CashOutConfirmListener confirmListener;

    SubmitDelayTask(CashOutConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        // Checks isShowing first, since the loading box may already be gone; the cash-out dialog
        // is dismissed either way.
        if (confirmListener.dialog.loadingDialog.isShowing()) {
            confirmListener.dialog.loadingDialog.dismiss();
        }
        confirmListener.dialog.dismiss();
    }
}
