/*
 * Entry point for APK downloads; the first call with an activity also sets up ApkDownloadManager
 * once.
 */
package com.zeus.download.impl;

import android.app.Activity;

import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;
import com.zeus.download.impl.apkdownload.ApkDownloadManager;

/**
 * APK 下载入口
 */
public class ApkDownload {

    /**
     * Set once and never cleared; it is guarded by the class lock in download.
     */
    private static boolean initialized;

    /**
     * Sets up ApkDownloadManager (receivers, save folder, expired APK clean-up) on first use, then
     * starts the download.
     */
    public static synchronized void download(Activity activity, ApkDownloadInfo downloadInfo, OnDownloadListener listener) {
        // Setup waits for a non-null activity; a null one skips setup but still goes on to
        // startDownload.
        if (!initialized && activity != null) {
            initialized = true;
            ApkDownloadManager.init(activity);
        }
        // Runs on every call, after setup when setup is due.
        ApkDownloadManager.startDownload(activity, downloadInfo, listener);
    }
}
