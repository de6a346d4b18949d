/*
 * Holds the data for one APK download in this package: the app details, download URL, MD5 and a
 * decoded icon bitmap.
 */
package com.zeus.download.impl.apkdownload;

import android.graphics.Bitmap;

/**
 * 下载参数
 */
class DownloadParams {

    private String appKey;
    private String appName;
    private String packageName;
    private String downloadUrl;
    /**
     * The expected MD5 of the APK file.
     */
    private String md5;
    /**
     * A decoded bitmap rather than a URL; it can be set but this class has no getter for it.
     */
    private Bitmap icon;

    String getAppKey() {
        return appKey;
    }

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    String getAppName() {
        return appName;
    }

    void setAppName(String appName) {
        this.appName = appName;
    }

    String getPackageName() {
        return packageName;
    }

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    String getDownloadUrl() {
        return downloadUrl;
    }

    void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    String getMd5() {
        return md5;
    }

    void setMd5(String md5) {
        this.md5 = md5;
    }

    void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
