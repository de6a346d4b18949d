/*
 * Runnable that reports a final failure to the caller's callback, reached through
 * FinalRetryCallback, LongRetryCallback and RetryCallback. A null callback skips delivery.
 */
package com.prirara.pay.qr.retry;

import com.prirara.pay.callback.Callback;

class DeliverFailureFinal implements Runnable {
    final int code;
    final String message;
    final FinalRetryCallback owner;

    DeliverFailureFinal(FinalRetryCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        Callback cb = owner.parent.parent.callback;
        if (null != cb) {
            cb.onFailed(code, message);
        }
    }
}
