/*
 * Handles the compliance dialog's agree button by handing the activity's url, adInfo, scene type
 * and land-page flag to ApkDownloader, then finishing.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.ads.bean.ApkDownloadInfo;
import com.tencent.klevin.download.ApkDownloader;

/**
 * The user agreed: starts the download and closes the dialog.
 */
public class ComplianceDownloadClickListener implements View.OnClickListener {
    private final ComplianceDialogActivity activity;

    public ComplianceDownloadClickListener(ComplianceDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The download is requested before finish, so the activity's fields are read while it is
        // still open.
        ApkDownloader.download(activity, new ApkDownloadInfo.Builder()
                .url(activity.url)
                .adInfo(activity.adInfo)
                .downloadDirectly(true)
                .downloadSceneType(activity.downloadSceneType)
                .isLandPage(activity.isLandPage)
                .build());
        activity.finish();
    }
}
