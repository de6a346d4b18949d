/*
 * Close button of the register dialog. It always dismisses the dialog and clears the word filter,
 * and it reports a 14001 cancel only when the registering flag is false.
 */
package com.zeus.account.impl.dialog2;

import android.view.View;

/**
 * Closing while a register request is in flight skips the cancel callback so the listener gets
 * only the request's result.
 */
class RegisterCloseClickListener implements View.OnClickListener {

    final RegisterDialog dialog;

    RegisterCloseClickListener(RegisterDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.sensitiveWordFilter = null;
        if (!dialog.registering) {
            if (dialog.listener != null) {
                dialog.listener.onAccountRegisterFailed(14001, "user cancel");
            }
        }
    }

}
