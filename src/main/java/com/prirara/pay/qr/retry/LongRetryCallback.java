/*
 * Second stage of the startPayCheck chain. Success is posted to the caller, while failure starts a
 * last round of 5 polls, 3000 ms after scheduling and then every 30000 ms, ending in
 * FinalRetryCallback.
 */
package com.prirara.pay.qr.retry;

import com.prirara.pay.internal.MagicPayUtil;

class LongRetryCallback implements QrPayManager.PayResultCallback {
    final RetryCallback parent;
    LongRetryCallback(RetryCallback rc) {
        this.parent = rc;
    }

    @Override
    public void onSuccess(String result) {
        MagicPayUtil.post(new DeliverSuccessLong(this, result));
    }

    @Override
    public void onFailed(int code, String message) {
        QrPayManager.schedulePolling(parent.qrContent, 5, 3000, 30000, new FinalRetryCallback(this));
    }
}
