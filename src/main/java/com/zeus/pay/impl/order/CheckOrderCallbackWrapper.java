/*
 * Adapts a server check-order reply for the caller. It logs each outcome, then hands it to the
 * main thread through a notifier Runnable that forwards it to the wrapped callback.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

class CheckOrderCallbackWrapper implements CheckOrderCallback {

    final PayManager manager;
    final CheckOrderCallback callback;

    CheckOrderCallbackWrapper(PayManager manager, CheckOrderCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailed(int error, String msg) {
        LogUtils.w(PayManager.tag, "[queryOrderResult failed] code=" + error + ",msg=" + msg);
        // The caller always sees code 12005 from CheckOrderFailureNotifier; the server's own error
        // code reaches only the log.
        ZeusSDK.getInstance().runOnMainThread(new CheckOrderFailureNotifier(this, msg));
    }

    @Override
    public void onSuccess(CheckOrderResult result) {
        LogUtils.d(PayManager.tag, "[queryOrderResult success] " + result);
        ZeusSDK.getInstance().runOnMainThread(new CheckOrderSuccessNotifier(this, result));
    }
}
