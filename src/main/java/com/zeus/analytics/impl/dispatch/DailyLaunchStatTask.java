/*
 * Counts app launches in the analytics database, keeping one cumulative launch record and one
 * record per calendar day, then posts a launch event through the manager. The manager's enabled
 * and pendingCount fields serve as shared scratch state. Both are reset at the start, filled in
 * while the cumulative record is updated, and passed to postLaunchEvent at the end. When the
 * manager has no database the event is still posted, with enabled false and a count of 1.
 */
package com.zeus.analytics.impl.dispatch;

import android.text.TextUtils;

import com.zeus.analytics.impl.dispatch.db.entity.DailyLaunchRecord;
import com.zeus.analytics.impl.dispatch.db.entity.LaunchRecord;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.DateUtils;

/**
 * 统计总启动次数与每日启动次数，然后上报启动事件
 */
class DailyLaunchStatTask implements Runnable {

    final AnalyticsManager manager;

    DailyLaunchStatTask(AnalyticsManager analyticsManager) {
        this.manager = analyticsManager ;
    }

    @Override
    public void run() {
        // Reset first so an upgrade flag or count left by an earlier run never reaches this run's
        // event.
        manager.enabled = false;
        manager.pendingCount = 1;
        if(manager.database != null){
            long milli = DateUtils.getCurrentTimeMillis() ;//当前时间
            int versionCode= ZeusSDK.getInstance().getAppVersionCode() ;//包体code
            String versionName = ZeusSDK.getInstance().getAppVersionName() ;//包体名字
            LaunchRecord record  = manager.database.getLaunchRecord();
            /**
             * launch的统计任务
             */
            if(record == null){
                // First launch ever, so the stored count starts at pendingCount, which is 1.
                record = new LaunchRecord();
                record.setLaunchCount(manager.pendingCount);
                record.setFirstLaunchTime(ZeusSDK.getInstance().getFirstLaunchedTime());
                record.setVersionCode(versionCode);
                record.setVersionName(versionName);
                String channelVersion = "" ;
                if(TextUtils.isEmpty(channelVersion))
                    channelVersion = "" ;
                record.setChannelVersion(channelVersion);
                record.setTotalRechargeCount(0);
                record.setTotalRechargeMoney(ZeusSDK.getInstance().getPayAmount());
                manager.database.insertLaunchRecord(record);
            }
            else {
                int count  = record.getLaunchCount() ;
                count = count+1 ;
                record.setLaunchCount(count);
                // For example, a stored count of 4 becomes 5, and 5 is the count the launch event
                // reports.
                manager.pendingCount = count ;
                // Fills in a first-launch time that an existing record left at 0.
                if(record.getFirstLaunchTime() == 0){
                    record.setFirstLaunchTime(ZeusSDK.getInstance().getFirstLaunchedTime());
                }
                long local = record.getVersionCode();
                // 版本号升高时标记
                if(versionCode != 0 && local != 0 && versionCode > local){
                    manager.enabled = true ;
                }
                // The version is overwritten even on a downgrade, so the next launch compares
                // against the current build.
                record.setVersionCode(versionCode);
                record.setVersionName(versionName);
                manager.database.updateLaunchRecord(record);
            }
            // The day key comes from the current time, so each date keeps its own counter.
            String date =  DateUtils.getDateStringOfYearMonthDay(milli);
            if(!TextUtils.isEmpty(date)){
                DailyLaunchRecord dailyRecord = manager.database.getDailyLaunchRecord(date);
                // A date not seen before starts at 1; otherwise that day's stored count is
                // incremented by one.
                if(dailyRecord == null){
                    dailyRecord = new DailyLaunchRecord();
                    dailyRecord.setDate(date);
                    dailyRecord.setLaunchCount(1);
                    manager.database.insertDailyLaunchRecord(dailyRecord);
                }
                else {
                    int count = dailyRecord.getLaunchCount();
                    count +=1 ;
                    dailyRecord.setLaunchCount(count);
                    manager.database.updateDailyLaunchRecord(dailyRecord);
                }
            }
        }
        // Runs with or without a database, reporting whether this launch followed a version
        // upgrade and the cumulative launch count.
        manager.postLaunchEvent(manager.enabled, manager.pendingCount);
    }
}
