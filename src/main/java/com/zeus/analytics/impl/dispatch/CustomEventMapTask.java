/*
 * Delivers one custom event with a parameter map to every registered analytics service, in list
 * order. Only the ALIYUN channel is gated through the manager's event filter; all other channels
 * receive the event unconditionally.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.log.api.LogUtils;

import java.util.Map;

class CustomEventMapTask implements Runnable {
    CustomEventMapTask(AnalyticsManager manager, String event, Map map) {
        owner = manager;
        eventId = event;
        params = map;
    }

    @Override
    public void run() {
        if (owner.services != null && owner.services.size() > 0) {
            for (IAnalyticsService service : owner.services) {
                // Only ALIYUN services go through the filter. A rejected id is logged and skipped
                // for that service alone, and the loop still delivers to the remaining services.
                if (service.getAnalyticsChannel() == AnalyticsChannel.ALIYUN) {
                    if (owner.eventFilters == null || owner.matchesEventFilter(eventId)) { // 无过滤数据，或事件在过滤数据中，可上报
                        service.customEvent(eventId, params);
                    } else { // 事件不在过滤数据中，不上报
                        LogUtils.e(AnalyticsManager.TAG, "[阿里云自定义事件id未在后台配置] " + eventId);
                    }
                } else {
                    service.customEvent(eventId, params);
                }
            }
        }
    }

    final AnalyticsManager owner;
    final String eventId;
    final Map params;
}
