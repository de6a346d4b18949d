package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.dispatch.db.entity.LaunchRecord;

/**
 * Saves the user id into the record returned by getLaunchRecord, creating the record if absent, so
 * later reads of it carry the id. Unlike the other launch-record tasks, it notifies no analytics
 * service.
 */
class UserIdTask implements Runnable {
    UserIdTask(AnalyticsManager manager, String userId) {
        owner = manager;
        this.userId = userId;
    }

    @Override
    public void run() {
        LaunchRecord launchRecord = owner.database.getLaunchRecord();
        if (launchRecord == null) {
            launchRecord = new LaunchRecord();
            launchRecord.setUserId(userId);
            owner.database.insertLaunchRecord(launchRecord);
        } else {
            launchRecord.setUserId(userId);
            owner.database.updateLaunchRecord(launchRecord);
        }
    }

    final AnalyticsManager owner;
    final String userId;
}
