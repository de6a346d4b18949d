/*
 * Forwards one prop-gain event, with the prop id, the way and the amount list, unchanged to every
 * registered analytics service in list order. A null or empty service list means nothing is sent.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.IAnalyticsService;

import java.util.List;

class PropsGetTask implements Runnable {
    PropsGetTask(AnalyticsManager manager, String propId, String way, List propNumList) {
        owner = manager;
        propKey = propId;
        propSource = way;
        propList = propNumList;
    }

    @Override
    public void run() {
        if (owner.services != null && owner.services.size() > 0) {
            for (IAnalyticsService service : owner.services) {
                service.propsGet(propKey, propSource, propList);
            }
        }
    }

    final AnalyticsManager owner;
    final String propKey;
    final String propSource;
    final List propList;
}
