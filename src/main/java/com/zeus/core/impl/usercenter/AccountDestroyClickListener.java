/*
 * Click handler that reads the settings dialog's activity at click time and hands it to
 * AccountController.showAccountDestroy; the settings dialog itself is left as it is.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

import com.zeus.user.impl.account.AccountController;

/**
 * Opens the account destruction flow on the settings dialog's activity.
 */
class AccountDestroyClickListener implements View.OnClickListener {

    final SettingsDialog settings;

    AccountDestroyClickListener(SettingsDialog settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        AccountController.showAccountDestroy(settings.activity);
    }
}
