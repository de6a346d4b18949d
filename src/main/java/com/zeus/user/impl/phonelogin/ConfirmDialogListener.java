/*
 * Handles the tips dialog shown when a phone login returns a user other than the bound one,
 * carrying that LoginResult until the user decides.
 */
package com.zeus.user.impl.phonelogin;

import com.zeus.core.impl.service.login.entity.LoginResult;

class ConfirmDialogListener implements PhoneLoginTipsDialog.Listener2 {

    final LoginResultCallback parent;
    final LoginResult account;

    ConfirmDialogListener(LoginResultCallback parent, LoginResult account) {
        this.parent = parent;
        this.account = account;
    }

    @Override
    public void onConfirm() {
        // Confirming closes the tips dialog and the phone dialog, then hands over the held result
        // exactly as a direct phone login would.
        parent.dialog.authDialog.dismiss();
        parent.dialog.dismiss();
        if (parent.dialog.listener != null) {
            parent.dialog.listener.onPhoneLogin(account);
        }
    }

    @Override
    public void onCancel() {
        parent.dialog.authDialog.dismiss();
        parent.dialog.numberInput.setText("");
        parent.dialog.numberInput.setFocusable(true);
        parent.dialog.numberInput.requestFocus();
        parent.dialog.codeInput.setText("");
        parent.dialog.countdownHandler.removeCallbacksAndMessages(null);
        parent.dialog.codeButton.setBackgroundResource(parent.dialog.codeButtonYellowBg);
        parent.dialog.codeButton.setText(parent.dialog.codeButtonText);
        parent.dialog.codeButton.setEnabled(true);
    }
}
