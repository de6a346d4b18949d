/*
 * Dismisses the owning cash-out dialog on any click of the attached view, with no other checks.
 */
package com.zeus.cash.impl.cashout.ui.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CashOutDialog dialog;

    CloseClickListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
