/*
 * Handles one ad event as a Runnable. It bumps the owning AnalyticsManager's show counters and
 * forwards the event to every registered analytics service. It then reads the stored launch record
 * to get the launch count and whether the first launch fell on today, and passes both to
 * EventReporter.reportAdShowCase for the threshold-based reporting.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.dispatch.db.entity.LaunchRecord;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.core.impl.utils.DateUtils;

class AdEventTask implements Runnable {
    AdEventTask(AnalyticsManager manager, AdEvent event) {
        owner = manager;
        this.event = event;
    }

    @Override
    public void run() {
        // The match is case-insensitive, so "SHOW_AD" also counts. The reward counter is a subset
        // of shows, bumped only for ad type exactly "video" or any type containing "reward".
        if ("show_ad".equalsIgnoreCase(event.getAdEvent())) {
            owner.incrementShowAdCount();
            if ("video".equals(event.getAdType()) || event.getAdType().contains("reward")) {
                owner.incrementShowRewardAdCount();
            }
        }
        if (owner.services != null && owner.services.size() > 0) {
            for (IAnalyticsService service : owner.services) {
                service.adEvent(event);
            }
        }

        // These defaults apply when there is no database or no launch record: launch count 0 and
        // same day true. With them, the a/d cases in EventReporter cannot fire but the b/e cases
        // can.
        int launchCount = 0; boolean sameDay = true;
        if (owner.database != null) {
            LaunchRecord launchRecord = owner.database.getLaunchRecord();
            if (launchRecord != null) {
                launchCount = launchRecord.getLaunchCount();
                long currentLaunchTime = launchRecord.getFirstLaunchTime();
                long currentTime = DateUtils.getCurrentTimeMillis();
                int day0 = DateUtils.getDateOfYearMonthDay(currentLaunchTime);
                int day1 = DateUtils.getDateOfYearMonthDay(currentTime);
                // sameDay compares the calendar day of the stored first launch time with the
                // calendar day now.
                sameDay = (day0 == day1);
            }
        }
        EventReporter.reportAdShowCase(event, sameDay, launchCount, owner.services);
    }

    final AnalyticsManager owner;
    final AdEvent event;
}
