/*
 * Receives the server check result for a "channel_pay_success" event sent by PayEventTask. A
 * failure posts a CheckFailedPayTask through ZeusSDK, while success does nothing here.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

class PayCheckCallback implements CheckOrderCallback {

    final PayEventTask task;

    PayCheckCallback(PayEventTask task) {
        this.task = task;
    }

    @Override
    public void onFailed(int error, String message) {
        ZeusSDK.getInstance().post(new CheckFailedPayTask(this));
    }

    @Override
    public void onSuccess(CheckOrderResult result) {

    }
}
