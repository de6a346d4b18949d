/*
 * Continues payAndCheck once an order response is available. On success it opens the pay dialog
 * for the order's platform with that response, and results come back through OrderResultForwarder
 * to the caller's PayCallback; order failures go straight to the caller.
 */
package com.prirara.pay.flow;

import android.app.Activity;

import com.prirara.pay.callback.StringCallback;
import com.prirara.pay.core.flow.launcher.PayDialogLauncher;

final class OrderPayCallback implements StringCallback {

    final Activity activity;
    final PayParams params;
    final PayCallback callback;

    OrderPayCallback(Activity activity, PayParams params, PayCallback callback) {
        this.activity = activity;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        PayDialogLauncher.launch(activity, params.platform, data, new OrderResultForwarder(this));
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }

}
