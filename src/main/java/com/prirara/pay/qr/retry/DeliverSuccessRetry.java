/*
 * Runnable that delivers a result from the first polling round to the caller's callback kept in
 * RetryCallback; a null callback drops the result.
 */
package com.prirara.pay.qr.retry;

import com.prirara.pay.callback.Callback;

class DeliverSuccessRetry implements Runnable {
    final String result;
    final RetryCallback owner;

    DeliverSuccessRetry(RetryCallback owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        Callback cb = owner.callback;
        if (null != cb) {
            cb.onSuccess(result);
        }
    }
}
