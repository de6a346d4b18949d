/*
 * start hands one OnlineReportTask to ZeusSDK.post and returns without waiting. Each call queues
 * another task.
 */
package com.zeus.core.impl.report;

import com.zeus.core.impl.ZeusSDK;

/**
 * Sends the real-name ONLINE report when the SDK starts; ApplicationProxy.exitApp sends the
 * OFFLINE one. RealNameManager decides whether a report is due (feature on, certified player).
 */
public class ReportScheduler {

    public static void start() {
        ZeusSDK.getInstance().post(new OnlineReportTask());
    }
}
