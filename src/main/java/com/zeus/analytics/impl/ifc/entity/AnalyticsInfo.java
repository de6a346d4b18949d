/*
 * Filled through setters only, with no constructor arguments; toString renders every field, in
 * declaration order, as one line. The total* and today* fields correspond to the lifetime and
 * daily records, whose stored money values are ints in fen and whose durations are in ms. Any
 * field its builder does not set keeps the Java default, 0 or null.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * Snapshot of the local analytics counters: the lifetime record, today's record and the
 * real-name state (-1 where unknown). Built by AnalyticsManager.getAnalyticsInfo().
 */
public class AnalyticsInfo {

    /**
     * When set from TraceSessionFactory, this is a 32-character hex string with no dashes.
     */
    private String traceId;
    /**
     * A field of its own, separate from totalPlayDuration and todayPlayDuration; this class does
     * not derive any of them from another.
     */
    private long duration;
    private String userId;
    private long userCreateTime;
    private String userSource;
    private String userTag;
    /**
     * Named userLv here and userLevel in LaunchRecord; toString prints it as userLv.
     */
    private int userLv;
    private String userStage;
    private String userMaxRound;
    private int userVip;
    private int totalRechargeCount;
    /**
     * An int, like the fen total in LaunchRecord, so it holds at most 2147483647 fen.
     */
    private int totalRechargeMoney;
    /**
     * totalLaunchCount and todayLaunchCount correspond to launchCount in LaunchRecord and in
     * DailyLaunchRecord.
     */
    private int totalLaunchCount;
    private long totalPlayDuration;
    private int totalShowRewardAdCount;
    /**
     * A separate int from totalShowRewardAdCount, matching the two lifetime ad counters of
     * LaunchRecord.
     */
    private int totalShowAdCount;
    /**
     * Age, gender and realName have no column in AnalyticsStore; an int left unset stays 0, which
     * differs from the -1 used for unknown.
     */
    private int age;
    private int gender;
    private int realName;
    /**
     * A long, as in LaunchRecord, where the column defaults to 0.
     */
    private long firstPayTime;
    /**
     * The today* counters correspond to DailyLaunchRecord fields, with recharge money also kept as
     * an int.
     */
    private int todayRechargeCount;
    private int todayRechargeMoney;
    private int todayShowRewardAdCount;
    private int todayLaunchCount;
    private long todayPlayDuration;

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserCreateTime(long userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public void setUserLv(int userLv) {
        this.userLv = userLv;
    }

    public void setUserStage(String userStage) {
        this.userStage = userStage;
    }

    public void setUserMaxRound(String userMaxRound) {
        this.userMaxRound = userMaxRound;
    }

    public void setUserVip(int userVip) {
        this.userVip = userVip;
    }

    public void setTotalRechargeCount(int totalRechargeCount) {
        this.totalRechargeCount = totalRechargeCount;
    }

    public void setTotalRechargeMoney(int totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public void setTotalLaunchCount(int totalLaunchCount) {
        this.totalLaunchCount = totalLaunchCount;
    }

    public void setTotalPlayDuration(long totalPlayDuration) {
        this.totalPlayDuration = totalPlayDuration;
    }

    public void setTotalShowRewardAdCount(int totalShowRewardAdCount) {
        this.totalShowRewardAdCount = totalShowRewardAdCount;
    }

    public void setTotalShowAdCount(int totalShowAdCount) {
        this.totalShowAdCount = totalShowAdCount;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public void setFirstPayTime(long firstPayTime) {
        this.firstPayTime = firstPayTime;
    }

    public void setTodayRechargeCount(int todayRechargeCount) {
        this.todayRechargeCount = todayRechargeCount;
    }

    public void setTodayRechargeMoney(int todayRechargeMoney) {
        this.todayRechargeMoney = todayRechargeMoney;
    }

    public void setTodayShowRewardAdCount(int todayShowRewardAdCount) {
        this.todayShowRewardAdCount = todayShowRewardAdCount;
    }

    public void setTodayLaunchCount(int todayLaunchCount) {
        this.todayLaunchCount = todayLaunchCount;
    }

    public void setTodayPlayDuration(long todayPlayDuration) {
        this.todayPlayDuration = todayPlayDuration;
    }

    /**
     * Strings are wrapped in single quotes and numbers are not; a null String prints as 'null',
     * the same as the text null, e.g. userId='null'.
     */
    @Override
    public String toString() {
        return "AnalyticsInfo{traceId='" + traceId + '\'' +
                ", duration=" + duration +
                ", userId='" + userId + '\'' +
                ", userCreateTime=" + userCreateTime +
                ", userSource='" + userSource + '\'' +
                ", userTag='" + userTag + '\'' +
                ", userLv=" + userLv +
                ", userStage='" + userStage + '\'' +
                ", userMaxRound='" + userMaxRound + '\'' +
                ", userVip=" + userVip +
                ", totalRechargeCount=" + totalRechargeCount +
                ", totalRechargeMoney=" + totalRechargeMoney +
                ", totalLaunchCount=" + totalLaunchCount +
                ", totalPlayDuration=" + totalPlayDuration +
                ", totalShowRewardAdCount=" + totalShowRewardAdCount +
                ", totalShowAdCount=" + totalShowAdCount +
                ", age=" + age +
                ", gender=" + gender +
                ", realName=" + realName +
                ", firstPayTime=" + firstPayTime +
                ", todayRechargeCount=" + todayRechargeCount +
                ", todayRechargeMoney=" + todayRechargeMoney +
                ", todayShowRewardAdCount=" + todayShowRewardAdCount +
                ", todayLaunchCount=" + todayLaunchCount +
                ", todayPlayDuration=" + todayPlayDuration +
                '}';
    }
}
