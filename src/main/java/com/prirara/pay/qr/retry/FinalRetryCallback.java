package com.prirara.pay.qr.retry;

import com.prirara.pay.internal.MagicPayUtil;

/**
 * Last stage of the chain started by startPayCheck: both outcomes are posted through
 * MagicPayUtil.post with no further retry.
 */
class FinalRetryCallback implements QrPayManager.PayResultCallback {
    final LongRetryCallback parent;
    FinalRetryCallback(LongRetryCallback l) {
        this.parent = l;
    }

    @Override
    public void onSuccess(String result) {
        MagicPayUtil.post(new DeliverSuccessFinal(this, result));
    }

    @Override
    public void onFailed(int code, String message) {
        MagicPayUtil.post(new DeliverFailureFinal(this, code, message));
    }
}
