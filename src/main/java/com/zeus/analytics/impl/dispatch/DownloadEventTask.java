/*
 * Forwards a download start to every registered analytics service, always with the fixed event
 * name "start_download" and the caller's source tag; a null or empty service list sends nothing.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.IAnalyticsService;

class DownloadEventTask implements Runnable {
    DownloadEventTask(AnalyticsManager manager, String tag) {
        owner = manager;
        source = tag;
    }

    @Override
    public void run() {
        if (owner.services != null && owner.services.size() > 0) {
            for (IAnalyticsService service : owner.services) {
                service.downloadEvent("start_download", source);
            }
        }
    }

    final AnalyticsManager owner;
    final String source;
}
