/*
 * Close button of the account switch dialog, doing exactly what the cancel button does, so both
 * paths reach the dialog's cancel handling.
 */
package com.zeus.user.impl.account;

import android.view.View;

/**
 * Close button of the switch dialog: dismiss, then cancel, the same as the destroy dialog.
 */
class SwitchCloseClickListener implements View.OnClickListener {

    final AccountSwitchDialog dialog;

    SwitchCloseClickListener(AccountSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
    }
}
