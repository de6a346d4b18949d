/*
 * Handles the server reply for the custom event configuration. On success it marks the manager's
 * configuration as loaded, and when the body is non-empty it splits the body on commas, caches the
 * raw body and installs the resulting list as the manager's event filters. On failure it only logs
 * a warning.
 */
package com.zeus.analytics.impl.dispatch;

import android.text.TextUtils;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

import java.util.Arrays;
import java.util.List;

class CustomEventConfigCallback implements RequestCallback {

    final AnalyticsManager manager;

    CustomEventConfigCallback(AnalyticsManager analyticsManager) {
        manager = analyticsManager;
    }

    @Override
    public void onSuccess(String s) {
        LogUtils.d(AnalyticsManager.TAG, (new StringBuilder()).append("[load custom event config success] ").append(s).toString());
        // Set before the emptiness check, so an empty reply still counts as loaded.
        manager.configLoaded = true;
        if (!TextUtils.isEmpty(s)) {
            // For example "a,b" yields the list [a, b]; the cache stores the raw comma-separated
            // string, not the list.
            String list[] = s.split(",");
            if (list != null && list.length > 0) {
                List list1 = Arrays.asList(list);
                if (list1 != null && list1.size() > 0) {
                    ZeusCache.getInstance().saveString("zeus_custom_event_config_cache", s);
                    manager.eventFilters = list1;
                }
            }
        }
    }

    @Override
    public void onFailed(int i, String s) {
        LogUtils.w(AnalyticsManager.TAG, (new StringBuilder()).append("[load custom event config failed] code=").append(i).append(",msg=").append(s).toString());
    }
}
