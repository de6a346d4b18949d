/*
 * Reports a bad order id to the listener as failure 13002 with a fixed message, echoing the id
 * back unchanged; nothing is sent.
 */
package com.zeus.cash.impl.cashout;

import com.zeus.cash.api.OnQueryCashOutOrderListener;

class InvalidOrderIdTask implements Runnable {

    final OnQueryCashOutOrderListener listener;
    final String orderId;

    InvalidOrderIdTask(OnQueryCashOutOrderListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(13002, "提现订单id错误", orderId);
        }
    }
}
