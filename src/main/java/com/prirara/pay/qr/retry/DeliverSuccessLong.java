/*
 * Runnable that passes a success from the second retry stage to the callback held by the parent
 * RetryCallback, unless that callback is null.
 */
package com.prirara.pay.qr.retry;

import com.prirara.pay.callback.Callback;

class DeliverSuccessLong implements Runnable {
    final String result;
    final LongRetryCallback owner;

    DeliverSuccessLong(LongRetryCallback owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        Callback cb = owner.parent.callback;
        if (null != cb) {
            cb.onSuccess(result);
        }
    }
}
