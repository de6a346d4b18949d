/*
 * Close button of the delete dialog: dismisses and cancels it, sends no request and does not reset
 * the confirmed flag.
 */
package com.zeus.user.impl.account;

import android.view.View;

class DestroyCloseClickListener implements View.OnClickListener {

    final AccountDestroyDialog dialog;

    DestroyCloseClickListener(AccountDestroyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
    }
}
