/*
 * Handles the "update now" button. It records a click event, then either downloads the APK inside
 * the SDK or opens the channel's app store.
 */
package com.zeus.core.impl.update;

import android.content.DialogInterface;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.market.AppStoreLauncher;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.download.api.entity.ApkDownloadInfo;
import com.zeus.download.impl.ApkDownload;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable updateDialog;

    UpdateClickListener(UpdateDialogRunnable updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsManager.getInstance().postRecordEvent("click_update");
        // 根据渠道来决定是跳转应用商店还是sdk内置更新
        String channelName = ZeusSDK.getInstance().getChannelName();
        // A CDN update always downloads directly. Otherwise an unlisted or null channel downloads
        // directly, and a listed channel opens the store. Example: cdnUpdate false with a listed
        // channel goes to the store, while cdnUpdate true with that same channel downloads.
        if (updateDialog.cdnUpdate || !UpdateManager.supportedChannels.contains(channelName)) {
            ApkDownloadInfo info = new ApkDownloadInfo();
            info.setAppKey(updateDialog.appKey);
            info.setAppName(updateDialog.appName);
            info.setPackageName(updateDialog.packageName);
            info.setDownloadUrl(updateDialog.downloadUrl);
            info.setApkMd5(updateDialog.apkMd5);
            // Kept in a static field so the download callbacks stay strongly reachable after this
            // click returns. Each click replaces the previous listener.
            UpdateManager.downloadListener = new UpdateManager.ApkDownloadListener(
                    updateDialog.activity, new DownloadEndCallback(this, dialog));
            // 直接使用sdk下载
            ApkDownload.download(updateDialog.activity, info, UpdateManager.downloadListener);

        } else {
            // 渠道商支持，跳转应用商店
            AppStoreLauncher.launchAppStore(AppUtils.getAppName(ZeusSDK.getInstance().getContext()),
                    ZeusSDK.getInstance().getContext().getPackageName(),
                    ZeusSDK.getInstance().getChannelName(), false);
            // After the store opens, a forced upgrade keeps the dialog open and skips the end
            // listener. An optional one closes and reports the end.
            if (!updateDialog.forceUpgrade) {
                dialog.dismiss();
                dialog.cancel();
                if (updateDialog.endListener != null) {
                    updateDialog.endListener.OnUpdateEnd();
                }
            }
        }
    }
}
