/*
 * Background task queued by PayManager.checkPayOrderResult. It looks up the cached order to
 * recover its product id, then starts a PayOrderResultTask query. The result flows back through
 * CheckPayOrderResultCallback to the listener.
 */
package com.zeus.pay.impl.order;

import com.zeus.pay.api.OnCheckPayOrderResultListener;
import com.zeus.pay.impl.order.cache.OrderCache;
import com.zeus.pay.impl.order.cache.PayOrderCacheModel;
import com.zeus.pay.impl.order3.PayOrderResultTask;

class CheckPayOrderResultTask implements Runnable {

    final PayManager manager;
    final String orderId;
    final OnCheckPayOrderResultListener listener;

    CheckPayOrderResultTask(PayManager manager, String orderId, OnCheckPayOrderResultListener listener) {
        this.manager = manager;
        this.orderId = orderId;
        this.listener = listener;
    }

    @Override
    public void run() {
        PayOrderCacheModel cacheModel = OrderCache.getInstance().getCacheModel(this.orderId);
        String productId = null;
        // An order missing from the cache leaves productId null, and the query still starts with
        // only the order id.
        if (cacheModel != null) {
            productId = cacheModel.getProductId();
        }
        PayOrderResultTask task = new PayOrderResultTask(this.orderId, productId, 8,
                new CheckPayOrderResultCallback(this));
        task.startQuery(false);
    }
}
