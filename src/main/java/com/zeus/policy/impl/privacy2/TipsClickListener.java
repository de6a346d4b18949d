/*
 * Records the checkbox-click analytics event when the tips text view is tapped, so taps on the
 * tips and on the box share one event name.
 */
package com.zeus.policy.impl.privacy2;

import android.view.View;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;

class TipsClickListener implements View.OnClickListener {

    final PolicyCheckDialog owner;

    TipsClickListener(PolicyCheckDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().postRecordEvent("privacy_policy_check_box_click");
    }
}
