/*
 * Reports a request with no activity or no download info on the main thread: it shows a
 * parameter-error toast and calls onFailed on the listener if present, passing downloadInfo, which
 * may be null.
 */
package com.zeus.download.impl.apkdownload;

import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;

/**
 * 下载参数错误通知
 */
class ParamErrorReporter implements Runnable {
    final OnDownloadListener listener;
    final ApkDownloadInfo downloadInfo;

    ParamErrorReporter(OnDownloadListener listener, ApkDownloadInfo downloadInfo) {
        this.listener = listener;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        ToastUtils.showToast("下载失败，参数错误.");
        if (listener != null) {
            listener.onFailed(downloadInfo, "下载参数错误");
        }
    }
}
