/*
 * Plain bean mirrored by the launch_record table, which always uses row id 1. AnalyticsStore fills
 * fourteen of its fields on read and writes the same fourteen back as one whole row. Because
 * update writes every column from the record, a record that was not first read from the store
 * would overwrite stored counters with zeros, so a counter is changed by reading the record,
 * adjusting the field and passing the full record back.
 */
package com.zeus.analytics.impl.dispatch.db.entity;

/**
 * The single lifetime row of the analytics store: launches, play time, version, user, ads shown
 * and recharges.
 */
public class LaunchRecord {

    private int launchCount;
    /**
     * 首次启动时间，单位毫秒
     */
    private long firstLaunchTime;
    /**
     * The int version code is stored next to versionName and channelVersion; the two strings may
     * be null and are then stored as SQL NULL.
     */
    private int versionCode;
    private String versionName;
    private String channelVersion;
    /**
     * 累计游戏时长，单位毫秒
     */
    private long playDuration;
    /**
     * Stored as TEXT and may be null; a null reads back as null.
     */
    private String userId;
    private long userCreateTime;
    private String userSource;
    private String userTag;
    /**
     * An int, kept apart from unlockLevel, which is a String stored as TEXT.
     */
    private int userLevel;
    private String userStage;
    private String userMaxRound;
    private int userVip;
    private String unlockLevel;
    /**
     * Two separate lifetime counters in columns total_show_ad_count and
     * total_show_reward_ad_count; each is 0 in a fresh row.
     */
    private int totalShowAdCount;
    private int totalShowRewardAdCount;
    /**
     * The money total that follows is an int in fen, so it holds at most 2147483647 fen.
     */
    private int totalRechargeCount;
    /**
     * 累计充值金额，单位分
     */
    private int totalRechargeMoney;
    /**
     * 0 in a row where it has never been set, by the column default.
     */
    private long firstPayTime;

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public long getFirstLaunchTime() {
        return firstLaunchTime;
    }

    public void setFirstLaunchTime(long firstLaunchTime) {
        this.firstLaunchTime = firstLaunchTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUserCreateTime() {
        return userCreateTime;
    }

    public String getUserSource() {
        return userSource;
    }

    public String getUserTag() {
        return userTag;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserStage() {
        return userStage;
    }

    public String getUserMaxRound() {
        return userMaxRound;
    }

    public int getUserVip() {
        return userVip;
    }

    public String getUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlockLevel(String unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public int getTotalShowAdCount() {
        return totalShowAdCount;
    }

    public void setTotalShowAdCount(int totalShowAdCount) {
        this.totalShowAdCount = totalShowAdCount;
    }

    public int getTotalShowRewardAdCount() {
        return totalShowRewardAdCount;
    }

    public void setTotalShowRewardAdCount(int totalShowRewardAdCount) {
        this.totalShowRewardAdCount = totalShowRewardAdCount;
    }

    public int getTotalRechargeCount() {
        return totalRechargeCount;
    }

    public void setTotalRechargeCount(int totalRechargeCount) {
        this.totalRechargeCount = totalRechargeCount;
    }

    public int getTotalRechargeMoney() {
        return totalRechargeMoney;
    }

    public void setTotalRechargeMoney(int totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public long getFirstPayTime() {
        return firstPayTime;
    }

    public void setFirstPayTime(long firstPayTime) {
        this.firstPayTime = firstPayTime;
    }
}
