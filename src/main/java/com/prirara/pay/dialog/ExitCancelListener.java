/*
 * Click handler for the exit dialog's cancel button: dismisses the dialog first, then calls its
 * optional CancelListener with the clicked view.
 */
package com.prirara.pay.dialog;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {
        final ExitDialog dialog;

    ExitCancelListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        dialog.dismiss();
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onCancel(v);
        }
    }
}
