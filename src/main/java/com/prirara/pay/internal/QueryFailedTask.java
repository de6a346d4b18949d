/*
 * Main-thread task that passes an order-check failure's code and message unchanged to the query
 * callback. It uses the request held by its owning QueryOrderCallback, and does nothing when the
 * callback is null.
 */
package com.prirara.pay.internal;

import com.prirara.pay.api.MagicQueryOrderCallback;

class QueryFailedTask implements Runnable {
    final QueryOrderCallback owner;
    final int errorCode;
    final String errorMessage;

    QueryFailedTask(QueryOrderCallback owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        QueryOrderCallback owner = this.owner;
        MagicQueryOrderCallback queryCallback = owner.queryCallback;
        if(queryCallback != null) {
            queryCallback.onFailed(owner.payInfo, errorCode, errorMessage);
        }
    }
}
