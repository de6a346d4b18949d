/*
 * Removes the OrderCheckCallback's cached state 1 order from OrderCache after its server check
 * fails.
 */
package com.zeus.pay.impl.order;

import com.zeus.pay.impl.order.cache.OrderCache;

class RemoveOrderTask implements Runnable {

    final OrderCheckCallback task;

    RemoveOrderTask(OrderCheckCallback owner) {
        this.task = owner;
    }

    @Override
    public void run() {
        OrderCache.getInstance().delete(task.order);
    }
}
