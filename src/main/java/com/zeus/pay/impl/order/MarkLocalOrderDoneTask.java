/*
 * Sets the LocalOrderCheckCallback's cached order to purchase state 3 and writes it back through
 * OrderCache.update.
 */
package com.zeus.pay.impl.order;

import com.zeus.pay.impl.order.cache.OrderCache;

class MarkLocalOrderDoneTask implements Runnable {

    final LocalOrderCheckCallback task;

    MarkLocalOrderDoneTask(LocalOrderCheckCallback owner) {
        this.task = owner;
    }

    @Override
    public void run() {
        task.order.setPurchaseState(3);
        OrderCache.getInstance().update(task.order);
    }
}
