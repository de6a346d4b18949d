/*
 * Describes an APK to download: the app it belongs to, where to get the file and its icon, and the
 * MD5 the file should have.
 */
package com.zeus.download.api.entity;

/**
 * APK 下载信息
 */
public class ApkDownloadInfo {

    private String appKey;
    private String appName;
    private String packageName;
    private String downloadUrl;
    private String iconUrl;
    private String apkMd5;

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

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    @Override
    public String toString() {
        // Lists every field; unset fields print as null.
        return "ApkDownloadInfo{appKey='" + appKey + "', appName='" + appName + "', packageName='" + packageName
                + "', downloadUrl='" + downloadUrl + "', iconUrl='" + iconUrl + "', apkMd5='" + apkMd5 + "'}";
    }
}
