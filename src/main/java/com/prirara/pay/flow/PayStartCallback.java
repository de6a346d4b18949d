/*
 * Continues PayManager.pay once an order response is available. Success hands the response to
 * PayPlatformChooser with a PayResultForwarder that returns results to the caller; failure goes
 * straight to the caller with the code it got, which is -10103 when it came from the order
 * request.
 */
package com.prirara.pay.flow;

import android.app.Activity;

import com.prirara.pay.callback.StringCallback;
import com.prirara.pay.core.flow.platform.PayPlatformChooser;

/**
 * start pay
 */
final class PayStartCallback implements StringCallback {

    final Activity activity;
    final PayCallback callback;

    PayStartCallback(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        PayPlatformChooser.choose(activity, data, new PayResultForwarder(this));
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
