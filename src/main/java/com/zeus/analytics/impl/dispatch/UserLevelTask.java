/*
 * Stores the user's level in the record returned by getLaunchRecord, creating the record if none
 * exists, then passes the level to every analytics service. The new value overwrites the stored
 * one whether it is higher or lower.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.dispatch.db.entity.LaunchRecord;
import com.zeus.analytics.impl.ifc.IAnalyticsService;

class UserLevelTask implements Runnable {
    UserLevelTask(AnalyticsManager manager, int level) {
        owner = manager;
        this.level = level;
    }

    @Override
    public void run() {
        LaunchRecord launchRecord = owner.database.getLaunchRecord();
        if (launchRecord == null) {
            launchRecord = new LaunchRecord();
            launchRecord.setUserLevel(level);
            owner.database.insertLaunchRecord(launchRecord);
        } else {
            launchRecord.setUserLevel(level);
            owner.database.updateLaunchRecord(launchRecord);
        }
        if (owner.services != null && owner.services.size() > 0) {
            for (IAnalyticsService service : owner.services) {
                service.onUserLv(level);
            }
        }
    }

    final AnalyticsManager owner;
    final int level;
}
