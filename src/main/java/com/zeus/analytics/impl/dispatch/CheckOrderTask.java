/*
 * Checks a pay event's order against the server when a network is available. It starts a
 * PayOrderResultTask query for the event's order and product id, with a PayOrderCallback that
 * handles the outcome. Without a network no query is made, and the optional callback gets error -4
 * right away.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.pay.impl.order3.PayOrderResultTask;

class CheckOrderTask implements Runnable {

    final AnalyticsManager dispatcher;
    final PayEvent payEvent;
    final CheckOrderCallback callback;

    CheckOrderTask(AnalyticsManager humpbackDispatcher, PayEvent payEvent,
                          CheckOrderCallback callback) {
        this.dispatcher = humpbackDispatcher;
        this.payEvent = payEvent;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            String zeusOrderId = payEvent.getZeusOrderId();

            // The callback holds this task so it can reach the event, the dispatcher and the
            // caller's callback when the query finishes.
            new PayOrderResultTask(zeusOrderId , payEvent.getProductId()
                    , 1, new PayOrderCallback(this, zeusOrderId))
                    .startQuery(false);

        } else {
            if (callback != null) {
                callback.onFailed(-4, "网络未连接");
            }
        }
    }
}
