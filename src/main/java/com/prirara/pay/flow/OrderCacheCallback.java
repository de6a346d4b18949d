/*
 * Receives the order request result for PayManager.payOnce. It closes the blocking loading dialog
 * on either outcome, caches a successful response under platform plus order id, and passes the
 * outcome on to the wrapped callback.
 */
package com.prirara.pay.flow;

import com.prirara.pay.callback.StringCallback;
import com.prirara.pay.dialog.LoadingDialog;
import com.prirara.pay.log.Logger;

final class OrderCacheCallback implements StringCallback {

    final LoadingDialog dialog;
    final PayParams params;
    final StringCallback callback;

    OrderCacheCallback(LoadingDialog dialog, PayParams params, StringCallback callback) {
        this.dialog = dialog;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        dialog.dismiss();
        dialog.cancel();
        // Stored before forwarding, so a later payOnce for the same key gets this response without
        // a new request; failures are not cached here.
        PayManager.payCache.put(params.platform + params.orderId, data);
        Logger.info(PayManager.TAG, "[pay order success] " + data);
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        dialog.dismiss();
        dialog.cancel();
        Logger.error(PayManager.TAG, "[pay order failed] code=" + code + ",msg=" + msg);
        if (callback != null) {
            // The server's code is replaced by -10103 for the caller and survives only in the log
            // line above, while the message is passed through.
            callback.onFailed(-10103, msg);
        }
    }

}
