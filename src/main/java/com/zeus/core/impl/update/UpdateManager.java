/*
 * Entry point for the version-update flow. checkUpdate starts a server request, and its
 * CheckUpdateCallback feeds handleUpdateInfo. That method checks the version code, package name,
 * signature and download URL before launching the dialog activity on the main thread.
 * showUpdateDialog builds the dialog directly from an UpdateInfo instead, and ApkDownloadListener
 * drives the progress dialog for in-SDK downloads. Shared static state covers the log tag, the
 * current download listener and the channels that use their app store rather than a direct
 * download.
 */
package com.zeus.core.impl.update;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UpdateManager {

    /**
     * Log tag shared by all the update classes in this package.
     */
    static final String TAG = "com.zeus.core.impl.a.n.j";

    /**
     * Replaced on every update click by UpdateClickListener. Holding it here keeps the latest
     * download listener reachable while its download runs.
     */
    static ApkDownloadListener downloadListener;

    /**
     * Channel names matched exactly and case-sensitively against ZeusSDK's channel name. A listed
     * channel opens its store unless the update is a CDN one.
     */
    static List<String> supportedChannels;

    static {
        supportedChannels = new ArrayList<>();
        supportedChannels.clear();
        supportedChannels.add("oppo");
        supportedChannels.add("opposerving");
        supportedChannels.add("oppofree");
        supportedChannels.add("oppoapp");
        supportedChannels.add("huawei");
        supportedChannels.add("huaweiapp");
        supportedChannels.add("vivo");
        supportedChannels.add("vivoserving");
        supportedChannels.add("vivoapp");
        supportedChannels.add("vivoonline");
        supportedChannels.add("vivofree");
        supportedChannels.add("xiaomi");
        supportedChannels.add("mifree");
        supportedChannels.add("miofficial");
        supportedChannels.add("jinli");
        supportedChannels.add("jinlionline");
        supportedChannels.add("meizu");
        supportedChannels.add("meizusingle");
        supportedChannels.add("uc");
        supportedChannels.add("ucsingle");
        supportedChannels.add("ysdk");
        supportedChannels.add("lenovosingle");
        supportedChannels.add("baidu");
        supportedChannels.add("baidusingle");
        supportedChannels.add("qihoo");
        supportedChannels.add("qihoosingle");
        supportedChannels.add("samsung");
        supportedChannels.add("samsungonline");
        supportedChannels.add("nubia");
        supportedChannels.add("nubiasingle");
        supportedChannels.add("meitu");
        supportedChannels.add("dushulang");
        supportedChannels.add("bubugao");
        supportedChannels.add("taptap");
        supportedChannels.add("chuizi");
        supportedChannels.add("honor");
        supportedChannels.add("m4399");
        supportedChannels.add("bilibili");
        supportedChannels.add("m3839");
    }

    /**
     * Fires when a flow ends by cancel, close, store launch or completed download. It never fires
     * after a forced upgrade's store launch or download.
     */
    public interface UpdateEndListener {
        void OnUpdateEnd();
    }

    /**
     * 检查版本更新
     *
     * @param activity 游戏中任意一个activity
     */
    public static void checkUpdate(Activity activity) {
        // A null activity skips the request entirely.
        if (activity != null) {
            ServerApi.checkVersionUpdate(new CheckUpdateCallback(activity));
        }
    }

    /**
     * 显示版本更新对话框
     *
     * @param activity  所属activity
     * @param info      更新实体
     * @param endListener 更新回掉函数
     */
    public static void showUpdateDialog(Activity activity, final UpdateInfo info, final UpdateEndListener endListener) {
        String packageName = info.getPackageName();
        String appKey = info.getAppKey();
        String appName = info.getAppName();
        String versionName = info.getVersionName();
        // Example: 5,242,880 bytes divided by 1024 twice is 5.0, shown as "5.00MB". The decimal
        // separator follows the default locale.
        final double size = ((double) info.getFileSize()) / 1024 / 1024;
        String fileSizeText = String.format(Locale.getDefault(), "%.2f", size) + "MB";
        String downloadUrl = info.getDownloadUrl();
        String updateDesc = info.getUpdateDesc();
        boolean forceUpgrade = info.isForceUpgrade();
        String apkMd5 = info.getApkMd5();
        boolean cdnUpdate = info.isCdnUpdate();
        // Every value has been read out of info by this point, so later setter calls on info don't
        // reach the dialog. The dialog itself is built on the main thread.
        ZeusSDK.getInstance().runOnMainThread(new UpdateDialogRunnable(activity, forceUpgrade, versionName,
                fileSizeText, updateDesc, endListener, cdnUpdate, appKey, appName, packageName, downloadUrl, apkMd5));
    }

    /**
     * Unlike showUpdateDialog, this path passes the whole UpdateInfo to an activity instead of
     * building the dialog here.
     */
    private static void startUpdateActivity(UpdateInfo info) {
        ZeusSDK.getInstance().runOnMainThread(new StartUpdateActivityRunnable(info));
    }

    static void handleUpdateInfo(Activity activity, UpdateInfo info) {
        if (activity != null && info != null) {
            int versionCode = ZeusSDK.getInstance().getAppVersionCode();
            // Only a strictly newer version code goes on. An equal or older one returns with
            // nothing shown.
            if (info.getVersionCode() > versionCode) {
                String pkgName = info.getPackageName();
                // The package must exactly match the running activity's package. An empty package
                // drops the update.
                if (!TextUtils.isEmpty(pkgName) && pkgName.equals(activity.getPackageName())) {
                    String sign = AppUtils.getSign(activity);
                    String apkSign = info.getApkSign();
                    // Rejects only when both signatures are non-empty and differ, ignoring case.
                    // If either one is empty, the update still goes ahead.
                    if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(apkSign) && !apkSign.equalsIgnoreCase(sign)) {
                        return;
                    }
                    // An empty download URL ends the flow here without showing anything.
                    if (!TextUtils.isEmpty(info.getDownloadUrl())) {
                        // 显示版本更新框
                        startUpdateActivity(info);
                    }
                }
            }
        }
    }

    /**
     * Shows download progress in a non-cancelable progress dialog and fires endListener on
     * completion. The activity is held weakly, so a running download does not keep it alive.
     */
    static class ApkDownloadListener implements OnDownloadListener {
        private UpdateProgressDialog progressDialog;
        private WeakReference<Activity> activity;
        private UpdateEndListener endListener;

        public ApkDownloadListener(Activity activity, UpdateEndListener endListener) {
            this.activity = new WeakReference<>(activity);
            this.endListener = endListener;
        }

        @Override
        public void onStart(ApkDownloadInfo info, int what) {
            if (activity != null && activity.get() != null) {
                // activity已经销毁，不要显示progressDialog
                if (!activity.get().isDestroyed()) {
                    // An existing dialog is reused. After a pause or an error has cleared it, a
                    // fresh one is built here.
                    if (progressDialog == null) {
                        progressDialog = new UpdateProgressDialog.UpdateProgressDialogBuilder(activity.get())
                                .setCancelable(false)
                                .build();
                    }
                    progressDialog.show();
                    // Every start resets the message and the bar to zero.
                    progressDialog.updateProgress("开始下载...", 0);
                }
            }
        }

        @Override
        public void onPause(ApkDownloadInfo downloadInfo, int what, int process, int speed) {
            // Pause and error both close and drop the progress dialog without calling endListener.
            // A non-forced update dialog therefore stays open.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
            }
        }

        @Override
        public void onError(ApkDownloadInfo downloadInfo, int what, Throwable throwable) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
            }
        }

        @Override
        public void onFailed(ApkDownloadInfo downloadInfo, String message) {
        }

        @Override
        public void onProgress(ApkDownloadInfo downloadInfo, int process, int progress, int total) {
            // Example: a progress of 1,048,576 out of a total of 4,194,304 shows 1.00M of 4.00M
            // and 25 percent.
            String totalMb = String.format(Locale.getDefault(), "%.2f", (double) total / 1024 / 1024);
            String processMb = String.format(Locale.getDefault(), "%.2f", (double) progress / 1024 / 1024);
            String message = String.format(Locale.getDefault(), "正在下载...总大小：%sM，已完成：%sM", totalMb, processMb);
            if (progressDialog != null) {
                progressDialog.updateProgress(message, (int) (((float) progress / total) * 100));
            }

        }

        @Override
        public void onComplete(ApkDownloadInfo downloadInfo, int process) {
            // Only a showing dialog is closed and cleared here. One that exists but is hidden
            // keeps its reference.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
            }
            if (endListener != null) {
                endListener.OnUpdateEnd();
                // Cleared after firing, so repeated completion callbacks notify at most once.
                endListener = null;
            }
        }
    }
}
