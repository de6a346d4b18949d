/*
 * Final main-thread step of an order query, choosing between the two listener calls by code.
 */
package com.zeus.cash.impl.cashout;

import com.zeus.cash.api.OnQueryCashOutOrderListener;
import com.zeus.cash.api.entity.CashOutOrderInfo;

/**
 * Hands an order query result to the listener; code 0 means success.
 */
class OrderQueryResultTask implements Runnable {

    final OnQueryCashOutOrderListener listener;
    final CashOutOrderInfo orderInfo;
    final int code;
    final String msg;
    /**
     * Kept for the failure call, because orderInfo is null there and cannot supply the id.
     */
    final String orderId;

    OrderQueryResultTask(OnQueryCashOutOrderListener listener, CashOutOrderInfo orderInfo, int code,
                         String msg, String orderId) {
        this.listener = listener;
        this.orderInfo = orderInfo;
        this.code = code;
        this.msg = msg;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        if (listener == null) {
            return;
        }
        // Code 0 delivers orderInfo; any other code sends code, msg and the id asked about.
        if (code == 0) {
            listener.onSuccess(orderInfo);
        } else {
            listener.onFailed(code, msg, orderId);
        }
    }
}
