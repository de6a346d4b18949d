/*
 * Continues payVerified once an order response is available. Success starts the QR pay flow with
 * the params and response, and results come back through PaidResultForwarder; failure goes
 * straight to the caller, with -10103 when it came from the order request.
 */
package com.prirara.pay.flow;

import android.app.Activity;

import com.prirara.pay.callback.StringCallback;
import com.prirara.pay.qr.retry.QrPayManager;

final class VerifiedPayCallback implements StringCallback {

    final Activity activity;
    final PayParams params;
    final PayCallback callback;

    VerifiedPayCallback(Activity activity, PayParams params, PayCallback callback) {
        this.activity = activity;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        QrPayManager.startPay(activity, params, data, new PaidResultForwarder(this));
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }

}
