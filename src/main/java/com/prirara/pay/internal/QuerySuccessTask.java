/*
 * Main-thread task that tells the query callback the order check succeeded. It passes the PayInfo
 * held by its owning QueryOrderCallback, and a null callback does nothing.
 */
package com.prirara.pay.internal;

import com.prirara.pay.api.MagicQueryOrderCallback;

class QuerySuccessTask implements Runnable {
    final QueryOrderCallback owner;

    QuerySuccessTask(QueryOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        QueryOrderCallback owner = this.owner;
        MagicQueryOrderCallback queryCallback = owner.queryCallback;
        if(queryCallback != null) {
            queryCallback.onSuccess(owner.payInfo);
        }
    }
}
