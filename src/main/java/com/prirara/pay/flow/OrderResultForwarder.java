/*
 * Passes cancel, failure and success events from the pay dialog to the PayCallback held by its
 * OrderPayCallback, unchanged, and drops them when that callback is null.
 */
package com.prirara.pay.flow;

class OrderResultForwarder implements PayCallback {

    final OrderPayCallback source;

    OrderResultForwarder(OrderPayCallback source) {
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
