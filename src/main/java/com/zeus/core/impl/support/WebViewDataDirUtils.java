/*
 * On Android P and later, gives each non-main process its own WebView data directory, then
 * inspects the lock file inside that directory. The suffix is the process name, or the package
 * name when no process name is known. The same suffix, prefixed with "_", is appended to
 * "app_webview" to find the lock file.
 */
package com.zeus.core.impl.support;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zeus.core.impl.utils.AppUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public final class WebViewDataDirUtils {

    public static void setupWebViewDataDirectory(Context context) {
        // WebView.setDataDirectorySuffix exists only from API 28, so older versions do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            if (null == context) {
                return;
            }

            String processName = AppUtils.getProcessName(context);
            String packageName = context.getPackageName();
            String suffix = "";

            // The main process, whose name equals the package name, keeps the default directory
            // and an empty suffix.
            if (!TextUtils.equals(packageName, processName)) {
                suffix = TextUtils.isEmpty(processName) ? packageName : processName;
                // This must run before the process first uses WebView; any exception is caught and
                // printed below.
                WebView.setDataDirectorySuffix(suffix);
                // For process "pkg:web", the lock path becomes
                // <dataDir>/app_webview_pkg:web/webview_data.lock.
                suffix = "_" + suffix;
            }

            lockWebViewDataDir(context, suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A lock file that cannot be locked is held by another process; delete and recreate it
    private static void lockWebViewDataDir(Context context, String processName) {
        String sb = context.getDataDir().getAbsolutePath() +
                "/app_webview" +
                processName +
                "/webview_data.lock";
        File lockFile = new File(sb);
        boolean isDeleted = false;

        if (lockFile.exists()) {
            try {
                // tryLock returns null when another process holds the lock. When it is acquired
                // here, it is released at once.
                FileLock fileLock = new RandomAccessFile(lockFile, "rw").getChannel().tryLock();
                if (null == fileLock) {
                    isDeleted = lockFile.delete();
                } else {
                    fileLock.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the lock attempt throws, the file is deleted if it still exists.
                isDeleted = lockFile.exists() && lockFile.delete();
            }
        }

        // An empty lock file is recreated only when it was deleted above.
        ensureLockFile(lockFile, isDeleted);
    }

    private static void ensureLockFile(File file, boolean isDeleted) {
        try {
            // Any failure to create the file is caught and printed.
            if (isDeleted && !file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
