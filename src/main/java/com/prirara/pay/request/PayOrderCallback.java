/*
 * Checks the order response before PayManager sees it: a non-empty body is passed on, an empty one
 * becomes -10002, and request failures pass through unchanged.
 */
package com.prirara.pay.request;

import android.text.TextUtils;

import com.prirara.pay.callback.StringCallback;
import com.prirara.pay.log.Logger;

final class PayOrderCallback implements StringCallback {

    final StringCallback callback;

    PayOrderCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        Logger.info(PayApi.TAG, "[payOrder onSuccess] " + data);
        // The try also covers callback.onSuccess, so an exception thrown there is reported to the
        // same callback as onFailed(-10002) with the exception's message.
        try {
            if (!TextUtils.isEmpty(data)) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            } else {
                if (callback != null) {
                    callback.onFailed(-10002, "[response data is null] ");
                }
            }
        } catch (Exception e) {
            Logger.info(PayApi.TAG, "JSONException", e);
            if (callback != null) {
                callback.onFailed(-10002, e.getMessage());
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
