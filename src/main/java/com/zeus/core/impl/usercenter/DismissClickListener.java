/*
 * Close handler for the settings dialog: it dismisses the dialog and then cancels it, so any
 * cancel listener a caller set also fires.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final SettingsDialog settings;

    DismissClickListener(SettingsDialog settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        settings.dismiss();
        settings.cancel();
    }
}
