/*
 * Dismisses the tips dialog before calling onConfirm, so whatever the listener opens next appears
 * with the tips already closed. With no listener, only the dismiss happens.
 */
package com.zeus.user.impl.phonelogin;

import android.view.View;

/**
 * "Continue": closes the tips and confirms the login with the other account.
 */
class TipsContinueClickListener implements View.OnClickListener {

    final PhoneLoginTipsDialog dialog;

    TipsContinueClickListener(PhoneLoginTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
