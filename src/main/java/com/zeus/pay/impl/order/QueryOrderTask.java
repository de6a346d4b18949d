/*
 * Runs after a channel query fails and tries to recover an order from OrderCache before giving up.
 * A cached order in state 1 is checked with the server through PayOrderResultTask and an
 * OrderCheckCallback. If there is none, and only while the stored report-order-complete switch is
 * true, a state 0 order is checked with a LocalOrderCheckCallback. With nothing to check, the
 * saved errorCode and errorMessage reach the game listener through one of two failure tasks run
 * with runOnMainThread.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.pay.impl.order.cache.OrderCache;
import com.zeus.pay.impl.order.cache.PayOrderCacheModel;
import com.zeus.pay.impl.order3.PayOrderResultTask;

class QueryOrderTask implements Runnable {

    final QueryResultListener owner;
    /**
     * Kept from the failed channel query for the failure tasks; the check callbacks report the
     * server's own code instead.
     */
    final int errorCode;
    final String errorMessage;

    QueryOrderTask(QueryResultListener owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // getByState returns a single model, so at most one cached order is checked per run.
        PayOrderCacheModel order = OrderCache.getInstance().getByState(1);
        if (order != null) {
            PayOrderResultTask task = new PayOrderResultTask(
                    order.getZeusOrderId(),
                    order.getProductId(),
                    1,
                    new OrderCheckCallback(this, order));
            // The game listener is answered later from the callback, not from this method.
            task.startQuery(false);
        } else {
            // Both containsKey and getBoolean must hold; a missing key takes the fallback branch.
            if (ZeusStorageManager.getInstance().containsKey("zeus_pay_switch_game_report_order_complete")
                    && ZeusStorageManager.getInstance().getBoolean("zeus_pay_switch_game_report_order_complete")) {
                order = OrderCache.getInstance().getByState(0);
                if (order != null) {
                    PayOrderResultTask task = new PayOrderResultTask(
                            order.getZeusOrderId(),
                            order.getProductId(),
                            1,
                            new LocalOrderCheckCallback(this, order));
                    task.startQuery(false);
                } else {
                    ZeusSDK.getInstance().runOnMainThread(new QueryFailureTask(this));
                }
            } else {
                ZeusSDK.getInstance().runOnMainThread(new QueryFailureFallbackTask(this));
            }
        }
    }
}
