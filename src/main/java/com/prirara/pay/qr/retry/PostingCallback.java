/*
 * Wrapper used by queryPayResult. Each success or failure from polling is packaged in a
 * Deliver*Posted runnable and run later through MagicPayUtil.post, and no further polling follows
 * a failure.
 */
package com.prirara.pay.qr.retry;

import com.prirara.pay.internal.MagicPayUtil;

final class PostingCallback implements QrPayManager.PayResultCallback {
    final QrPayManager.PayResultCallback callback;

    PostingCallback(QrPayManager.PayResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        MagicPayUtil.post(new DeliverSuccessPosted(this, result));
    }

    @Override
    public void onFailed(int code, String message) {
        MagicPayUtil.post(new DeliverFailurePosted(this, code, message));
    }
}
