/*
 * Receives the server's redemption result and reposts it to the main thread as a UseSuccessTask or
 * UseFailedTask, so the toasts and dialog updates those tasks trigger run there; both tasks read
 * the original callback and the typed code from this object.
 */
package com.zeus.cdkey.impl.use;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;

class UseCdKeyRequestCallback implements RequestCallback {

    final RequestCallback callback;

    final String cdKey;

    UseCdKeyRequestCallback(RequestCallback callback, String cdKey) {
        this.callback = callback;
        this.cdKey = cdKey;
    }

    @Override
    public void onSuccess(String productId) {
        ZeusSDK.getInstance().runOnMainThread(new UseSuccessTask(this, productId));
    }

    @Override
    public void onFailed(int code, String msg) {
        ZeusSDK.getInstance().runOnMainThread(new UseFailedTask(this, code, msg));
    }

}
