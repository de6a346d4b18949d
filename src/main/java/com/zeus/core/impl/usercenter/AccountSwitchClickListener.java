/*
 * Click handler that calls AccountManager.switchAccount with the settings dialog's activity, read
 * when the click happens, and a null listener. The settings dialog is not dismissed here.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

import com.zeus.user.impl.login.callback.AccountManager;

/**
 * Starts an account switch on the settings dialog's activity. No listener is passed, so the one
 * the game registered for switches keeps getting the result.
 */
class AccountSwitchClickListener implements View.OnClickListener {

    final SettingsDialog settings;

    AccountSwitchClickListener(SettingsDialog settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        AccountManager.switchAccount(settings.activity, null);
    }
}
