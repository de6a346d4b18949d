/*
 * Handles the server check result for a cached order in state 1, which QueryOrderTask picked after
 * a failed channel query. On success it rebuilds a single PayOrderInfo from the cached fields with
 * the server's pay amount and reports both channel_query_success and channel_pay_success. It then
 * posts MarkOrderDoneTask so the order reaches state 3 and passes the list to the listener. On
 * failure it posts RemoveOrderTask to delete the order from the cache and reports 12001 with the
 * server code and message.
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

class OrderCheckCallback implements CheckOrderCallback {

    final QueryOrderTask owner;
    final PayOrderCacheModel order;

    OrderCheckCallback(QueryOrderTask owner, PayOrderCacheModel order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onFailed(int code, String msg) {
        // The delete is queued before the listener check, so the order leaves the cache whether or
        // not a listener is set.
        ZeusSDK.getInstance().post(new RemoveOrderTask(this));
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
        order.setPayAmount(result.getPayAmount());
        orders.add(order);

        owner.owner.manager.reportPayEvent("channel_query_success", order, this.order);
        // Unlike LocalOrderCheckCallback, a state 1 order also gets channel_pay_success, matching
        // the events ChannelResultTask sends.
        owner.owner.manager.reportPayEvent("channel_pay_success", order, this.order);

        ZeusSDK.getInstance().post(new MarkOrderDoneTask(this));
        LogUtils.d(PayManager.tag, "[onQuerySuccess return] " + orders);
        // The listener is called directly from this callback rather than through runOnMainThread.
        if (owner.owner.listener != null) {
            owner.owner.listener.onQuerySuccess(orders);
        }
    }
}
