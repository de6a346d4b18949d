/*
 * Runs on the main thread to end an order query with a failure. It closes and drops the loading
 * dialog, then passes the code and message to the caller's callback and nulls it, so a later
 * result task finds no callback.
 */
package com.zeus.pay.impl.order3;

class OnFailureTask implements Runnable {
    final OrderQueryCallback owner;
    final int code;
    final String message;

    OnFailureTask(OrderQueryCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.owner.loadingDialog != null) {
            owner.owner.loadingDialog.dismiss();
            owner.owner.loadingDialog.cancel();
            owner.owner.loadingDialog = null;
        }
        if (owner.owner.callback != null) {
            owner.owner.callback.onFailed(code, message);
            owner.owner.callback = null;
        }
    }
}
