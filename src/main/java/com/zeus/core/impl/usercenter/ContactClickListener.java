/*
 * Each click builds and shows a new ContactDialog on the settings dialog's activity, so repeated
 * clicks open separate dialogs.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

/**
 * Opens the contact-support dialog from the settings' online support row.
 */
class ContactClickListener implements View.OnClickListener {

    final SettingsDialog settings;

    ContactClickListener(SettingsDialog settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        new ContactDialog(settings.activity).show();
    }
}
