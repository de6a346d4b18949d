/*
 * Sends the initialized init-delay report, stamped with the current time in seconds, unless an
 * earlier upload of this kind succeeded, and then saves the init state so that
 * isDelayInitAvailable turns false.
 */
package com.zeus.analytics.impl.dispatch.initdelay;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;

class InitDelayUploadTrueTask implements Runnable {

    final String eventId;
    final String extra;

    InitDelayUploadTrueTask(String s, String s1) {
        super();
        eventId = s;
        extra = s1;
    }

    @Override
    public void run() {
        if (!ZeusCache.getInstance().getBoolean("zeus_delay_info_upload_cache_true")) {
            InitDelayManager.uploadInitDelayInfo(DateUtils.getCurrentTimeMillis() / 1000L, eventId, extra, true);
            // Saved regardless of the upload's outcome, even when no config was loaded and nothing
            // was sent.
            InitDelayManager.saveInitState(true);
        }
    }
}
