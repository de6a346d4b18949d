/*
 * Handles the Wi-Fi auto download button: the dialog closes, the caller gets onFailed with the
 * Wi-Fi auto download reason since nothing is fetched now, and DownloadRecordSaver stores the
 * request as a draft via ZeusSDK.post.
 */
package com.zeus.download.impl.apkdownload;

import android.content.DialogInterface;

import com.zeus.core.impl.ZeusSDK;

/**
 * wifi 环境下自动下载
 */
class WifiAutoDownloadListener implements DialogInterface.OnClickListener {
    final MobileDataDialogTask dialogTask;

    WifiAutoDownloadListener(MobileDataDialogTask task) {
        this.dialogTask = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        if (dialogTask.listener != null) {
            dialogTask.listener.onFailed(dialogTask.downloadInfo, "WIFI自动下载");
        }
        ZeusSDK.getInstance().post(new DownloadRecordSaver(this));
    }
}
