/*
 * Records the check box event for a tap on the agreement line itself, so analytics cannot tell the
 * two taps apart; it does not tick the box.
 */
package com.zeus.user.impl.phonelogin;

import android.view.View;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;

/**
 * Tapping the agreement line records the same event as the check box; the links in it are spans.
 */
class PolicyTipsClickListener implements View.OnClickListener {

    final PhoneLoginDialog dialog;

    PolicyTipsClickListener(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AnalyticsManager.getInstance().postRecordEvent("phone_login_check_box_click");
    }
}
