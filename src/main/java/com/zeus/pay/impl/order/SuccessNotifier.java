/*
 * Main-thread Runnable that passes the upload reply text unchanged to the callback wrapped by
 * MainThreadUploadCallback, skipping a null callback.
 */
package com.zeus.pay.impl.order;

class SuccessNotifier implements Runnable {

    final MainThreadUploadCallback owner;
    final String message;

    SuccessNotifier(MainThreadUploadCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onSuccess(message);
        }
    }
}
