/*
 * Records an analytics event on every checkbox click. The checked state itself is read later by
 * StartClickListener, not here.
 */
package com.zeus.policy.impl.privacy2;

import android.view.View;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;

class CheckBoxClickListener implements View.OnClickListener {

    final PolicyCheckDialog owner;

    CheckBoxClickListener(PolicyCheckDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().postRecordEvent("privacy_policy_check_box_click");

    }
}
