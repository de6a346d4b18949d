/*
 * Confirm callback for the login-check dialog; run() forwards to the user debug helper's login
 * confirm handler.
 */
package com.zeus.core.impl.debug.panel;

import com.zeus.core.impl.debug.dialog.DebugDialog;
import com.zeus.user.impl.UserDebugHelper;

class LoginCallback implements DebugDialog.DialogCallback {

    final LoginClickListener owner;

    LoginCallback(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UserDebugHelper.handleLoginCheckConfirm();
    }
}
