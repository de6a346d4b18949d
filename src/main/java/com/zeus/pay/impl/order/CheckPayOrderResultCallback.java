/*
 * Receives the outcome of the PayOrderResultTask started by CheckPayOrderResultTask and relays it
 * to that task's listener, logging each outcome. Nothing here moves the call to the main thread,
 * so the listener runs on whichever thread the query reports on.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.entity.PayOrderResult;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

class CheckPayOrderResultCallback implements CheckOrderCallback {

    final CheckPayOrderResultTask owner;

    CheckPayOrderResultCallback(CheckPayOrderResultTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(int error, String msg) {
        LogUtils.e(PayManager.tag, "[checkPayOrderResult onFailed] code=" + error + ",msg=" + msg);
        if (owner.listener != null) {
            // The error code and message pass through unchanged, unlike CheckOrderCallbackWrapper,
            // which replaces the code with 12005.
            owner.listener.onCheckFailed(error, msg);
        }
    }

    @Override
    public void onSuccess(CheckOrderResult result) {
        LogUtils.d(PayManager.tag, "[checkPayOrderResult onSuccess] " + result);
        if (owner.listener != null) {
            // Only these six fields are copied into the public PayOrderResult handed to the
            // listener.
            PayOrderResult payOrderResult = new PayOrderResult();
            payOrderResult.setOrderId(result.getOrderId());
            payOrderResult.setOrderTime(result.getOrderTime());
            payOrderResult.setProductId(result.getProductId());
            payOrderResult.setPayAmount(result.getPayAmount());
            payOrderResult.setTimestamp(result.getTimestamp());
            payOrderResult.setSign(result.getSign());
            owner.listener.onCheckSuccess(payOrderResult);
        }
    }
}
