package com.zeus.core.impl.usercenter;

import android.view.View;

import com.zeus.user.impl.login.callback.AccountManager;

/**
 * Starts account binding on the settings dialog's activity; the result goes to
 * SettingsBindAccountCallback.
 */
class BindAccountClickListener implements View.OnClickListener {

    final SettingsDialog settings;

    BindAccountClickListener(SettingsDialog settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        AccountManager.bindAccount(settings.activity, new SettingsBindAccountCallback(this));
    }
}
