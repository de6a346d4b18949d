/*
 * Runnable that opens the installer for a verified file; onDownloadComplete posts it to the main
 * thread with a one-second delay.
 */
package com.zeus.download.impl.apkdownload;

import java.io.File;

/**
 * APK 安装
 */
class ApkInstallTask implements Runnable {
    final File file;

    ApkInstallTask(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        ApkDownloadManager.installApk(ApkDownloadManager.appContext, file);
    }
}
