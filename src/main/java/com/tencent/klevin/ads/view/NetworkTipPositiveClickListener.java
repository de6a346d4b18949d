/*
 * Handles the network tip's positive button: it passes the activity's url, adInfo, scene type and
 * land-page flag to ApkDownloader with downloadDirectly set, then finishes.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.ads.bean.ApkDownloadInfo;
import com.tencent.klevin.download.ApkDownloader;

/**
 * Goes on with the download without Wi-Fi.
 */
public class NetworkTipPositiveClickListener implements View.OnClickListener {
    private final NetworkTipActivity activity;

    public NetworkTipPositiveClickListener(NetworkTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Builds the same download request as ComplianceDownloadClickListener, from this
        // activity's fields.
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
