/*
 * Receives the result of the question request for KefuHost and moves the follow-up onto the main
 * thread through ZeusSDK, passing itself to SuccessTask or FailureTask.
 */
package com.zeus.core.impl.kefu.dialog;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;

/** Handles the submit outcome on the main thread. */
class SubmitCallback implements RequestCallback {
    final KefuHost owner;

    SubmitCallback(KefuHost owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final String ret) {
        // Only success records an analytics event. The response text and the failure code and
        // message are not passed on to the tasks.
        AnalyticsManager.getInstance().postRecordEvent("submit_question_success");
        ZeusSDK.getInstance().runOnMainThread(new SuccessTask(this));
    }

    @Override
    public void onFailed(int code, String msg) {
        ZeusSDK.getInstance().runOnMainThread(new FailureTask(this));
    }
}
