/*
 * Turns the purchase parameters into a cache row before the channel is asked to pay, so a crash
 * during payment still leaves a record for the restore query.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.order.cache.OrderCache;
import com.zeus.pay.impl.order.cache.PayOrderCacheModel;

/**
 * Stores the pre-ordered order in state 1, then hands it to the channel on the main thread.
 */
class CreateOrderTask implements Runnable {

    final ChannelPayFlow flow;

    CreateOrderTask(ChannelPayFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        PayParams payParams = flow.payInfo.getPayParams();
        PayOrderCacheModel model = new PayOrderCacheModel();
        model.setPayScene(payParams.getPayScene());
        model.setProductCategory(payParams.getProductCategory());
        model.setGameOrderId(payParams.getOrderId());
        model.setZeusOrderId(flow.payInfo.getZeusOrderId());
        model.setProductId(payParams.getProductId());
        model.setProductName(payParams.getProductName());
        model.setProductDesc(payParams.getProductDesc());
        model.setDeveloperPayload(payParams.getDeveloperPayload());
        model.setPrice(payParams.getPrice());
        // State 1 marks a row that is created but not yet confirmed as paid; PaidOrderTask moves
        // it to 0.
        model.setPurchaseState(1);
        model.setTimestamp(System.currentTimeMillis());
        OrderCache.getInstance().insert(model);
        // Assigned before ChannelPayTask is posted, so PaidOrderTask updates this same row.
        flow.cacheModel = model;
        ZeusSDK.getInstance().runOnMainThread(new ChannelPayTask(flow));
    }
}
