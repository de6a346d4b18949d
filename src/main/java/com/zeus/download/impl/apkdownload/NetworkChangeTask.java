/*
 * Restarts every saved draft download whose APK is not on the device yet. run reads all drafts
 * from DownloadDbManager and skips those that ApkDownloadManager.isApkDownloaded reports for the
 * same package and url. It hands the rest to ApkDownloadManager.resumeDownload one by one. Each
 * draft is copied twice: into DownloadParams, which drives the download, and into ApkDownloadInfo,
 * which alone also gets the icon url.
 */
package com.zeus.download.impl.apkdownload;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.zeus.core.impl.support.db.DownloadDbManager;
import com.zeus.core.impl.support.db.entity.DownloadRecordDraft;
import com.zeus.download.api.entity.ApkDownloadInfo;
import com.zeus.log.api.LogUtils;

import java.util.List;

/**
 * Starts the downloads saved as drafts ("WIFI自动下载") whose APK is not downloaded yet. Posted by
 * NetworkStateReceiver when Wi-Fi is back and by ZeusDownloaderReceiver.
 */
public class NetworkChangeTask implements Runnable {
    final BroadcastReceiver receiver;
    final Context context;

    public NetworkChangeTask(BroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        List<DownloadRecordDraft> drafts = DownloadDbManager.getInstance().getAllDrafts();
        // A null list means there is nothing to resume; an empty list simply skips the loop.
        if (drafts == null) {
            return;
        }
        for (DownloadRecordDraft draft : drafts) {
            if (ApkDownloadManager.isApkDownloaded(draft.getPackageName(), draft.getDownloadUrl())) {
                continue;
            }
            LogUtils.d(ApkDownloadManager.tag, "[continue draft download] " + draft.getDownloadUrl());
            DownloadParams params = new DownloadParams();
            params.setAppKey(draft.getAppKey());
            params.setAppName(draft.getAppName());
            params.setPackageName(draft.getPackageName());
            params.setDownloadUrl(draft.getDownloadUrl());
            params.setMd5(draft.getMd5());
            ApkDownloadInfo info = new ApkDownloadInfo();
            info.setAppKey(draft.getAppKey());
            info.setAppName(draft.getAppName());
            info.setPackageName(draft.getPackageName());
            info.setDownloadUrl(draft.getDownloadUrl());
            info.setIconUrl(draft.getIconUrl());
            info.setApkMd5(draft.getMd5());
            // Every remaining draft is passed on in list order, and the first and last arguments
            // are always null here.
            ApkDownloadManager.resumeDownload(null, params, info, null);
        }
    }
}
