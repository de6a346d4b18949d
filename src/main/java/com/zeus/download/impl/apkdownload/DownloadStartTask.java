/*
 * Carries a download request to the main thread and runs handleDownloadRequest there.
 * startDownload uses it only when no icon URL was given; with an icon URL, IconLoadCallback
 * continues the request instead.
 */
package com.zeus.download.impl.apkdownload;

import android.app.Activity;

import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;

/**
 * 开始下载
 */
class DownloadStartTask implements Runnable {
    final Activity activity;
    final DownloadParams params;
    final ApkDownloadInfo downloadInfo;
    final OnDownloadListener listener;

    DownloadStartTask(Activity activity, DownloadParams params,
                      ApkDownloadInfo downloadInfo, OnDownloadListener listener) {
        this.activity = activity;
        this.params = params;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        ApkDownloadManager.handleDownloadRequest(activity, params, downloadInfo, listener);
    }
}
