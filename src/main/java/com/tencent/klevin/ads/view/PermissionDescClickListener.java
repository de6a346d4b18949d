/*
 * Opens the advertised app's permission page from the compliance dialog; nothing happens without
 * adInfo, and LinkOpener ignores an empty URL.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

/**
 * Opens the advertised app's permission list.
 */
public class PermissionDescClickListener implements View.OnClickListener {
    private final ComplianceDialogActivity activity;

    public PermissionDescClickListener(ComplianceDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adInfo != null) {
            // There is no finish here, unlike the agree and decline buttons.
            LinkOpener.open(activity, activity.adInfo.getAppPermissionUrl());
        }
    }
}
