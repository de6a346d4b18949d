/*
 * Downloads and installs an APK for a caller-supplied ApkDownloadInfo. A request is validated and
 * given an icon, either fetched from its icon URL or drawn from the host app's own icon. It is
 * then checked against a completed download stored in the database and against the file at the
 * URL-derived path; a matching file is reported complete and installed at once. Otherwise the
 * network type decides: Wi-Fi starts the download, mobile data asks for confirmation, and no
 * connection fails. init sets the shared static state (application context, save directory, two
 * broadcast receivers) and must run before any request; release unregisters the receivers.
 */
package com.zeus.download.impl.apkdownload;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.support.db.DownloadDbManager;
import com.zeus.core.impl.support.db.entity.DownloadRecord;
import com.zeus.core.impl.component.executor.BackgroundExecutor;
import com.zeus.core.impl.net.response.HttpRequests;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;
import com.zeus.download.impl.apk.ApkFileDownloader;
import com.zeus.download.impl.downloader.DownloadPathUtils;
import com.zeus.download.impl.receiver.ZeusDownloaderReceiver;
import com.zeus.downloader.BaseDownloadTask;
import com.zeus.downloader.FileDownloadListener;
import com.zeus.downloader.util.FileDownloadUtils;
import com.zeus.log.api.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;

/**
 * APK 下载管理类
 */
public class ApkDownloadManager {
    /**
     * Log tag shared by the package's helper classes, e.g. ExpiredApkCleaner logs under it.
     */
    static final String tag = "com.zeus.download.impl.a.a.l";
    /**
     * Application context captured by init; installApk, the receivers and ApkInstallTask all read
     * it, so it is null until init runs.
     */
    static Context appContext;
    private static boolean initialized;
    /**
     * Folder for downloaded APKs, set by initSaveDir to the downloader's default root plus "apk";
     * buildApkPath prefixes every file path with it, so it must be set before any path is built.
     */
    private static String apkSaveDir;
    /**
     * Kept so registration happens once and release can unregister; release resets both receivers
     * to null, so a later init registers them again.
     */
    private static NetworkStateReceiver networkReceiver;
    private static ZeusDownloaderReceiver downloaderReceiver;

    /**
     * 开始下载任务
     */
    public static void startDownload(Activity activity, ApkDownloadInfo downloadInfo,
                                     OnDownloadListener listener) {
        LogUtils.d(tag, "[download] " + downloadInfo);
        // A missing activity or info is reported on the main thread through ParamErrorReporter,
        // which shows a toast and calls onFailed; the downloadInfo passed there may itself be
        // null.
        if (activity == null || downloadInfo == null) {
            ZeusSDK.getInstance().runOnMainThread(new ParamErrorReporter(listener, downloadInfo));
            return;
        }
        String appKey = downloadInfo.getAppKey();
        String appName = downloadInfo.getAppName();
        String packageName = downloadInfo.getPackageName();
        String downloadUrl = downloadInfo.getDownloadUrl();
        String iconUrl = downloadInfo.getIconUrl();
        String apkMd5 = downloadInfo.getApkMd5();
        // Package name and URL key both the database lookup and the saved file, so an empty one
        // ends the request through ParamErrorNotifier; app key, name, icon URL and MD5 may be
        // empty.
        if (TextUtils.isEmpty(packageName)
                || TextUtils.isEmpty(downloadUrl)) {
            ZeusSDK.getInstance().runOnMainThread(new ParamErrorNotifier(listener, downloadInfo));
            return;
        }
        DownloadParams downloadParams = new DownloadParams();
        downloadParams.setAppKey(appKey);
        downloadParams.setAppName(appName);
        downloadParams.setPackageName(packageName);
        downloadParams.setDownloadUrl(downloadUrl);
        downloadParams.setMd5(apkMd5);
        // With an icon URL the request continues asynchronously in IconLoadCallback, which calls
        // handleDownloadRequest whether the bitmap loads or not, so this branch never posts
        // DownloadStartTask.
        if (!TextUtils.isEmpty(iconUrl)) {
            HttpRequests.loadBitmap(iconUrl, new IconLoadCallback(downloadParams, activity, downloadInfo, listener));
        } else {
            try {
                // Without an icon URL the host app's own icon is rendered into a bitmap, using
                // ARGB_8888 when the drawable has any transparency and RGB_565 when it is opaque.
                Drawable drawable = activity.getPackageManager().getApplicationIcon(activity.getPackageName());
                if (null != drawable) {
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                    downloadParams.setIcon(bitmap);
                }
            } catch (Exception e) {
                // A failure here, such as createBitmap rejecting the -1 size a drawable reports
                // when it has no intrinsic size, only leaves the icon unset; the request still
                // goes ahead.
                e.printStackTrace();
            }
            // Continues with handleDownloadRequest on the main thread.
            ZeusSDK.getInstance().runOnMainThread(new DownloadStartTask(activity, downloadParams, downloadInfo, listener));
        }
    }

