/*
 * Cancel button of the account switch dialog: dismiss closes it, and cancel then notifies any
 * cancel listener of the dialog, which dismiss alone would not.
 */
package com.zeus.user.impl.account;

import android.view.View;

/**
 * The cancel button behaves the same as the close button: dismiss, then cancel.
 */
class SwitchCancelClickListener implements View.OnClickListener {

    final AccountSwitchDialog dialog;

    SwitchCancelClickListener(AccountSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
    }
}
