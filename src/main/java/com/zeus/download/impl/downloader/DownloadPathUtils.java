/*
 * Works out the folder downloads are saved in, preferring app-specific external storage, and
 * builds the FileProvider authority from the package name.
 */
package com.zeus.download.impl.downloader;

import android.content.Context;

import java.io.File;

/**
 * Where downloads are saved, and the FileProvider authority that shares them: the app's one
 * provider "<package>.fileprovider" (paths xml/update_files), the same one UmengShare names.
 */
public class DownloadPathUtils {

    private static final String SAVE_DIR = "zeus_download";

    /**
     * The app's external files folder, or its internal files folder when there is no external
     * storage; null without a context.
     */
    public static String getSaveRootPath(Context context) {
        if (context == null) {
            return null;
        }
        File root = context.getExternalFilesDir(SAVE_DIR);
        // getExternalFilesDir gives null when external storage is unavailable; the internal
        // fallback is only built as a path and is not created here.
        if (root == null) {
            root = new File(context.getFilesDir(), SAVE_DIR);
        }
        return root.getAbsolutePath();
    }

    /**
     * Needs a non-null context, unlike getSaveRootPath; e.g. package "a.b" gives
     * "a.b.fileprovider".
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
