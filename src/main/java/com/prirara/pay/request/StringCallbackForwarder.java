/*
 * Adapts a StringCallback to the network library's RequestCallback for POST requests, forwarding
 * success and failure as they are and dropping them when the callback is null.
 */
package com.prirara.pay.request;

import com.prirara.pay.callback.StringCallback;
import com.zeus.core.impl.base.net.RequestCallback;

final class StringCallbackForwarder implements RequestCallback {

    final StringCallback callback;

    StringCallbackForwarder(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
