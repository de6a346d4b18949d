/*
 * Logs the order check response and passes it on unchanged, with no emptiness check, unlike the
 * order and platform handlers; failures also pass through.
 */
package com.prirara.pay.request;

import com.prirara.pay.callback.StringCallback;
import com.prirara.pay.log.Logger;

final class QueryOrderCallback implements StringCallback {

    final StringCallback callback;

    QueryOrderCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        Logger.info(PayApi.TAG, "[queryOrderPayResult onSuccess] " + data);
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }

}
