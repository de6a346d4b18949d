/*
 * Colored, underlined link span that replaces the user-center dialog with the settings dialog.
 */
package com.zeus.core.impl.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;

class SettingsSpan extends ClickableSpan {

    final UserCenterDialog dialog;

    final int color;

    SettingsSpan(UserCenterDialog dialog, int color) {
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        // The click event is posted first, the user-center dialog is dismissed before the settings
        // dialog opens on the same activity, and the show event is posted last.
        AnalyticsManager.getInstance().postRecordEvent("click_settings");
        dialog.dismiss();
        new SettingsDialog(dialog.activity).show();
        AnalyticsManager.getInstance().postRecordEvent("show_settings");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
