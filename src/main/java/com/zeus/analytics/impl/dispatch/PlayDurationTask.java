/*
 * Adds one chunk of play time to three running totals: the manager's in-memory duration, the
 * launch record, and the record for the current calendar day. Records are created on first use and
 * updated afterwards. Nothing is reported to analytics services here.
 */
package com.zeus.analytics.impl.dispatch;

import android.text.TextUtils;

import com.zeus.analytics.impl.dispatch.db.entity.DailyLaunchRecord;
import com.zeus.analytics.impl.dispatch.db.entity.LaunchRecord;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.log.api.LogUtils;

class PlayDurationTask implements Runnable {
    PlayDurationTask(AnalyticsManager manager, long duration) {
        owner = manager;
        this.duration = duration;
    }

    @Override
    public void run() {
        LogUtils.d(AnalyticsManager.TAG, "[updatePlayDuration] " + duration);
        // Zero or negative durations, or a missing database, change none of the totals, including
        // the in-memory one.
        if (duration > 0 && owner.database != null) {
            owner.duration += duration;

            LaunchRecord launchRecord = owner.database.getLaunchRecord();
            if (launchRecord == null) {
                launchRecord = new LaunchRecord();
                launchRecord.setPlayDuration(duration);
                owner.database.insertLaunchRecord(launchRecord);
            } else {
                launchRecord.setPlayDuration(launchRecord.getPlayDuration() + duration);
                owner.database.updateLaunchRecord(launchRecord);
            }

            // Daily records are keyed by this date string, so calls of 30000 and 20000 on the same
            // day leave that day's play duration at 50000. An empty date string skips only the
            // daily total.
            String dateOfYearMonthDay = DateUtils.getDateStringOfYearMonthDay(DateUtils.getCurrentTimeMillis());
            if (!TextUtils.isEmpty(dateOfYearMonthDay)) {
                DailyLaunchRecord dailyLaunchRecord = owner.database.getDailyLaunchRecord(dateOfYearMonthDay);
                if (dailyLaunchRecord == null) {
                    dailyLaunchRecord = new DailyLaunchRecord();
                    dailyLaunchRecord.setDate(dateOfYearMonthDay);
                    // A day's record created here starts with launch count 1. Later calls that day
                    // leave the count unchanged and only add duration.
                    dailyLaunchRecord.setLaunchCount(1);
                    dailyLaunchRecord.setPlayDuration(duration);
                    owner.database.insertDailyLaunchRecord(dailyLaunchRecord);
                } else {
                    dailyLaunchRecord.setPlayDuration(dailyLaunchRecord.getPlayDuration() + duration);
                    owner.database.updateDailyLaunchRecord(dailyLaunchRecord);
                }
            }
        }
    }

    final AnalyticsManager owner;
    final long duration;
}
