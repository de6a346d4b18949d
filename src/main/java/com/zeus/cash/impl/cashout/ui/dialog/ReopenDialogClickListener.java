/*
 * Shows the dialog's agreement dialog on click, only when it exists and is not already visible, so
 * repeated taps never stack it.
 */
package com.zeus.cash.impl.cashout.ui.dialog;

import android.view.View;

class ReopenDialogClickListener implements View.OnClickListener {
    final CashOutDialog dialog;

    ReopenDialogClickListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.agreementDialog != null && !dialog.agreementDialog.isShowing()) {
            dialog.agreementDialog.show();
        }
    }
}
