/*
 * Handles the restart prompt's only button by closing the dialog first and then restarting the app
 * through AppUtils with the activity the dialog holds.
 */
package com.zeus.user.impl.account;

import android.view.View;

import com.zeus.core.impl.utils.AppUtils;

/**
 * The only button of the restart prompt restarts the app.
 */
class RestartClickListener implements View.OnClickListener {

    final AccountRestartDialog dialog;

    RestartClickListener(AccountRestartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppUtils.restartApp(dialog.activity);
    }
}
