/*
 * Closes the login dialog when its close button is tapped.
 */
package com.zeus.account.impl.dialog2;

import android.view.View;

class LoginCloseClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginCloseClickListener(LoginDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.sensitiveWordFilter = null;
        // While a login request is pending, LoginCallback reports the outcome, so no cancel with
        // 14003 is sent here.
        if (!dialog.loggingIn) {
            if (dialog.listener != null) {
                dialog.listener.onAccountLoginFailed(14003, "user cancel");
            }
        }
    }

}
