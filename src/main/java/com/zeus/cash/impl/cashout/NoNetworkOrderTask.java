/*
 * Order-query counterpart of the no-network history task: fails with code -4 and a fixed text,
 * passing back the order id that was asked for.
 */
package com.zeus.cash.impl.cashout;

import com.zeus.cash.api.OnQueryCashOutOrderListener;

class NoNetworkOrderTask implements Runnable {

    final OnQueryCashOutOrderListener listener;
    final String orderId;

    NoNetworkOrderTask(OnQueryCashOutOrderListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(-4, "网络异常", orderId);
        }
    }
}
