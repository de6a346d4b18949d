/*
 * Shows the mobile-data confirmation dialog on the main thread and holds the request, so both
 * button listeners can act on it. The dialog cannot be cancelled and has no close button, so the
 * user must choose download now (MobileDataConfirmListener) or Wi-Fi auto download
 * (WifiAutoDownloadListener). The activity must still be showing when the task runs, because the
 * dialog attaches to it.
 */
package com.zeus.download.impl.apkdownload;

import android.app.Activity;

import com.zeus.core.impl.ui.dialog.ZeusDefaultDialog;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;

/**
 * 移动数据下载提示
 */
class MobileDataDialogTask implements Runnable {
    final Activity activity;
    final DownloadParams params;
    final ApkDownloadInfo downloadInfo;
    final OnDownloadListener listener;

    MobileDataDialogTask(Activity activity,
                         DownloadParams params,
                         ApkDownloadInfo downloadInfo,
                         OnDownloadListener listener) {
        this.activity = activity;
        this.params = params;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        new ZeusDefaultDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("当前连接的是移动网络，确认开始下载应用？")
                .setCancelable(false)
                .isShowClose(false)
                .setConfirmButton("  立即下载  ", new MobileDataConfirmListener(this))
                .setCancelButton("WIFI自动下载", new WifiAutoDownloadListener(this))
                .build()
                .show();
    }
}
