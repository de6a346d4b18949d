/*
 * Writes a finished, MD5-verified download into the database, so later requests find the file and
 * skip the download. The record is looked up by package name and URL; an existing record has its
 * fields overwritten, otherwise a new one is inserted. It stores app name, package, URL,
 * downloader task id, target path and the current file length. It runs through ZeusSDK.post from
 * onDownloadComplete and does nothing when params is null.
 */
package com.zeus.download.impl.apkdownload;

import com.zeus.core.impl.support.db.DownloadDbManager;
import com.zeus.core.impl.support.db.entity.DownloadRecord;
import com.zeus.downloader.BaseDownloadTask;

import java.io.File;

/**
 * 下载完成
 */
class DownloadCompleteTask implements Runnable {
    final DownloadParams params;
    final BaseDownloadTask task;
    final File file;

    DownloadCompleteTask(DownloadParams params,
                         BaseDownloadTask task,
                         File file) {
        this.params = params;
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        if (params != null) {
            DownloadRecord record = DownloadDbManager.getInstance().queryRecord(params.getPackageName(),
                    params.getDownloadUrl());
            if (record != null) {
                record.setAppName(params.getAppName());
                record.setPackageName(params.getPackageName());
                record.setDownloadUrl(params.getDownloadUrl());
                record.setTaskId(task.getId());
                record.setFilePath(task.getTargetFilePath());
                // The size comes from the file on disk; handleDownloadRequest later replays it as
                // the progress total.
                record.setFileSize(file.length());
                DownloadDbManager.getInstance().updateRecord(record);
            } else {
                record = new DownloadRecord();
                record.setAppName(params.getAppName());
                record.setPackageName(params.getPackageName());
                record.setDownloadUrl(params.getDownloadUrl());
                record.setTaskId(task.getId());
                record.setFilePath(task.getTargetFilePath());
                record.setFileSize(file.length());
                DownloadDbManager.getInstance().insertRecord(record);
            }
        }
    }
}