    /**
     * 执行初始化
     *
     * @param context 应用上下文对象
     */
    public static void init(Context context) {
        // Stores the application context, not the caller's, so the static field never holds an
        // Activity.
        appContext = context.getApplicationContext();
        initialized = false;
        // The save directory is prepared before the receivers are registered and before the
        // cleaner runs, and both receivers depend on appContext being set just above.
        initSaveDir();
        registerNetworkReceiver();
        registerDownloaderReceiver();
        // Expired records and their files are purged off the calling thread.
        BackgroundExecutor.getInstance().execute(new ExpiredApkCleaner());
    }

    /**
     * 开启下载任务
     */
    public static void startDownloadTask(DownloadParams params, boolean isToast,
                                         ApkDownloadInfo downloadInfo, OnDownloadListener listener) {
        // Every call in this code arrives through resumeDownload with isToast set to true.
        if (isToast) {
            ToastUtils.showToast("正在下载：" + params.getAppName());
        }
        // The destination depends only on the URL, so downloading the same URL again targets the
        // same file; the adapter forwards downloader events to the caller and finishes with the
        // MD5 check and install.
        ApkFileDownloader.download(params.getDownloadUrl(), buildApkPath(params.getDownloadUrl()),
                new DownloadTaskListener(params, downloadInfo, listener));
    }

