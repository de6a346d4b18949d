/*
 * Plain bean for one level_record row; AnalyticsStore keeps one row per levelId, so a new attempt
 * at a level overwrites the previous attempt's name, count, status and start time.
 */
package com.zeus.analytics.impl.dispatch.db.entity;

/**
 * The latest attempt at one level, keyed by level id. status: 0 running, 1 finished, -1 failed,
 * -2 given up.
 */
public class LevelRecord {

    /**
     * Primary key; AnalyticsStore skips insert and update when it is null.
     */
    private String levelId;
    private String levelName;
    /**
     * Times the level was entered, stored as an int that defaults to 0.
     */
    private int enterCount;
    private int status;
    /**
     * 最近一次开始时间，单位毫秒
     */
    private long startTime;

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getEnterCount() {
        return enterCount;
    }

    public void setEnterCount(int enterCount) {
        this.enterCount = enterCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
