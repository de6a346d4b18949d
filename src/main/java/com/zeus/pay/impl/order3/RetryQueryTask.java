/*
 * Sends the next attempt for the same order id and extra info once the retry delay has passed.
 */
package com.zeus.pay.impl.order3;

class RetryQueryTask implements Runnable {
    final OrderQueryCallback owner;

    RetryQueryTask(OrderQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.queryOrder(owner.orderId, owner.extraInfo);
    }
}
