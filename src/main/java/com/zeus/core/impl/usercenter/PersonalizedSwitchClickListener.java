/*
 * Handles taps on the personalization switch in the settings dialog. The click first changes the
 * stored flag through UserCenterHelper, then passes the tapped ImageView back to UserCenterHelper
 * so its picture matches the new value.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips the personalization flag and redraws the switch, which also tells the auth listeners.
 */
class PersonalizedSwitchClickListener implements View.OnClickListener {

    /**
     * The settings dialog this switch belongs to, kept from construction; onClick does not read
     * it.
     */
    final SettingsDialog settings;
    /**
     * The ImageView whose drawable is refreshed after every toggle.
     */
    final ImageView switchView;

    PersonalizedSwitchClickListener(SettingsDialog settings, ImageView switchView) {
        this.settings = settings;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        // Toggle first: the update call that follows reads the flag, so swapping the two lines
        // would draw the old state.
        UserCenterHelper.togglePersonalized();
        UserCenterHelper.updatePersonalizedSwitch(switchView);
    }
}
