/*
 * Receives each order-status reply and moves the outcome to the main thread. Success is delivered
 * at once. A failure triggers another query after getRetryDelay() until the attempt count reaches
 * the cap.
 */
package com.zeus.pay.impl.order3;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

class OrderQueryCallback implements CheckOrderCallback {
    final PayOrderResultTask owner;
    final String orderId;
    final String extraInfo;

    OrderQueryCallback(PayOrderResultTask owner, String orderId, String extraInfo) {
        this.owner = owner;
        this.orderId = orderId;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onFailed(int code, String message) {
        // With a cap of 3, failures after attempts 1 and 2 retry after 1000 and 1500 ms, and the
        // third failure ends the query.
        if (owner.queryCount >= owner.maxQueryCount) {
            ZeusSDK.getInstance().runOnMainThread(new OnFailureTask(this, code, message));
            return;
        }
        ZeusSDK.getInstance().runOnMainThread(new RetryQueryTask(this), owner.getRetryDelay());
    }

    @Override
    public void onSuccess(CheckOrderResult result) {
        ZeusSDK.getInstance().runOnMainThread(new OnSuccessTask(this, result));
    }
}
