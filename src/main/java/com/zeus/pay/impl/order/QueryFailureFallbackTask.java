/*
 * Reports the stored channel failure code and message to the game as error 12001; QueryOrderTask
 * uses it when the report-order-complete switch is off or absent.
 */
package com.zeus.pay.impl.order;

class QueryFailureFallbackTask implements Runnable {

    final QueryOrderTask owner;

    QueryFailureFallbackTask(QueryOrderTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onQueryFailed(12001, "code=" + owner.errorCode + ",msg=" + owner.errorMessage);
        }
    }
}
