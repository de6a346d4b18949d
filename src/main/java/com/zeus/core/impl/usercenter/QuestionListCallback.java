/*
 * Receives the common-question categories for SettingsDialog and copies them into that dialog's
 * questions list.
 */
package com.zeus.core.impl.usercenter;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.faq.QuestionCategory;

import java.util.List;

class QuestionListCallback implements Callback<List<QuestionCategory>> {

    final SettingsDialog settings;

    QuestionListCallback(SettingsDialog settings) {
        this.settings = settings;
    }

    /**
     * Failures are ignored, and the list stays as it was.
     */
    @Override
    public void onFailed(int code, String message) {
    }

    @Override
    public void onSuccess(List<QuestionCategory> data) {
        // Null or empty results keep the earlier contents, while any other result replaces the
        // whole list.
        if (data != null && data.size() > 0) {
            settings.questions.clear();
            settings.questions.addAll(data);
        }
    }
}
