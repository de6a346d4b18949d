/*
 * Main-thread task that reports a failed platform lookup to the caller's MagicPayCallback, taking
 * the request and callback from its owning PayPlatformCallback.
 */
package com.prirara.pay.internal;

import com.prirara.pay.api.MagicPayCallback;

class PayFailedTask implements Runnable {
    final PayPlatformCallback owner;
    final int errorCode;
    final String errorMessage;

    PayFailedTask(PayPlatformCallback owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        PayPlatformCallback owner = this.owner;
        MagicPayCallback payCallback = owner.payCallback;
        if (payCallback != null) {
            // The reported code is -1. The lookup's own code and message are folded into the text,
            // for example "[code=500,msg=timeout]".
            payCallback.onFailed(owner.payInfo, -1, "[code=" + (errorCode) + ",msg=" + errorMessage + "]");
        }
    }
}
