package com.prirara.pay.qr.retry;

import com.prirara.pay.internal.MagicPayUtil;

/**
 * First stage for startPayCheck: success is posted to the caller, failure starts a slower round
 * of 5 polls every 10000 ms.
 */
final class RetryCallback implements QrPayManager.PayResultCallback {
    final QrPayManager.PayResultCallback callback;
    final String qrContent;

    RetryCallback(QrPayManager.PayResultCallback callback, String qrContent) {
        this.callback = callback;
        this.qrContent = qrContent;
    }

    @Override
    public void onSuccess(String result) {
        MagicPayUtil.post(new DeliverSuccessRetry(this, result));
    }

    @Override
    public void onFailed(int code, String message) {
        // The caller hears nothing here; the failure is only reported once FinalRetryCallback
        // fails.
        QrPayManager.schedulePolling(qrContent, 5, 3000, 10000, new LongRetryCallback(this));
    }
}
