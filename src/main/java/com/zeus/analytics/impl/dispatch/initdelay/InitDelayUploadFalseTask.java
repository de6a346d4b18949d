/*
 * Sends the not-initialized init-delay report, with initTime 0 and sdkInit false, unless an
 * earlier upload of this kind succeeded. The event id and extra become the report's sdkAppId and
 * sdkAppKey.
 */
package com.zeus.analytics.impl.dispatch.initdelay;

import com.zeus.core.impl.cache.ZeusCache;

class InitDelayUploadFalseTask implements Runnable {

    final String eventId;
    final String extra;

    InitDelayUploadFalseTask(String s, String s1) {
        super();
        eventId = s;
        extra = s1;
    }

    @Override
    public void run() {
        if (!ZeusCache.getInstance().getBoolean("zeus_delay_info_upload_cache_false"))
            InitDelayManager.uploadInitDelayInfo(0L, eventId, extra, false);
    }
}
