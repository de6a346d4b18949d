/*
 * Callback for the init-delay report upload. On success it caches a flag keyed by the report's
 * sdkInit value; the upload tasks check that flag so the same kind of report is not sent again.
 * Failures are only logged.
 */
package com.zeus.analytics.impl.dispatch.initdelay;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

class InitDelayUploadCallback implements RequestCallback {

    final boolean flag ;

    InitDelayUploadCallback(boolean flag) {
        super();
        this.flag = flag ;
    }

    @Override
    public void onSuccess(String s) {
        LogUtils.d(InitDelayManager.TAG, (new StringBuilder()).append("[uploadInitDelayInfo onSuccess] ").append(s).toString());
        // The key is "zeus_delay_info_upload_cache_" followed by "true" or "false", matching the
        // keys the two upload tasks read.
        ZeusCache.getInstance().saveBoolean((new StringBuilder()).append("zeus_delay_info_upload_cache_").append(flag).toString(), true);
    }

    @Override
    public void onFailed(int i, String s) {
        LogUtils.d(InitDelayManager.TAG, (new StringBuilder()).append("[uploadInitDelayInfo onFailed] code=").append(i).append(",msg=").append(s).toString());
    }
}
