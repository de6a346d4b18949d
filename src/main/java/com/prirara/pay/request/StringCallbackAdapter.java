/*
 * Adapts a StringCallback to the network library's RequestCallback for GET requests, forwarding
 * success and failure as they are and dropping them when the callback is null.
 */
package com.prirara.pay.request;

import com.prirara.pay.callback.StringCallback;
import com.zeus.core.impl.base.net.RequestCallback;

final class StringCallbackAdapter implements RequestCallback {

    final StringCallback callback;

    StringCallbackAdapter(StringCallback callback) {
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
