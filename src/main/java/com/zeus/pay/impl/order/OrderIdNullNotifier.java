/*
 * Main-thread Runnable used by queryOrderResult when the order id is null or empty. It fails the
 * callback with code 12005, the same code used for a failed server query.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.base.net.CheckOrderCallback;

class OrderIdNullNotifier implements Runnable {

    final PayManager manager;
    final CheckOrderCallback callback;

    OrderIdNullNotifier(PayManager manager, CheckOrderCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onFailed(12005, "[queryOrderResult failed] order id is null");
        }
    }
}
