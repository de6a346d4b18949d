/*
 * Continue button of the switch dialog: the dialog is dismissed before
 * AccountController.startSwitchAccount runs, so the switch flow starts with the prompt already
 * gone.
 */
package com.zeus.user.impl.account;

import android.view.View;

/**
 * Continue: the guest confirmed, so the switch starts with the activity resolved by the dialog.
 */
class SwitchContinueClickListener implements View.OnClickListener {

    final AccountSwitchDialog dialog;

    SwitchContinueClickListener(AccountSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AccountController.startSwitchAccount(dialog.activity);
    }
}
