/*
 * Deletes a LocalOrderCheckCallback's cached state 0 order from OrderCache after its server check
 * fails.
 */
package com.zeus.pay.impl.order;

import com.zeus.pay.impl.order.cache.OrderCache;

class RemoveLocalOrderTask implements Runnable {

    final LocalOrderCheckCallback task;

    RemoveLocalOrderTask(LocalOrderCheckCallback owner) {
        this.task = owner;
    }

    @Override
    public void run() {
        OrderCache.getInstance().delete(task.order);
    }
}
