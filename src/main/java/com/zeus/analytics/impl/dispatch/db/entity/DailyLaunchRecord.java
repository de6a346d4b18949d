/*
 * Plain bean for one daily_launch_record row; AnalyticsStore copies the three today* fields to
 * columns named recharge_count, recharge_money and show_reward_ad_count, without the today prefix.
 */
package com.zeus.analytics.impl.dispatch.db.entity;

/**
 * One day's counters in the analytics store, keyed by the year-month-day date string.
 */
public class DailyLaunchRecord {

    /**
     * Primary key of the row; AnalyticsStore skips insert and update when it is null and matches
     * it as exact text, so every caller must format the date the same way.
     */
    private String date;
    private int launchCount;
    /**
     * 当日游戏时长，单位毫秒
     */
    private long playDuration;
    private int todayRechargeCount;
    /**
     * 当日充值金额，单位分
     */
    private int todayRechargeMoney;
    /**
     * Count of reward ad shows on this date, stored in show_reward_ad_count.
     */
    private int todayShowRewardAdCount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public int getTodayRechargeCount() {
        return todayRechargeCount;
    }

    public void setTodayRechargeCount(int todayRechargeCount) {
        this.todayRechargeCount = todayRechargeCount;
    }

    public int getTodayRechargeMoney() {
        return todayRechargeMoney;
    }

    public void setTodayRechargeMoney(int todayRechargeMoney) {
        this.todayRechargeMoney = todayRechargeMoney;
    }

    public int getTodayShowRewardAdCount() {
        return todayShowRewardAdCount;
    }

    public void setTodayShowRewardAdCount(int todayShowRewardAdCount) {
        this.todayShowRewardAdCount = todayShowRewardAdCount;
    }
}
