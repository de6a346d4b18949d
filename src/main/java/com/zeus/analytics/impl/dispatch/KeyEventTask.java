/*
 * Sends one key event string to each registered analytics service; with a null or empty service
 * list, the event is dropped and not kept anywhere.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.IAnalyticsService;

class KeyEventTask implements Runnable {

    final AnalyticsManager dispatcher;
    final String eventKey;

    KeyEventTask(AnalyticsManager humpbackDispatcher, String eventKey) {
        this.dispatcher = humpbackDispatcher;
        this.eventKey = eventKey;
    }

    @Override
    public void run() {
        if (dispatcher.services != null && dispatcher.services.size() > 0) {
            for (IAnalyticsService service : dispatcher.services) {
                service.keyEvent(eventKey);
            }
        }
    }
}
