/*
 * Main-thread Runnable that reports a failed order query to the wrapped callback with code 12005
 * and a prefixed message. It does nothing if that callback is null.
 */
package com.zeus.pay.impl.order;

class CheckOrderFailureNotifier implements Runnable {

    final CheckOrderCallbackWrapper owner;
    final String message;

    CheckOrderFailureNotifier(CheckOrderCallbackWrapper owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onFailed(12005, "[queryOrderResult failed] " + message);
        }
    }
}
