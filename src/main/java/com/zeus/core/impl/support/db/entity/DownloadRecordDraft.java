/*
 * Plain mutable holder for one row of the download_draft table, read by
 * DownloadDbManager.readDraft and stored through draftValues. It carries no logic.
 */
package com.zeus.core.impl.support.db.entity;

/**
 * A download the player put off until Wi-Fi is available: the app, its URL, icon and MD5.
 */
public class DownloadRecordDraft {

    /**
     * 0 until insertDraft stores the new _id; updateDraft matches rows by this value.
     */
    long id;
    String appKey;
    String appName;
    String packageName;
    String downloadUrl;
    String iconUrl;
    String md5;
    /**
     * Raw bytes for the icon BLOB column. setIcon keeps the array it is given rather than a copy,
     * so later changes to that array show in the next write.
     */
    byte[] icon;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }
}
