/*
 * Opens the advertised app's privacy policy from the compliance dialog; nothing happens without
 * adInfo, and LinkOpener ignores an empty URL.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

/**
 * Opens the advertised app's privacy policy.
 */
public class PrivacyPolicyClickListener implements View.OnClickListener {
    private final ComplianceDialogActivity activity;

    public PrivacyPolicyClickListener(ComplianceDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adInfo != null) {
            // Same flow as the permission link, but with the privacy URL.
            LinkOpener.open(activity, activity.adInfo.getAppPrivacyUrl());
        }
    }
}
