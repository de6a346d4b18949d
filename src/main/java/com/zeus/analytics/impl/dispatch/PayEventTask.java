/*
 * Dispatches a pay event. It first stamps the current time if the timestamp is 0. A
 * "channel_pay_success" event (ignoring case) goes to the dispatcher's postPayWithCallback for
 * server checking. Any other event goes straight to each registered analytics service.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.utils.DateUtils;

class PayEventTask implements Runnable {

    final AnalyticsManager dispatcher;
    final PayEvent payEvent;

    PayEventTask(AnalyticsManager humpbackDispatcher, PayEvent payEvent) {
        this.dispatcher = humpbackDispatcher;
        this.payEvent = payEvent;
    }

    @Override
    public void run() {
        // Zero counts as unset, so a timestamp the caller supplied is kept.
        if (payEvent.getTimestamp() == 0) {
            payEvent.setTimestamp(DateUtils.getCurrentTimeMillis());
        }
        if ("channel_pay_success".equalsIgnoreCase(payEvent.getPayEvent())) {
            // Channel success is verified with the server before being reported
            dispatcher.postPayWithCallback(payEvent, new PayCheckCallback(this));
        } else {
            if (dispatcher.services != null && dispatcher.services.size() > 0) {
                for (IAnalyticsService service : dispatcher.services) {
                    service.payEvent(payEvent);
                }
            }
        }
    }
}
