/*
 * Runnable that delivers a success result to the callback wrapped by a PostingCallback, and does
 * nothing when that callback is null.
 */
package com.prirara.pay.qr.retry;

import com.prirara.pay.callback.Callback;

class DeliverSuccessPosted implements Runnable {
    final String result;
    final PostingCallback owner;

    DeliverSuccessPosted(PostingCallback owner, String result) {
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
