/*
 * Plain mutable holder for one row of the download_record table, filled by
 * DownloadDbManager.readRecord and written back through recordValues. It has no logic beyond a
 * getter and setter for each field.
 */
package com.zeus.core.impl.support.db.entity;

/**
 * A downloaded APK file: which app and URL it came from, where it lies, how big it is and when it
 * was recorded (createTime, set by DownloadDbManager on insert).
 */
public class DownloadRecord {

    /**
     * 0 until DownloadDbManager inserts the record; after that, the _id SQLite assigned, or -1 if
     * the insert failed.
     */
    long id;
    String appName;
    String packageName;
    String downloadUrl;
    int taskId;
    String filePath;
    long fileSize;
    /**
     * Milliseconds from System.currentTimeMillis, set on insert and never written again by
     * updates.
     */
    long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
