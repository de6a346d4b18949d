/*
 * Click handler for the exit dialog's confirm button: dismisses the dialog first, then calls its
 * optional ConfirmListener with the clicked view.
 */
package com.prirara.pay.dialog;

import android.view.View;

class ExitConfirmListener implements View.OnClickListener {
    final ExitDialog dialog;

    ExitConfirmListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        dialog.dismiss();
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm(v);
        }
    }
}
