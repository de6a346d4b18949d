/*
 * Receives the server check result for a cached order in state 0, which QueryOrderTask picked
 * after the channel query failed. On success it builds a one-item PayOrderInfo list from the
 * cached order, taking the amount from the check result, and reports only a channel_query_success
 * event. It then posts MarkLocalOrderDoneTask to set state 3 and hands the list to the game's
 * listener. On failure it posts RemoveLocalOrderTask to delete the cached order and reports error
 * 12001 with the server code and message.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;
import com.zeus.pay.impl.order.cache.PayOrderCacheModel;

import java.util.ArrayList;
import java.util.List;

class LocalOrderCheckCallback implements CheckOrderCallback {

    final QueryOrderTask owner;
    final PayOrderCacheModel order;

    LocalOrderCheckCallback(QueryOrderTask owner, PayOrderCacheModel order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onFailed(int code, String msg) {
        // Deletion is queued with post, so the cached order is dropped even when no listener is
        // set.
        ZeusSDK.getInstance().post(new RemoveLocalOrderTask(this));
        if (owner.owner.listener != null) {
            owner.owner.listener.onQueryFailed(12001, "code=" + code + ",msg=" + msg);
        }
    }

    @Override
    public void onSuccess(CheckOrderResult result) {
        List<PayOrderInfo> orders = new ArrayList<>();
        PayOrderInfo order = new PayOrderInfo();
        order.setOrderId(this.order.getGameOrderId());
        order.setZeusOrderId(this.order.getZeusOrderId());
        order.setChannelOrderId(this.order.getChannelOrderId());
        order.setProductId(this.order.getProductId());
        order.setProductName(this.order.getProductName());
        order.setDeveloperPayload(this.order.getDeveloperPayload());
        // The paid amount comes from the server result; every other field comes from the cached
        // order.
        order.setPayAmount(result.getPayAmount());
        orders.add(order);

        owner.owner.manager.reportPayEvent("channel_query_success", order, this.order);
        ZeusSDK.getInstance().post(new MarkLocalOrderDoneTask(this));
        LogUtils.d(PayManager.tag, "[onQuerySuccess return] " + orders);
        // The listener is called directly here, not through runOnMainThread as in QueryFailureTask
        // or QuerySuccessTask.
        if (owner.owner.listener != null) {
            owner.owner.listener.onQuerySuccess(orders);
        }
    }
}
