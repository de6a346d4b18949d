/*
 * Stores the latest unlocked level in the record returned by getLaunchRecord, creating that record
 * if none exists, then passes the level to every analytics service. The new value replaces
 * whatever was stored before and is not compared with the old level.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.dispatch.db.entity.LaunchRecord;
import com.zeus.analytics.impl.ifc.IAnalyticsService;

class UnlockLevelTask implements Runnable {
    UnlockLevelTask(AnalyticsManager manager, String level) {
        owner = manager;
        this.level = level;
    }

    @Override
    public void run() {
        LaunchRecord launchRecord = owner.database.getLaunchRecord();
        if (launchRecord == null) {
            launchRecord = new LaunchRecord();
            launchRecord.setUnlockLevel(level);
            owner.database.insertLaunchRecord(launchRecord);
        } else {
            launchRecord.setUnlockLevel(level);
            owner.database.updateLaunchRecord(launchRecord);
        }
        if (owner.services != null && owner.services.size() > 0) {
            for (IAnalyticsService service : owner.services) {
                service.onUnlockLevel(level);
            }
        }
    }

    final AnalyticsManager owner;
    final String level;
}
