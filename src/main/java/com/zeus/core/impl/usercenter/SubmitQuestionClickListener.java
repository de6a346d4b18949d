/*
 * Click handler that records an analytics event and then opens the KefuHost dialog on the settings
 * dialog's activity.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.kefu.dialog.KefuHost;

class SubmitQuestionClickListener implements View.OnClickListener {

    final SettingsDialog settings;

    SubmitQuestionClickListener(SettingsDialog settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Posted before KefuHost is created, so the event is recorded even if opening fails.
        AnalyticsManager.getInstance().postRecordEvent("click_submit_question_item");
        new KefuHost(settings.activity).show();
    }
}
