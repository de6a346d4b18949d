/*
 * Writes purchase state 3 into the OrderCheckCallback's cached order and stores it with
 * OrderCache.update.
 */
package com.zeus.pay.impl.order;

import com.zeus.pay.impl.order.cache.OrderCache;

class MarkOrderDoneTask implements Runnable {

    final OrderCheckCallback task;

    MarkOrderDoneTask(OrderCheckCallback owner) {
        this.task = owner;
    }

    @Override
    public void run() {
        task.order.setPurchaseState(3);
        OrderCache.getInstance().update(task.order);
    }
}
