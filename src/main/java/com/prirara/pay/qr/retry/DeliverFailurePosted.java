/*
 * Runnable that, when run, hands a failure code and message to the callback wrapped by a
 * PostingCallback; nothing happens if that callback is null.
 */
package com.prirara.pay.qr.retry;

import com.prirara.pay.callback.Callback;

class DeliverFailurePosted implements Runnable {
    final int code;
    final String message;
    final PostingCallback owner;

    DeliverFailurePosted(PostingCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        Callback cb = owner.callback;
        if (null != cb) {
            cb.onFailed(code, message);
        }
    }
}
