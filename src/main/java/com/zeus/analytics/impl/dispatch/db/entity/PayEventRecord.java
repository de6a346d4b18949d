/*
 * Plain bean for one pay_event_record row moved through the queue by AnalyticsStore: insert
 * assigns id and createTime, queryPayEvent returns the head, and updatePayEvent and deletePayEvent
 * find the row by id.
 */
package com.zeus.analytics.impl.dispatch.db.entity;

/**
 * A channel_pay_success event whose server check failed, queued in the analytics store for the
 * 30 s re-check. data is the PayEvent as JSON.
 */
public class PayEventRecord {

    /**
     * 0 until AnalyticsStore.insert succeeds; update and delete with id 0 match no row, since
     * autoincrement ids start at 1.
     */
    private long id;
    private String data;
    /**
     * Stored and returned as set; the store never filters the queue on status or retryCount.
     */
    private int status;
    private int retryCount;
    /**
     * 入库时间，单位毫秒
     */
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "PayEventRecord{" +
                "id=" + id +
                ", data='" + data + '\'' +
                ", status=" + status +
                ", retryCount=" + retryCount +
                ", createTime=" + createTime +
                '}';
    }
}
