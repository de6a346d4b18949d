/*
 * Click handler for the common-questions row: it records an analytics event and then opens the
 * question dialog on the settings activity.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.faq.CommonQuestionDialog;

class CommonQuestionClickListener implements View.OnClickListener {

    final SettingsDialog settings;

    CommonQuestionClickListener(SettingsDialog settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Posted before the dialog is built, so the event is recorded even if building or showing
        // the dialog fails.
        AnalyticsManager.getInstance().postRecordEvent("click_common_question_item");
        new CommonQuestionDialog(settings.activity, settings.questions).show();
    }
}
