/*
 * Handles the dialog's download-now button: it closes the dialog, then downloads over mobile data
 * through resumeDownload with the arguments held by the MobileDataDialogTask.
 */
package com.zeus.download.impl.apkdownload;

import android.content.DialogInterface;

/**
 * 移动数据下载继续
 */
class MobileDataConfirmListener implements DialogInterface.OnClickListener {
    final MobileDataDialogTask dialogTask;

    MobileDataConfirmListener(MobileDataDialogTask task) {
        this.dialogTask = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        ApkDownloadManager.resumeDownload(dialogTask.activity, dialogTask.params, dialogTask.downloadInfo, dialogTask.listener);
    }
}
