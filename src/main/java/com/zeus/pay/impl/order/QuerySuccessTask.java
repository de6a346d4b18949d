/*
 * Delivers ChannelResultTask's order list to the game listener. A non-empty list goes to
 * onQuerySuccess and is logged, while an empty one, meaning every channel result was skipped,
 * becomes onQueryFailed with 12001. A null listener leaves both cases silent.
 */
package com.zeus.pay.impl.order;

import com.zeus.log.api.LogUtils;

import java.util.List;

class QuerySuccessTask implements Runnable {

    final ChannelResultTask owner;
    final List orders;

    QuerySuccessTask(ChannelResultTask owner, List orders) {
        this.owner =owner;
        this.orders = orders;
    }

    @Override
    public void run() {
        if (orders.size() > 0) {
            if (owner.owner.listener != null) {
                owner.owner.listener.onQuerySuccess(orders);
                LogUtils.d(PayManager.tag, "[onQuerySuccess return] " + orders);
            }
        } else {
            if (owner.owner.listener != null) {
                owner.owner.listener.onQueryFailed(12001, "PayOrderInfo is null");
            }
        }
    }
}
