/*
 * Click handler that shows third-party SDK details through PrivacyPolicyManager on the settings
 * dialog's activity.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

class ThirdSdkClickListener implements View.OnClickListener {

    final SettingsDialog settings;

    ThirdSdkClickListener(SettingsDialog settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        PrivacyPolicyManager.showThirdSdkDetail(settings.activity);
    }
}