    /**
     * 判断 APK 是否已下载
     *
     * @return true 已下载，false 未下载
     */
    public static boolean isApkDownloaded(String packageName, String downloadUrl) {
        // The database record is checked first, then the URL-derived path, and an existing regular
        // file at either counts as downloaded; unlike handleDownloadRequest, no MD5 is compared.
        DownloadRecord draft = DownloadDbManager.getInstance().queryRecord(packageName, downloadUrl);
        if (draft != null) {
            String filePath = draft.getFilePath();
            File targetFile = new File(filePath);
            if (targetFile.isFile() && targetFile.exists()) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            String targetFilePath = buildApkPath(downloadUrl);
            if (!TextUtils.isEmpty(targetFilePath)) {
                File file = new File(targetFilePath);
                if (file.isFile() && file.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 资源释放
     */
    public static void release() {
        // Unregisters both receivers and clears their fields; appContext itself stays set.
        unregisterNetworkReceiver();
        unregisterDownloaderReceiver();
        if (appContext != null) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // cancelAll removes every notification this app has posted, not only download
                // ones.
                manager.cancelAll();
            }
        }
    }

    /**
     * Builds <apkSaveDir>/<MD5 of URL>.apk, so each distinct URL maps to one fixed file name
     * whatever the package name.
     */
    private static String buildApkPath(String downloadUrl) {
        StringBuilder path = new StringBuilder();
        path.append(apkSaveDir);
        path.append(File.separator);
        path.append(FileDownloadUtils.md5(downloadUrl));
        path.append(".").append("apk");
        return path.toString();
    }

    /**
     * 处理下载请求
     *
     * @param activity     activity 对象
     * @param params       下载参数
     * @param downloadInfo 下载信息
     * @param listener     监听器
     */
    static void handleDownloadRequest(Activity activity,
                                      DownloadParams params,
                                      ApkDownloadInfo downloadInfo,
                                      OnDownloadListener listener) {
        // Re-resolves the save directory on every request, so the APK folder is recreated if it
        // was removed after init.
        initSaveDir();
        // First source: the file path stored by DownloadCompleteTask for an earlier download,
        // keyed by package name and URL.
        DownloadRecord record = DownloadDbManager.getInstance().queryRecord(params.getPackageName(),
                params.getDownloadUrl());
        if (record != null) {
            String filePath = record.getFilePath();
            File targetFile = new File(filePath);
            if (targetFile.isFile() && targetFile.exists()
                    && isMd5Matched(targetFile, params.getMd5())) {
                // A verified file is replayed to the listener as start, one full progress step and
                // complete, all with task id 0 and a total equal to the recorded size, and then
                // the installer opens; no network check or dialog follows.
                int length = (int) record.getFileSize();
                if (listener != null) {
                    listener.onStart(downloadInfo, 0);
                    listener.onProgress(downloadInfo, 0, length, length);
                    listener.onComplete(downloadInfo, 0);
                }
                installApk(appContext, targetFile);
                return;
            }
        }
        // Second source: the URL-derived path, which can hold a file even when no database record
        // matches.
        String targetFilePath = buildApkPath(params.getDownloadUrl());
        if (!TextUtils.isEmpty(targetFilePath)) {
            File file = new File(targetFilePath);
            // A file failing the MD5 check is deleted so the existence check below falls through
            // to a fresh download; when no MD5 was given, any existing file passes.
            if (file.isFile() && file.exists() && !isMd5Matched(file, params.getMd5())) {
                LogUtils.e(tag, "[md5 mismatch] " + file.getPath());
                file.delete();
            }
            if (file.isFile() && file.exists()) {
                // The length is read again after the possible delete, so only a surviving,
                // verified file is reported and installed.
                int length = (int) file.length();
                if (listener != null) {
                    listener.onStart(downloadInfo, 0);
                    listener.onProgress(downloadInfo, 0, length, length);
                    listener.onComplete(downloadInfo, 0);
                }
                installApk(appContext, file);
                return;
            }
        }
        String networkType = NetworkUtils.getNetworkType(activity);
        LogUtils.d(tag, "networkType:" + networkType);
        // 4G, 3G, 2G and any unrecognised type share the default branch and show the mobile-data
        // dialog; only "WIFI" downloads without asking, and "none" fails at once with a toast and
        // onFailed.
        switch (networkType) {
            case "4G":
            case "3G":
            case "2G":
            default:
                showMobileDataDialog(activity, params, downloadInfo, listener);
                break;
            case "WIFI":
                resumeDownload(activity, params, downloadInfo, listener);
                break;
            case "none":
                ToastUtils.showToast("下载失败，未连接网络.");
                if (listener != null) {
                    listener.onFailed(downloadInfo, "未连接网络");
                }
                break;
        }
    }

    /**
     * APK 安装
     *
     * @param context 上下文对象
     * @param file    安装文件
     */
    static void installApk(Context context, File file) {
        // Returns without effect for a null context, a null or missing file, or a directory; any
        // error starting the installer is printed and swallowed, so callers get no signal of
        // failure.
        if (context == null || file == null || !file.exists()
                || file.isDirectory()) {
            return;
        }
        try {
            Intent intent = buildInstallIntent(context, file);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static Intent buildInstallIntent(Context context, File file) {
        Intent intent = null;
        try {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is needed because the installer may be started from the application context
            // rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // On Android 7.0 and later a raw file URI cannot be shared with another app, so a
            // FileProvider content URI with a read grant is used, its authority taken from
            // DownloadPathUtils via appContext; older versions pass the file URI directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Uri uri = FileProvider.getUriForFile(context.getApplicationContext(),
                        DownloadPathUtils.getAuthority(appContext), file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
        } catch (Exception e) {
            // Any failure while building the intent yields null, which installApk treats as
            // nothing to start.
            e.printStackTrace();
            return null;
        }
        return intent;
    }

    private static void initSaveDir() {
        // A non-empty root from DownloadPathUtils replaces the downloader's default root,
        // otherwise the existing default is kept; either way APKs go into its "apk" subfolder,
        // e.g. <root>/apk.
        String saveRootPath = DownloadPathUtils.getSaveRootPath(appContext);
        if (!TextUtils.isEmpty(saveRootPath)) {
            FileDownloadUtils.setDefaultSaveRootPath(saveRootPath);
        }
        apkSaveDir = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "apk";
        File saveFileDir = new File(apkSaveDir);
        if (!saveFileDir.exists()) {
            saveFileDir.mkdirs();
        }
        LogUtils.d(tag, "[initSaveFileDir] " + apkSaveDir);
    }

    /**
     * The dialog must be built on the main thread, so it is posted there whichever thread
     * handleDownloadRequest ran on.
     */
    private static void showMobileDataDialog(Activity activity, DownloadParams params,
                                             ApkDownloadInfo downloadInfo, OnDownloadListener listener) {
        ZeusSDK.getInstance().runOnMainThread(new MobileDataDialogTask(activity, params, downloadInfo, listener));
    }

    private static void registerNetworkReceiver() {
        // The null check makes repeated init calls register only one receiver.
        if (appContext != null && networkReceiver == null) {
            networkReceiver = new NetworkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(networkReceiver, filter);
            LogUtils.d(tag, "NetworkState register");
        }
    }

    /**
     * 继续下载任务
     */
    static void resumeDownload(Activity activity, DownloadParams params,
                               ApkDownloadInfo downloadInfo, OnDownloadListener listener) {
        // Null info or params do nothing; otherwise an analytics action event with the app key is
        // sent, then the download starts with the progress toast.
        if (downloadInfo != null
                && params != null) {
            AnalyticsManager.getInstance().postActionEvent(downloadInfo.getAppKey());
            startDownloadTask(params, true, downloadInfo, listener);
        }
    }

    private static void registerDownloaderReceiver() {
        if (appContext != null && downloaderReceiver == null) {
            downloaderReceiver = new ZeusDownloaderReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("continue_download_action");
            // From API 34 a receiver registered at runtime must declare itself exported or not;
            // this one is exported, so "continue_download_action" broadcasts from other apps are
            // delivered too.
            if (Build.VERSION.SDK_INT >= 34) {
                appContext.registerReceiver(downloaderReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                appContext.registerReceiver(downloaderReceiver, filter);
            }
            LogUtils.d(tag, "ZeusDownloaderReceiver register");
        }
    }

    private static void unregisterNetworkReceiver() {
        if (appContext != null && networkReceiver != null) {
            appContext.unregisterReceiver(networkReceiver);
            networkReceiver = null;
            LogUtils.d(tag, "NetworkState unregister");
        }
    }

    private static void unregisterDownloaderReceiver() {
        if (appContext != null && downloaderReceiver != null) {
            appContext.unregisterReceiver(downloaderReceiver);
            downloaderReceiver = null;
            LogUtils.d(tag, "ZeusDownloaderReceiver unregister");
        }
    }

    /**
     * By the time this runs the listener has already had onComplete. A missing file ends quietly,
     * and a file failing the MD5 check is deleted with no record and no install. A good file has
     * its record written in the background and the installer opened on the main thread 1000 ms
     * later.
     */
    private static void onDownloadComplete(BaseDownloadTask task, DownloadParams params, boolean resend) {
        LogUtils.d(tag, "[downloadComplete] " + task.getTargetFilePath());
        File file = new File(task.getTargetFilePath());
        if (!file.isFile() || !file.exists()) {
            return;
        }
        LogUtils.d(tag, "[download file size] " + file.length());
        if (params != null && !isMd5Matched(file, params.getMd5())) {
            LogUtils.e(tag, "[md5 mismatch] " + file.getPath());
            file.delete();
            return;
        }
        ZeusSDK.getInstance().post(new DownloadCompleteTask(params, task, file));
        ZeusSDK.getInstance().runOnMainThread(new ApkInstallTask(file), 1000L);
    }

    /**
     * An empty expected MD5 counts as a match, so callers that give none accept any file; any read
     * or digest error counts as a mismatch.
     */
    private static boolean isMd5Matched(File file, String expectedMd5) {
        if (TextUtils.isEmpty(expectedMd5)) {
            return true;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads the file in 8 KB chunks, so the whole APK is never held in memory.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns a signed byte such as -1 into 255, printed as "ff"; every byte
                // gives exactly two lowercase hex digits, 32 characters for the whole digest.
                hex.append(String.format("%02x", b & 0xff));
            }
            // The expected value is trimmed and compared ignoring case, so surrounding spaces or
            // uppercase letters in the supplied MD5 do not cause a mismatch.
            return expectedMd5.trim().equalsIgnoreCase(hex.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Reacts only when connectivity changes to an available Wi-Fi network, posting
     * NetworkChangeTask with this receiver and the broadcast's context; mobile or lost connections
     * are ignored.
     */
    static class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(tag, "[NetworkStateBroadcastReceiver] " + intent.getAction());
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    String netType = NetworkUtils.getNetworkType(context);
                    if ("WIFI".equals(netType)) {
                        ZeusSDK.getInstance().post(new NetworkChangeTask(this, context));
                    }
                }
            }
        }
    }

    /**
     * Adapts downloader events to the caller's OnDownloadListener and keeps the request's params
     * and info, so completion can verify and install the file.
     */
    private static class DownloadTaskListener extends FileDownloadListener {
        private DownloadParams params;
        private ApkDownloadInfo downloadInfo;
        /**
         * Held weakly: once nothing else references the caller's listener, callbacks stop, while
         * the download continues and is still verified and installed on completion.
         */
        private WeakReference<OnDownloadListener> listenerRef;


        public DownloadTaskListener(DownloadParams params, ApkDownloadInfo downloadInfo,
                                    OnDownloadListener listener) {
            this.params = params;
            this.downloadInfo = downloadInfo;
            if (listener != null) {
                this.listenerRef = new WeakReference<>(listener);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            LogUtils.d(tag, "[completed] " + this + ":" + task.getId());
            // Order on completion: analytics event, then the caller's onComplete, then
            // verification and install in onDownloadComplete.
            if (downloadInfo != null) {
                AnalyticsManager.getInstance().postSimpleEvent(downloadInfo.getAppKey());
            }
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onComplete(downloadInfo, task.getId());
            }
            try {
                // Exceptions from verification or from scheduling the install are caught here, so
                // they never reach the downloader's callback.
                onDownloadComplete(task, params, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            LogUtils.e(tag, "[error] " + this + ":" + task.getId());
            // Only the listener is told; no file cleanup or retry happens here.
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onError(downloadInfo, task.getId(), e);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            LogUtils.d(tag, "[paused] " + this + ":" + task.getId() + ",totalBytes=" + totalBytes + ",soFarBytes=" + soFarBytes);
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onPause(downloadInfo, task.getId(), soFarBytes, totalBytes);
            }
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // pending and warn only log; the caller hears nothing about them.
            LogUtils.d(tag, "[pending] " + this + ":" + task.getId() + ",totalBytes=" + totalBytes + ",soFarBytes=" + soFarBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            LogUtils.d(tag, "[progress] " + this + ":" + task.getId() + ",totalBytes=" + totalBytes + ",soFarBytes=" + soFarBytes);
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onProgress(downloadInfo, task.getId(), soFarBytes, totalBytes);
            }
        }

        @Override
        protected void started(BaseDownloadTask task) {
            LogUtils.d(tag, "[started] " + this + ":" + task.getId());
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onStart(downloadInfo, task.getId());
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            LogUtils.w(tag, "[warn] " + this + ":" + task.getId());
        }
    }
}
