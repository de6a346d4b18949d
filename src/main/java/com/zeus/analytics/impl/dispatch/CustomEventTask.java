/*
 * Delivers one parameterless custom event id to every registered analytics service in list order.
 * Only the ALIYUN channel is gated by the manager's event filter; other channels always receive
 * it.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.log.api.LogUtils;

class CustomEventTask implements Runnable {
    CustomEventTask(AnalyticsManager manager, String event) {
        owner = manager;
        eventId = event;
    }

    @Override
    public void run() {
        if (owner.services != null && owner.services.size() > 0) {
            for (IAnalyticsService service : owner.services) {
                // A rejected id is logged and skipped only for the ALIYUN service. Services of
                // other channels later in the list are still called.
                if (service.getAnalyticsChannel() == AnalyticsChannel.ALIYUN) {
                    if (owner.eventFilters == null || owner.matchesEventFilter(eventId)) { // 无过滤数据，或事件在过滤数据中，可上报
                        service.customEvent(eventId);
                    } else { // 事件不在过滤数据中，不上报
                        LogUtils.e(AnalyticsManager.TAG, "[阿里云自定义事件id未在后台配置] " + eventId);
                    }
                } else {
                    service.customEvent(eventId);
                }
            }
        }
    }

    final AnalyticsManager owner;
    final String eventId;
}
