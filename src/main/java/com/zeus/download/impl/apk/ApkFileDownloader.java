/*
 * Wraps FileDownloader: sets its logging and default save folder, starts single downloads to a
 * given path and pauses them all.
 */
package com.zeus.download.impl.apk;

import android.content.Context;

import com.zeus.download.impl.downloader.DownloadPathUtils;
import com.zeus.downloader.FileDownloadListener;
import com.zeus.downloader.FileDownloader;
import com.zeus.downloader.util.FileDownloadUtils;

/**
 * 文件下载器
 */
public class ApkFileDownloader {

    /**
     * @param debug logs each request of the downloader
     */
    public static void init(Context context, boolean debug) {
        FileDownloader.setDebug(debug);
        // The default save root comes from DownloadPathUtils for this context; it is set here
        // rather than per download.
        FileDownloadUtils.setDefaultSaveRootPath(DownloadPathUtils.getSaveRootPath(context));
    }

    public static void download(String url, String path, FileDownloadListener listener) {
        // The listener receives the events of this one download.
        FileDownloader.start(url, path, listener);
    }

    /**
     * Stops all running downloads; their loaded parts stay for the next download of the same file.
     */
    public static void cancelAll() {
        FileDownloader.pauseAll();
    }
}
