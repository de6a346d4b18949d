/*
 * Continues a download request once the icon URL has been fetched. Both outcomes go on to
 * handleDownloadRequest: success stores the bitmap in the params, and failure clears it, so a bad
 * icon URL never blocks the download. It runs on whatever thread HttpRequests calls back on, and
 * the mobile-data dialog is still posted to the main thread.
 */
package com.zeus.download.impl.apkdownload;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;

/**
 * 应用图标加载回掉
 */
class IconLoadCallback implements Callback<Bitmap> {
    final DownloadParams params;
    final Activity activity;
    final ApkDownloadInfo downloadInfo;
    final OnDownloadListener listener;

    IconLoadCallback(DownloadParams params, Activity activity,
                     ApkDownloadInfo downloadInfo, OnDownloadListener listener) {
        this.params = params;
        this.activity = activity;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Bitmap t) {
        params.setIcon(t);
        ApkDownloadManager.handleDownloadRequest(activity, params, downloadInfo, listener);
    }

    @Override
    public void onFailed(int code, String msg) {
        params.setIcon((Bitmap) null);
        ApkDownloadManager.handleDownloadRequest(activity, params, downloadInfo, listener);
    }
}
