package com.zeus.pay.impl.order;

import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.impl.order.cache.OrderCache;
import com.zeus.pay.impl.order.cache.PayOrderCacheModel;

/**
 * The game has delivered the order: its cached row moves to state 3, so neither the restore query
 * nor the server re-check reports it again.
 */
class ReportOrderCompleteTask implements Runnable {

    final PayManager manager;
    final PayOrderInfo payOrderInfo;

    ReportOrderCompleteTask(PayManager manager, PayOrderInfo payOrderInfo) {
        this.manager = manager;
        this.payOrderInfo = payOrderInfo;
    }

    @Override
    public void run() {
        PayOrderCacheModel cacheModel = OrderCache.getInstance().getByZeusOrderId(payOrderInfo.getZeusOrderId());
        if (cacheModel == null) {
            LogUtils.d(PayManager.tag, "[reportOrderComplete] no cached order " + payOrderInfo.getZeusOrderId());
            return;
        }
        cacheModel.setPurchaseState(3);
        OrderCache.getInstance().update(cacheModel);
        LogUtils.d(PayManager.tag, "[reportOrderComplete] " + cacheModel);
    }
}
