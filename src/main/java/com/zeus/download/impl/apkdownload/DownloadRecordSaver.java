/*
 * Saves the request as a draft when the user picks Wi-Fi auto download in the mobile-data dialog,
 * reading everything through the listener's MobileDataDialogTask. The draft holds app key, name,
 * package, URL, icon URL and MD5 and is keyed by package name and URL. A stored draft with that
 * key is overwritten field by field, so repeated choices leave one draft; otherwise a new one is
 * inserted.
 */
package com.zeus.download.impl.apkdownload;

import com.zeus.core.impl.support.db.DownloadDbManager;
import com.zeus.core.impl.support.db.entity.DownloadRecordDraft;

/**
 * 下载记录存储
 */
class DownloadRecordSaver implements Runnable {
    final WifiAutoDownloadListener wifiListener;

    DownloadRecordSaver(WifiAutoDownloadListener wifiAutoDownloadListener) {
        this.wifiListener = wifiAutoDownloadListener;
    }

    @Override
    public void run() {
        DownloadRecordDraft draft = new DownloadRecordDraft();
        // params and downloadInfo are both non-null on this path, because startDownload rejected a
        // null info and built params itself.
        draft.setAppKey(wifiListener.dialogTask.params.getAppKey());
        draft.setAppName(wifiListener.dialogTask.params.getAppName());
        draft.setPackageName(wifiListener.dialogTask.params.getPackageName());
        draft.setDownloadUrl(wifiListener.dialogTask.params.getDownloadUrl());
        draft.setIconUrl(wifiListener.dialogTask.downloadInfo.getIconUrl());
        draft.setMd5(wifiListener.dialogTask.params.getMd5());
        DownloadRecordDraft oldDraft = DownloadDbManager.getInstance()
                .queryDraft(wifiListener.dialogTask.params.getPackageName(),
                        wifiListener.dialogTask.params.getDownloadUrl());
        if (oldDraft != null) {
            oldDraft.setAppKey(draft.getAppKey());
            oldDraft.setAppName(draft.getAppName());
            oldDraft.setPackageName(draft.getPackageName());
            oldDraft.setDownloadUrl(draft.getDownloadUrl());
            oldDraft.setIconUrl(draft.getIconUrl());
            oldDraft.setMd5(draft.getMd5());
            oldDraft.setIcon(draft.getIcon());
            DownloadDbManager.getInstance().updateDraft(oldDraft);
        } else {
            DownloadDbManager.getInstance().insertDraft(draft);
        }
    }
}
