/*
 * Tells the game's query listener, if one is set, that the channel returned no results, using
 * error 12001.
 */
package com.zeus.pay.impl.order;

class QueryEmptyTask implements Runnable {

    final QueryResultListener owner;

    QueryEmptyTask(QueryResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onQueryFailed(12001, "PayOrderInfo is null");
        }
    }
}
