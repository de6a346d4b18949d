/*
 * Forwards a "download_finish" event carrying the given payload to every analytics service
 * registered with the manager. It does nothing when the service collection is null or empty.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.IAnalyticsService;

import java.util.Iterator;

class DownloadFinishNotifier implements Runnable {

    final AnalyticsManager manager;
    final String payload;

    DownloadFinishNotifier(AnalyticsManager analyticsManager, String s) {
        this.manager = analyticsManager ;
        payload = s;
    }

    @Override
    public void run() {
        if (manager.services != null && manager.services.size() > 0) {
            IAnalyticsService service;
            // The call sits in the loop's update clause, so it runs right after each next()
            // assignment, once per service.
            for (Iterator iterator = manager.services.iterator(); iterator.hasNext(); service.downloadEvent("download_finish", payload)) {
                service = (IAnalyticsService) iterator.next();
            }

        }
    }
}
