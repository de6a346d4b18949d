/*
 * Passes cancel, failure and success events from the QR pay flow to the PayCallback held by its
 * VerifiedPayCallback, unchanged, and drops them when that callback is null.
 */
package com.prirara.pay.flow;

class PaidResultForwarder implements PayCallback {

    final VerifiedPayCallback source;

    PaidResultForwarder(VerifiedPayCallback source) {
        this.source = source;
    }

    @Override
    public void onCancel() {
        if (source.callback != null) {
            source.callback.onCancel();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (source.callback != null) {
            source.callback.onFailed(code, msg);
        }
    }

    @Override
    public void onSuccess(String data) {
        if (source.callback != null) {
            source.callback.onSuccess(data);
        }
    }
}
