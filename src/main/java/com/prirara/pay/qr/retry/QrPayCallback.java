/*
 * Forwards PollState results to QrPayManager.callback, which onActivityDestroy may already have
 * cleared to null.
 */
package com.prirara.pay.qr.retry;

import com.prirara.pay.flow.PollState;

final class QrPayCallback implements PollState.QrPayTaskCallback {

    @Override
    public void onFailed(int code, String message) {
        if (null != QrPayManager.callback) {
            QrPayManager.callback.onFailed(code, message);
        }
        // The flag is cleared after either outcome, so onActivityResult ignores results until the
        // next pause or stop.
        QrPayManager.returningFromPay = false;
    }

    @Override
    public void onSuccess(String qrCodeContent) {
        if (null != QrPayManager.callback) {
            QrPayManager.callback.onSuccess(qrCodeContent);
        }
        QrPayManager.returningFromPay = false;
    }
}
