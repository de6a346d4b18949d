/*
 * Runs after a channel payment fails its server check. It reaches the pay event and dispatcher
 * through the originating PayEventTask. If the dispatcher has a database, it stores the event as
 * JSON with status 1. It then renames the event to "zeus_check_failed" and reports it to each
 * registered analytics service.
 */
package com.zeus.analytics.impl.dispatch;

import com.alibaba.fastjson.JSON;
import com.zeus.analytics.impl.dispatch.db.entity.PayEventRecord;
import com.zeus.analytics.impl.ifc.IAnalyticsService;

class CheckFailedPayTask implements Runnable {

    final PayCheckCallback checkCallback;

    CheckFailedPayTask(PayCheckCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void run() {
        if (checkCallback.task.dispatcher.database != null) {
            PayEventRecord record = new PayEventRecord();
            record.setData(JSON.toJSONString(checkCallback.task.payEvent));
            record.setStatus(1);
            checkCallback.task.dispatcher.database.insert(record);
        }
        // The event is changed in place, so the stored JSON keeps the original event name while
        // services get the renamed one; the insert must stay before this line.
        checkCallback.task.payEvent.setPayEvent("zeus_check_failed");
        if (checkCallback.task.dispatcher.services != null && checkCallback.task.dispatcher.services.size() > 0) {
            for (IAnalyticsService service : checkCallback.task.dispatcher.services) {
                service.payEvent(checkCallback.task.payEvent);
            }
        }
    }
}
