/*
 * Counts failed order checks per order id in OrderCache. The first failure inserts a record with
 * the event's product id, product name and price and a query count of 1. Each later failure adds
 * one to the count and updates the record. Nothing is written when the parent task has no pay
 * event.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.pay.impl.order.cache.OrderCache;
import com.zeus.pay.impl.order.cache.PayExceptionRecord;

class RecordPayTask implements Runnable {

    final PayOrderCallback callback;

    RecordPayTask(PayOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.parent.payEvent != null) {
            PayExceptionRecord record = OrderCache.getInstance()
                    .queryByOrderId(callback.zeusOrderId);
            if (record == null) {
                record = new PayExceptionRecord();
                record.setOrderId(callback.zeusOrderId);
                record.setProductId(callback.parent.payEvent.getProductId());
                record.setProductName(callback.parent.payEvent.getProductName());
                record.setPrice(callback.parent.payEvent.getPrice());
                record.setQueryCount(1);
                OrderCache.getInstance().insert(record);
            } else {
                // For example, a record at count 2 becomes 3; the product fields keep the values
                // from the first insert.
                record.setQueryCount(record.getQueryCount() + 1);
                OrderCache.getInstance().update(record);
            }
        }
    }
}
