/*
 * Runnable for one payment: when DataCollector.isTestDevice() is false, run() adds the price to
 * the SessionManager total and to the manager's own total, then hands the same PayEvent to each
 * service in owner.services; otherwise it does nothing at all.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.testdevice.DataCollector;
import com.zeus.core.impl.module.session.SessionManager;

/**
 * Runnable that records a payment and fans it out to every service, unless pay reporting is
 * disabled.
 */
class PayRecordTask implements Runnable {
    PayRecordTask(AnalyticsManager manager, PayEvent event) {
        owner = manager;
        this.event = event;
    }

    @Override
    public void run() {
        if (!DataCollector.isTestDevice()) {
            // Both totals are updated before the services are called, and both are skipped while
            // reporting is disabled.
            SessionManager.addPayAmount(event.getPrice());
            owner.updatePayAmount(event.getPrice());
            // A null or empty service list skips only the fan-out; the two totals above are
            // already updated by then.
            if (owner.services != null && owner.services.size() > 0) {
                for (IAnalyticsService service : owner.services) {
                    service.payEvent(event);
                }
            }
        }
    }

    final AnalyticsManager owner;
    final PayEvent event;
}
