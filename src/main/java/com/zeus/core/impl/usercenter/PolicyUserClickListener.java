/*
 * Click handler that shows the user protocol through PrivacyPolicyManager on the settings dialog's
 * activity.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

class PolicyUserClickListener implements View.OnClickListener {

    final SettingsDialog settings;

    PolicyUserClickListener(SettingsDialog settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        PrivacyPolicyManager.showUserProtocol(settings.activity);
    }
}
