package com.zeus.download.impl.core.cache;

import android.text.TextUtils;

import com.zeus.downloader.util.FileDownloadUtils;

import java.io.File;

/**
 * Offline address of a page: the copy saved by the download module under
 * "<save root>/cache/<md5(url)>" when there is one, else the url itself.
 */
public class DownloadUrlHelper {

    public static String resolveUrl(String url) {
        String root = FileDownloadUtils.getDefaultSaveRootPath();
        // A null or empty url, or a save root that was never set, returns the url unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(root)) {
            return url;
        }
        File saved = new File(root + File.separator + "cache", FileDownloadUtils.md5(url));
        return saved.isFile() ? "file://" + saved.getAbsolutePath() : url;
    }
}
