/*
 * Forwards an error event to every analytics service registered with the manager. The broadcast is
 * skipped when the event's info text is empty or when no services are registered.
 */
package com.zeus.analytics.impl.dispatch;

import android.text.TextUtils;

import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;

import java.util.Iterator;

class ErrorEventNotifier implements Runnable {

    final ErrorEvent errorEvent;
    final AnalyticsManager manager ;

    ErrorEventNotifier(AnalyticsManager analyticsManager, ErrorEvent errorevent) {
        this.manager = analyticsManager;
        errorEvent = errorevent;
    }

    @Override
    public void run() {
        // errorEvent must be non-null, because getInfo is called on it before any other check.
        if (!TextUtils.isEmpty(errorEvent.getInfo()) && manager.services != null && manager.services.size() > 0) {
            IAnalyticsService service;
            // The update clause calls errorEvent on the service that the loop body just took from
            // next(), once per service.
            for (Iterator iterator = manager.services.iterator(); iterator.hasNext(); service.errorEvent(errorEvent)) {
                service = (IAnalyticsService) iterator.next();
            }

        }
    }
}
