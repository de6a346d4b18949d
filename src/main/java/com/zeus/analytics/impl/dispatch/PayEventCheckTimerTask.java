/*
 * Timer callback that hands a PayEventCheckTask to ZeusSDK.post, but only while the network is
 * available. Ticks without a network are skipped, and pending records wait for a later tick.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.NetworkUtils;

import java.util.TimerTask;

class PayEventCheckTimerTask extends TimerTask {

    final AnalyticsManager manager;

    PayEventCheckTimerTask(AnalyticsManager analyticsManager) {
        this.manager = analyticsManager;
    }

    @Override
    public void run() {
        if(NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext()))
            ZeusSDK.getInstance().post(new PayEventCheckTask(this));

    }
}
