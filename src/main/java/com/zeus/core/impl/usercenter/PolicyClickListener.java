/*
 * Click handler that shows the privacy policy through PrivacyPolicyManager on the settings
 * dialog's activity.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

class PolicyClickListener implements View.OnClickListener {

    final SettingsDialog settings;

    PolicyClickListener(SettingsDialog settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        PrivacyPolicyManager.showPrivacyPolicy(settings.activity);
    }
}
