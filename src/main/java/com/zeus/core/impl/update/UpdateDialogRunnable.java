/*
 * Builds and shows the update dialog on the main thread. It uses values copied out of an
 * UpdateInfo by UpdateManager.showUpdateDialog. The instance is the shared state for its three
 * button listeners: they read its fields to decide whether to dismiss, what to download, and
 * whether to notify endListener. The forceUpgrade flag runs through all of them, keeping the
 * dialog up and the listener silent for mandatory updates.
 */
package com.zeus.core.impl.update;

import android.app.Activity;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;

class UpdateDialogRunnable implements Runnable {
    final Activity activity;
    final boolean forceUpgrade;
    final String versionName;
    final String fileSizeText;
    final String updateDesc;
    final UpdateManager.UpdateEndListener endListener;
    final boolean cdnUpdate;
    final String appKey;
    final String appName;
    final String packageName;
    final String downloadUrl;
    final String apkMd5;

    UpdateDialogRunnable(Activity activity, boolean forceUpgrade, String versionName,
                         String fileSizeText, String updateDesc,
                         UpdateManager.UpdateEndListener endListener, boolean cdnUpdate,
                         String appKey, String appName, String packageName, String downloadUrl,
                         String apkMd5) {
        this.activity = activity;
        this.forceUpgrade = forceUpgrade;
        this.versionName = versionName;
        this.fileSizeText = fileSizeText;
        this.updateDesc = updateDesc;
        this.endListener = endListener;
        this.cdnUpdate = cdnUpdate;
        this.appKey = appKey;
        this.appName = appName;
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        this.apkMd5 = apkMd5;
    }

    @Override
    public void run() {
        // The show event is posted each time the runnable runs, before the dialog is built.
        AnalyticsManager.getInstance().postRecordEvent("show_update");
        UpdateDialog dialog = new UpdateDialog.UpdateDialogBuilder(activity)
                .setCancelable(!forceUpgrade)
                .setTitle("发现新版本")
                .setVersion(versionName)
                .setSize(fileSizeText)
                .setContent(updateDesc)
                .setCloseListener(new DismissClickListener(this))
                .setSure("立即更新", false, new UpdateClickListener(this))
                .setCancel(forceUpgrade ? "" : "稍后更新", new CancelClickListener(this))
                .create();
        // Taps outside the dialog are ignored, even for optional updates.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
