/*
 * Handles the order query started by CheckOrderTask. On failure it posts a RecordPayTask to track
 * the order in OrderCache, then passes the error to the caller's callback. On success it posts a
 * ClearPayRecordTask, passes the result on, and gives the pay event back to the dispatcher's
 * postPay.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

class PayOrderCallback implements CheckOrderCallback {

    final String zeusOrderId;
    final CheckOrderTask parent;

    PayOrderCallback(CheckOrderTask parent, String zeusOrderId) {
        this.parent = parent;
        this.zeusOrderId = zeusOrderId;
    }

    @Override
    public void onFailed(int errorCode, String desc) {
        ZeusSDK.getInstance().post(new RecordPayTask(this));
        if (parent.callback != null) {
            parent.callback.onFailed(errorCode, desc);
        }
    }

    @Override
    public void onSuccess(CheckOrderResult result) {
        ZeusSDK.getInstance().post(new ClearPayRecordTask(this));
        if (parent.callback != null) {
            parent.callback.onSuccess(result);
        }
        parent.dispatcher.postPay(parent.payEvent);
    }
}
