/*
 * Static helpers about the running app: which process this is, the app's label, version and
 * signing digest, another package's version code, and leaving, restarting or wiping the app. The
 * helpers log failures and return an empty string or -1 instead of throwing, so callers can use
 * the result without a try block. Restart and data clearing act on the real app state and cannot
 * be undone.
 */
package com.zeus.core.impl.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Process;

import com.zeus.core.impl.lifecycle.ActivityTracker;
import com.zeus.core.impl.lifecycle.ApplicationProxy;
import com.zeus.log.api.LogUtils;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

public class AppUtils {

    private static final String TAG = "com.zeus.core.impl.utils.AppUtils";

    /**
     * Returns null when the name cannot be found, which isMainProcess then treats as the main
     * process.
     */
    public static String getProcessName(Context context) {
        // API 28 and later expose the name directly; older systems need the search through the
        // running processes below.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // The system may return null here, or a list without this process; both cases fall
            // through to null.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Reached on pre-28 systems when the activity service or the list gives no match.
        return null;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = getProcessName(context);
        // An unknown process name counts as the main process, so main-only start-up work still
        // runs when the lookup fails; a null context always gives false.
        return processName == null || context.getPackageName().equals(processName);
    }

    /**
     * True when the game's activity is the one in front.
     */
    public static boolean isGameActivity() {
        return ActivityTracker.isCurrentActivityResumed();
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Any failure, such as a missing package manager, ends in the catch and gives an empty
            // name.
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "[getAppName] " + e.getMessage());
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            // Flags 0: only the version name is needed. A null versionName becomes "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            LogUtils.e(TAG, "[getAppVersionName] " + e.getMessage());
            return "";
        }
    }

    /**
     * Keeps only the leading "digits and dots" part of a version name, e.g. "1.2.3-beta" gives
     * "1.2.3".
     */
    public static String handleVersionName(String versionName) {
        // Only the leading run is kept: "v1.2" gives "" because 'v' stops the loop at once, and
        // "2.0rc1" gives "2.0".
        if (versionName == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : versionName.toCharArray()) {
            if (Character.isDigit(c) || c == '.') {
                sb.append(c);
            } else {
                // Stops at the first other character instead of skipping it, so digits after a
                // suffix ("1.2-3") are dropped.
                break;
            }
        }
        return sb.toString();
    }

    /**
     * MD5 of the first signing certificate in upper-case hex, or "" when unknown.
     */
    @SuppressWarnings("deprecation")
    public static String getSign(Context context) {
        // Every failure, including an unknown digest algorithm, is logged and returns "".
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // The digest is 16 bytes, so the result is always 32 upper-case hex characters.
            MessageDigest md = MessageDigest.getInstance("MD5");
            return HexUtils.byte2hex(md.digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            LogUtils.e(TAG, "[getSign] " + e.getMessage());
            return "";
        }
    }

    /**
     * Version code of an installed package, -1 when it is not installed.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String packageName) {
        // getPackageInfo throws when the package is not installed; the catch turns that, and any
        // other failure, into -1.
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static void exitApp() {
        ApplicationProxy.exitApp();
    }

    /**
     * Relaunches the app: starts its launcher activity in a fresh task, then ends the current
     * process. Nothing happens for a null activity.
     */
    public static void restartApp(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK drops the old activity stack, so the relaunched launcher
            // activity is the only one left.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // Runs even when no launch intent exists, so the app then closes without starting again.
        activity.finish();
        // Killing the process resets all static state; no code after this line runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * Deletes the app's preferences, databases, files and cache.
     */
    public static void clearAppData(Context context) {
        // Only the contents are removed: the four folders themselves stay, since deleteChildren
        // never deletes the folder it is given.
        if (context == null) {
            return;
        }
        // The files folder's parent is the app's private data folder that holds all four folders
        // named below.
        File dataDir = context.getFilesDir().getParentFile();
        if (dataDir == null) {
            return;
        }
        for (String name : new String[]{"shared_prefs", "databases", "files", "cache"}) {
            deleteChildren(new File(dataDir, name));
        }
    }

    private static void deleteChildren(File dir) {
        // listFiles gives null for a missing folder or a plain file, which ends the recursion.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A folder is emptied first because File.delete fails on a non-empty folder.
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            // The result is not checked; a file that cannot be deleted is left in place without
            // notice.
            file.delete();
        }
    }
}
