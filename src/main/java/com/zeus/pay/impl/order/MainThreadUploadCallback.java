/*
 * Wraps the caller's RequestCallback for ServerApi.uploadPayOrderInfo so both outcomes arrive on
 * the main thread through SuccessNotifier or FailureNotifier. The server's error code is dropped,
 * and FailureNotifier reports -2 instead.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;

class MainThreadUploadCallback implements RequestCallback {

    final PayManager manager;
    final RequestCallback callback;

    MainThreadUploadCallback(PayManager manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String s) {
        ZeusSDK.getInstance().runOnMainThread(new SuccessNotifier(this, s));
    }

    @Override
    public void onFailed(int error, String msg) {
        ZeusSDK.getInstance().runOnMainThread(new FailureNotifier(this, msg));
    }
}
