/*
 * Bridges the poll result back to PayDialogLauncher's stored callback. Each method reads and
 * clears the shared static field before calling it, so a payment gets at most one answer; a later
 * answer finds null and is dropped.
 */
package com.prirara.pay.core.flow.launcher;

import com.prirara.pay.flow.PayCallback;
import com.prirara.pay.flow.PollState;

/**
 * The server check's answer after an app payment, handed to the payment's callback once.
 */
class LaunchPollCallback implements PollState.QrPayTaskCallback {

    @Override
    public void onSuccess(String result) {
        PayCallback payCallback = PayDialogLauncher.callback;
        PayDialogLauncher.callback = null;
        if (payCallback != null) {
            payCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        PayCallback payCallback = PayDialogLauncher.callback;
        PayDialogLauncher.callback = null;
        if (payCallback != null) {
            payCallback.onFailed(code, msg);
        }
    }
}
