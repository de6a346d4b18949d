/*
 * Builds PayEvent records from a PayInfo and posts them to the analytics manager; analytics is the
 * single point where pay events are posted.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.ifc.entity.PayInfo;

/**
 * Sends pay events of the pay core and of the channel plug-ins to analytics.
 */
public class ChannelPayAnalytics {

    public static void analytics(PayEvent payEvent) {
        AnalyticsManager.getInstance().postPayEvent(payEvent);
    }

    /**
     * One event for an order handed to a channel; extraMessage is the channel's detail (for
     * example the error), else the game's payload.
     */
    public static void payAnalytics(String payPlatform, String event, PayInfo payInfo, String extraMessage) {
        // No event is sent without pay parameters, because every product field comes from them.
        if (payInfo == null || payInfo.getPayParams() == null) {
            return;
        }
        PayParams payParams = payInfo.getPayParams();
        PayEvent payEvent = new PayEvent();
        payEvent.setPayPlatform(payPlatform);
        payEvent.setPayEvent(event);
        payEvent.setPayScene(payParams.getPayScene());
        payEvent.setProductCategory(payParams.getProductCategory());
        payEvent.setProductId(payParams.getProductId());
        payEvent.setProductName(payParams.getProductName());
        payEvent.setProductDesc(payParams.getProductDesc());
        payEvent.setPrice(payParams.getPrice());
        // Each order buys exactly one item.
        payEvent.setBuyNum(1);
        payEvent.setZeusOrderId(payInfo.getZeusOrderId());
        payEvent.setGameOrderId(payParams.getOrderId());
        // Always sent empty, even for channel_pay_success.
        payEvent.setChannelOrderId("");
        // For example, payAnalytics(p, "channel_pay_success", info, null) sends the game's
        // payload; an error text passed as extraMessage takes its place.
        payEvent.setExtraMessage(extraMessage != null ? extraMessage : payParams.getDeveloperPayload());
        analytics(payEvent);
    }
}
