/*
 * Second stage of exitApp, run on the main thread 500 ms after the exit notices. It unregisters
 * listeners, stops timers and the background executor, closes storage and releases the SDK modules
 * that onApplicationCreate set up, then finishes all tracked activities.
 */
package com.zeus.core.impl.lifecycle;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.cash.impl.cashout.CashOutManager;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.support.db.DownloadDbManager;
import com.zeus.core.impl.component.reset.ZeusResetHelper;
import com.zeus.core.impl.component.executor.BackgroundExecutor;
import com.zeus.core.impl.stats.DeviceStatsCollector;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.net.response.NetworkStateListener;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.download.impl.apk.ApkFileDownloader;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.order.PayManager;
import com.zeus.pay.impl.security.PriceSecurityChecker;

class SdkExitTask implements Runnable {

    @Override
    public void run() {
        LogUtils.d(ApplicationProxy.logTag, "[exit sdk] ");
        NetworkStateListener.unregister();
        AuthListenerManager.getInstance().destroy();
        ZeusResetHelper.reset();
        BackgroundExecutor.getInstance().shutdown();
        DownloadDbManager.getInstance().close();
        ZeusCache.getInstance().destroy();
        IndulgenceManager.resetTimers();
        ApkFileDownloader.cancelAll();
        CashOutManager.unregisterReceiver();
        ZeusSDK.getInstance().destroy();
        AnalyticsManager.getInstance().close();
        ZeusStorageManager.getInstance().destroy();
        PayManager.getInstance().release();
        DeviceStatsCollector.stop();
        NetworkUtils.cancelNetCheckTimer();
        PriceSecurityChecker.cancelTimer();
        DebugLogManager.destroy();
        // Activities are finished only after the modules are released. ProcessExitTask is posted
        // 500 ms later on the main thread, so the process ends after this run returns and after
        // these finish calls.
        ActivityTracker.finishAllActivities();
        ZeusSDK.getInstance().runOnMainThread(new ProcessExitTask(this), 500);
    }

}
