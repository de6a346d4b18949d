/*
 * Passes cancel, failure and success events from the platform chooser to the PayCallback held by
 * its PayStartCallback, unchanged, and drops them when that callback is null.
 */
package com.prirara.pay.flow;

class PayResultForwarder implements PayCallback {

    final PayStartCallback owner;

    PayResultForwarder(PayStartCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        if (owner.callback != null) {
            owner.callback.onCancel();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (owner.callback != null) {
            owner.callback.onFailed(code, msg);
        }
    }

    @Override
    public void onSuccess(String data) {
        if (owner.callback != null) {
            owner.callback.onSuccess(data);
        }
    }

}
