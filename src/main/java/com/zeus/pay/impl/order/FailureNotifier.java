/*
 * Main-thread Runnable that reports an upload failure to the callback held by a
 * MainThreadUploadCallback, always with code -2. It skips a null callback.
 */
package com.zeus.pay.impl.order;

class FailureNotifier implements Runnable {

    final MainThreadUploadCallback owner;
    final String message;

    FailureNotifier(MainThreadUploadCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onFailed(-2, "[uploadPayOrderInfo failed] " + message);
        }
    }
}
