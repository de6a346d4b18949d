/*
 * Passes the channel's failure code and message to the game listener as error 12001;
 * QueryOrderTask uses it when the switch is on but no state 0 order is cached.
 */
package com.zeus.pay.impl.order;

class QueryFailureTask implements Runnable {

    final QueryOrderTask owner;

    QueryFailureTask(QueryOrderTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onQueryFailed(12001, "code=" + owner.errorCode + ",msg=" + owner.errorMessage);
        }
    }
}
