package com.prirara.pay.qr.retry;

import com.prirara.pay.callback.StringCallback;

/**
 * Handles one checkOrder reply for a PollTask; success ends polling at once.
 */
class PollResultCallback implements StringCallback {
    final QrPayManager.PollTask task;

    PollResultCallback(QrPayManager.PollTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String result) {
        QrPayManager.cancelPolling();
        if (null != task.callback) {
            task.callback.onSuccess(result);
        }
    }

    /**
     * A failed reply with retries left is ignored so the timer fires again; only the last failure
     * stops polling and is reported, unless its task was already cancelled (the next tick reported
     * the failure first, or a newer poll replaced it): cancel() answers false for a cancelled task.
     */
    @Override
    public void onFailed(int code, String message) {
        if (task.remainingRetries <= 0 && task.cancel()) {
            QrPayManager.cancelPolling();
            if (null != task.callback) {
                task.callback.onFailed(code, message);
            }
        }
    }
}
