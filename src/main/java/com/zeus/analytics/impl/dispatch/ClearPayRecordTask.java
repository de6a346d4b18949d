/*
 * Deletes the cached pay exception record for the callback's order id after a successful order
 * check; if no record is cached, nothing happens.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.pay.impl.order.cache.OrderCache;
import com.zeus.pay.impl.order.cache.PayExceptionRecord;

class ClearPayRecordTask implements Runnable {

    final PayOrderCallback callback;

    ClearPayRecordTask(PayOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PayExceptionRecord record = OrderCache.getInstance().queryByOrderId(callback.zeusOrderId);
        if (record != null) {
            OrderCache.getInstance().delete(record);
        }
    }
}
