/*
 * Passes an SDK event string to every analytics service registered with the manager. The string is
 * not checked, so it is forwarded even when empty. Nothing happens when no services are
 * registered.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.IAnalyticsService;

import java.util.Iterator;

class SdkEventNotifier implements Runnable {

    final AnalyticsManager manager ;
    final String eventData ;

    SdkEventNotifier(AnalyticsManager analyticsManager, String s) {
        this.manager = analyticsManager;
        eventData = s;
    }

    @Override
    public void run() {
        if (manager.services != null && manager.services.size() > 0) {
            IAnalyticsService service;
            // The update clause calls sdkEvent on the service that next() has just returned.
            for (Iterator iterator = manager.services.iterator(); iterator.hasNext(); service.sdkEvent(eventData)) {
                service = (IAnalyticsService) iterator.next();
            }

        }
    }
}
