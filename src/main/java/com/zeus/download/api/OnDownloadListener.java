/*
 * Callbacks for the stages of one APK download, passed to ApkDownload.download.
 */
package com.zeus.download.api;

import com.zeus.download.api.entity.ApkDownloadInfo;

/**
 * APK 下载回调，what 为下载任务id
 */
public interface OnDownloadListener {

    void onStart(ApkDownloadInfo downloadInfo, int what);

    /**
     * soFarBytes and totalBytes are ints, so they can describe files up to 2 GB.
     */
    void onPause(ApkDownloadInfo downloadInfo, int what, int soFarBytes, int totalBytes);

    void onError(ApkDownloadInfo downloadInfo, int what, Throwable throwable);

    /**
     * Carries no what, unlike the others; only a message is given.
     */
    void onFailed(ApkDownloadInfo downloadInfo, String message);

    void onProgress(ApkDownloadInfo downloadInfo, int what, int soFarBytes, int totalBytes);

    void onComplete(ApkDownloadInfo downloadInfo, int what);
}
