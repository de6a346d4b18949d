/*
 * Reports an app launch to each registered analytics service. Before that, it sends an activate
 * event once, carrying the SDK's first launch time. A boolean flag in ZeusCache records that
 * activation was sent, so later runs send only the launch event.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;

class LaunchEventTask implements Runnable {

    final AnalyticsManager dispatcher;
    final boolean firstLaunch;
    final int launchIndex;

    LaunchEventTask(AnalyticsManager humpbackDispatcher, boolean firstLaunch, int launchIndex) {
        this.dispatcher = humpbackDispatcher;
        this.firstLaunch = firstLaunch;
        this.launchIndex = launchIndex;
    }

    @Override
    public void run() {
        // With no services registered nothing is sent and the flag stays unset, so activation goes
        // out on the first launch that does have services.
        if (dispatcher.services != null && dispatcher.services.size() > 0) {
            // The activate event is reported only once per install
            boolean activateEvent = ZeusCache.getInstance().getBoolean("zeus_core_activate_event");
            if (!activateEvent) {
                // The flag is saved before any service is called, so if a service throws, the
                // activate event is not sent again on later launches.
                ZeusCache.getInstance().saveBoolean("zeus_core_activate_event", true);
                for (IAnalyticsService service : dispatcher.services) {
                    service.activateEvent(ZeusSDK.getInstance().getFirstLaunchedTime());
                }
            }
            for (IAnalyticsService service : dispatcher.services) {
                service.launchEvent(firstLaunch, launchIndex);
            }
        }
    }
}
