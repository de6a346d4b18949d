// Stand-in for the Klevin SDK's APK downloader; not the real SDK. It hands the APK URL to the system
// DownloadManager.
package com.tencent.klevin.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.klevin.ads.bean.ApkDownloadInfo;

public class ApkDownloader {
    private static final String TAG = "ApkDownloader";

    /**
     * The system download id, or -1 when there is no URL or no download service.
     */
    public static long download(Context context, ApkDownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            Log.w(TAG, "download: no url " + info);
            return -1;
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUrl()));
        if (info.getAdInfo() != null) {
            request.setTitle(info.getAdInfo().getAppName());
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long id = dm.enqueue(request);
        Log.d(TAG, "download: " + info + " id=" + id);
        return id;
    }
}
