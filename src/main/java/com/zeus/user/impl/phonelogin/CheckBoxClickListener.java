/*
 * Records the analytics event phone_login_check_box_click on each tap on the agreement box;
 * ticking the box is left to the CheckBox itself.
 */
package com.zeus.user.impl.phonelogin;

import android.view.View;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;

/**
 * Only records a click on the agreement box; the checked state is read by the login buttons.
 */
class CheckBoxClickListener implements View.OnClickListener {

    final PhoneLoginDialog dialog;

    CheckBoxClickListener(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AnalyticsManager.getInstance().postRecordEvent("phone_login_check_box_click");
    }
}
