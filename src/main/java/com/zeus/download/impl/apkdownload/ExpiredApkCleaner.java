/*
 * Deletes downloaded APKs whose database record is more than seven days old, removing both the
 * file and the record; init runs it on a background executor, so the purge happens once per init.
 */
package com.zeus.download.impl.apkdownload;

import com.zeus.core.impl.support.db.DownloadDbManager;
import com.zeus.core.impl.support.db.entity.DownloadRecord;
import com.zeus.core.impl.support.FileUtils;
import com.zeus.log.api.LogUtils;

import java.util.List;

/**
 * 过期 apk 文件移除
 */
class ExpiredApkCleaner implements Runnable {
    @Override
    public void run() {
        List<DownloadRecord> records = DownloadDbManager.getInstance().getAllRecords();
        if (records != null && records.size() > 0) {
            for (DownloadRecord record : records) {
                long createTime = record.getCreateTime();
                // 7 * 24 * 60 * 60 * 1000L = 604,800,000 ms: a record created eight days ago is
                // purged, while one six days old stays until a later init.
                if (System.currentTimeMillis() - createTime > 7 * 24 * 60 * 60 * 1000L) {
                    String filePath = record.getFilePath();
                    FileUtils.deleteFile(filePath);
                    DownloadDbManager.getInstance().deleteRecord(record);
                    LogUtils.d(ApkDownloadManager.tag, "[delete cache apk file] " + filePath);
                }
            }
        }
    }
}
