/*
 * Runnable that passes a success from the last retry stage to the callback in RetryCallback, two
 * parent links up; it is skipped if that callback is null.
 */
package com.prirara.pay.qr.retry;

import com.prirara.pay.callback.Callback;

class DeliverSuccessFinal implements Runnable {
    final String result;
    final FinalRetryCallback owner;

    DeliverSuccessFinal(FinalRetryCallback owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        Callback cb = owner.parent.parent.callback;
        if (null != cb) {
            cb.onSuccess(result);
        }
    }
}
