/*
 * Turns a non-empty list of channel pay results into PayOrderInfo objects for the game, looking
 * each one up in OrderCache by Zeus order id so that results whose cached order is no longer in
 * state 1 are skipped. For each kept result it reports the raw channel result and two pay events
 * through the owner's PayManager, then moves any cached order to state 3. The collected list,
 * which may be empty, goes to QuerySuccessTask through runOnMainThread, and that task chooses
 * success or failure for the listener.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.order.cache.OrderCache;
import com.zeus.pay.impl.order.cache.PayOrderCacheModel;

import java.util.ArrayList;
import java.util.List;

class ChannelResultTask implements Runnable  {

    final QueryResultListener owner;
    /**
     * Raw List of ChannelPayResult entries; run casts it back, so any other element type fails
     * there with ClassCastException.
     */
    final List results;

    ChannelResultTask(QueryResultListener owner, List<ChannelPayResult> results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        List<PayOrderInfo> orders = new ArrayList<>();
        for (ChannelPayResult result : (List<ChannelPayResult>)results) {
            PayOrderCacheModel orderModel = OrderCache.getInstance().getByZeusOrderId(result.getZeusOrderId());
            // only unknown orders or orders still in state 1 are reported
            if (orderModel == null || orderModel.getPurchaseState() == 1) {
                PayOrderInfo order = new PayOrderInfo();
                order.setOrderId(result.getOrderId());
                order.setZeusOrderId(result.getZeusOrderId());
                order.setChannelOrderId(result.getChannelOrderId());
                order.setProductId(result.getProductId());
                order.setProductName(result.getProductName());
                order.setDeveloperPayload(result.getDeveloperPayload());
                order.setPayAmount(result.getPrice());

                orders.add(order);

                // orderModel can be null here, and both pay events below are then sent with a null
                // model.
                owner.manager.reportChannelPayResult(result);
                owner.manager.reportPayEvent("channel_query_success", order, orderModel);
                owner.manager.reportPayEvent("channel_pay_success", order, orderModel);
                if (orderModel != null) {
                    // Setting state 3 after reporting means a later run finds this order past
                    // state 1 and skips it, so the same result is not reported twice; results with
                    // no cached model have nothing to update.
                    orderModel.setPurchaseState(3);
                    OrderCache.getInstance().update(orderModel);
                }
            }
        }
        // Runs even when no result qualified; QuerySuccessTask turns the empty list into a 12001
        // failure.
        ZeusSDK.getInstance().runOnMainThread(new QuerySuccessTask(this, orders));
    }
}
