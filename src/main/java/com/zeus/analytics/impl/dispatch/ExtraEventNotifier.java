/*
 * Broadcasts an extra event, made of an event id, key, value and extra string, to every registered
 * analytics service. The event id and key must both be non-empty. The value and extra are passed
 * through unchecked and may be empty or null.
 */
package com.zeus.analytics.impl.dispatch;

import android.text.TextUtils;

import com.zeus.analytics.impl.ifc.IAnalyticsService;

import java.util.Iterator;

class ExtraEventNotifier implements Runnable {

    final AnalyticsManager manager;
    final String eventId;
    final String key;
    final String value ;
    final String extra ;

    ExtraEventNotifier(AnalyticsManager analyticsManager, String s, String s1, String s2,String s3) {
        this.manager = analyticsManager;
        eventId = s;
        key = s1;
        value = s2 ;
        extra = s3 ;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(key) && manager.services != null && manager.services.size() > 0) {
            IAnalyticsService service;
            // The update clause delivers the event to the service assigned in the loop body, so
            // each service is called once per run.
            for (Iterator iterator = manager.services.iterator(); iterator.hasNext(); service.extraEvent(eventId, key, value, extra)) {
                service = (IAnalyticsService) iterator.next();
            }

        }
    }
}
