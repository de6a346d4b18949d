/*
 * Callback for the uploads sent by reportChannelPayResult. Each outcome is only logged, so a
 * failed report is neither retried nor passed on to anyone.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class UploadLogCallback implements RequestCallback {

    final PayManager manager;

    UploadLogCallback(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String s) {
        LogUtils.d(PayManager.tag, "[uploadPayOrderInfo onSuccess] " + s);
    }

    @Override
    public void onFailed(int error, String msg) {
        LogUtils.w(PayManager.tag, "[uploadPayOrderInfo onFailed] code=" + error + ",msg=" + msg);
    }
}
