/*
 * Runs in the background after a channel reports a payment. It first fills gaps in the channel
 * result from the request, and every later step uses that completed result. The cache update is
 * skipped when no row was made, and the game hears of the order last, on the main thread.
 */
package com.zeus.pay.impl.ifc;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.impl.PayDebugHelper;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.order.PayManager;
import com.zeus.pay.impl.order.cache.OrderCache;

/**
 * A paid order: uploads the channel result, moves the row to state 0 (paid, waiting for
 * reportOrderComplete), reports channel_pay_success, adds the amount to the minors' monthly pay
 * total and gives the order to the game.
 */
class PaidOrderTask implements Runnable {

    final ChannelPayFlow flow;
    final ChannelPayResult result;

    PaidOrderTask(ChannelPayFlow flow, ChannelPayResult result) {
        this.flow = flow;
        this.result = result;
    }

    @Override
    public void run() {
        // A channel that does not report the price paid the price it was asked for.
        if (result.getPrice() <= 0) {
            // For example, a channel that answers price 0 for a 600 request is recorded and
            // reported as 600.
            result.setPrice(flow.payInfo.getPayParams().getPrice());
        }
        if (TextUtils.isEmpty(result.getZeusOrderId())) {
            // A null or empty platform id is replaced with the one generated for this purchase, so
            // the server report and the debug key match the order row.
            result.setZeusOrderId(flow.payInfo.getZeusOrderId());
        }
        PayManager.getInstance().reportChannelPayResult(result);
        // Null only if CreateOrderTask did not run for this flow; then no row is changed.
        if (flow.cacheModel != null) {
            flow.cacheModel.setChannelOrderId(result.getChannelOrderId());
            flow.cacheModel.setPurchaseState(0);
            OrderCache.getInstance().update(flow.cacheModel);
        }
        ChannelPayAnalytics.payAnalytics(flow.service.getPayPlatform(), "channel_pay_success", flow.payInfo, null);
        // The minors' monthly pay total counts in yuan; the price is in fen.
        IndulgenceManager.addPayAmount(result.getPrice() / 100f);

        // Built from the completed result rather than from PayParams, so the game gets the
        // channel's ids and the amount actually recorded.
        PayOrderInfo order = new PayOrderInfo();
        order.setOrderId(result.getOrderId());
        order.setZeusOrderId(result.getZeusOrderId());
        order.setChannelOrderId(result.getChannelOrderId());
        order.setProductId(result.getProductId());
        order.setProductName(result.getProductName());
        order.setDeveloperPayload(result.getDeveloperPayload());
        order.setPayAmount(result.getPrice());
        // Listed as waiting until the game reports completion.
        PayDebugHelper.log(order);
        ZeusSDK.getInstance().runOnMainThread(new PayResultTask(flow, order, false, 0, null));
    }
}
