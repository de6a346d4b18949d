/*
 * Adapts a PayCallback to the caller's MagicPayCallback: each outcome is passed on with the
 * PayInfo given at construction, and onSuccess drops the pay centre's data string.
 */
package com.prirara.pay.flow;

import com.prirara.pay.api.MagicPayCallback;
import com.prirara.pay.api.model.PayInfo;

/**
 * Turns the pay centre's result into the MagicSDK caller's callback, with the caller's order.
 */
public class PayCallbackWrapper implements PayCallback {

    final PayInfo payInfo;
    final MagicPayCallback callback;

    public PayCallbackWrapper(PayInfo payInfo, MagicPayCallback callback) {
        this.payInfo = payInfo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        // A null caller callback makes every outcome a no-op.
        if (callback != null) {
            callback.onSuccess(payInfo);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailed(payInfo, code, msg);
        }
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel(payInfo);
        }
    }
}
