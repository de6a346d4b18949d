/*
 * Holds the application context set by init, which most getters need; before init they return
 * defaults or fall back to settings. Background work goes to the SDK worker executor, while
 * main-thread and delayed work share one main-looper Handler, so destroy drops everything still
 * queued there, delayed worker hand-offs included. Setting getters read ZeusConfig by key, with
 * the gateway's PublisherInfo overriding the settings for the publisher and the policy links.
 * Launch and pay records come from ZeusCache. requestPermission consults the removed-permission
 * set.
 */
package com.zeus.core.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.check.ZeusCheckHelper;
import com.zeus.core.impl.component.executor.BackgroundExecutor;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.oaid.OaidManager;
import com.zeus.core.impl.publisher.PublisherInfo;
import com.zeus.core.impl.utils.DeviceUtils;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.core.impl.utils.PermissionUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.impl.certification.RealNameManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Central object of the platform SDK: the application context, the worker and main threads, and
 * the values of the game taken from the settings (ZeusConfig) and the caches.
 */
public class ZeusSDK {

    private static final String TAG = "com.zeus.core.impl.ZeusSDK";

    /** Cache keys; the pay values are written by SessionManager.addPayAmount. */
    public static final String KEY_FIRST_LAUNCHED_TIME = "zeus_first_launched_time";
    public static final String KEY_FIRST_PAY_TIME = "zeus_first_pay_time";
    public static final String KEY_PAY_AMOUNT = "zeus_pay_amount";

    private static final ZeusSDK INSTANCE = new ZeusSDK();

    /**
     * Bound to the main looper when the object is built, so the singleton works from any thread
     * and its callbacks always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by this object's lock; entries are only ever added.
     */
    private final Set<String> removedPermissions = new HashSet<>();
    private Context context;

    private ZeusSDK() {
    }

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the argument, so no activity is held for the
        // life of the process.
        this.context = context.getApplicationContext();
        LogUtils.d(TAG, "[init] appKey=" + getAppKey() + ",channel=" + getChannelName());
    }

    public void destroy() {
        // Removes every pending main-thread task, including the delayed hand-offs of post(task,
        // delay). Tasks already given to the worker executor are not affected.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The application context, null before init.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Runs the task on the SDK worker thread (works before init too).
     */
    public void post(Runnable task) {
        BackgroundExecutor.getInstance().execute(task);
    }

    public void post(final Runnable task, long delayMillis) {
        // The delay is timed on the main thread; when it expires the task is handed to the worker
        // executor, so it never runs on the main thread.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                post(task);
            }
        }, delayMillis);
    }

    public void runOnMainThread(Runnable task) {
        // On the main thread the task runs at once, inline with the caller; from any other thread
        // it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public void runOnMainThread(Runnable task, long delayMillis) {
        // Always queued, even from the main thread, so a delay of 0 still runs after the current
        // message.
        mainHandler.postDelayed(task, delayMillis);
    }

    private String setting(String key) {
        return ZeusConfig.getString(key);
    }

    public String getAppKey() {
        return ZeusConfig.getAppKey();
    }

    public int getAppId() {
        return NumberUtils.parseInt(setting("app_id"));
    }

    public int getChannelId() {
        return NumberUtils.parseInt(setting("channel_id"));
    }

    public String getChannelName() {
        return setting("channel_name");
    }

    public String getChannelNameTag() {
        return setting("channel_name_tag");
    }

    @SuppressWarnings("deprecation")
    public int getAppVersionCode() {
        // Before init the context is null; the resulting exception is caught and 0 is returned, as
        // it is when the package cannot be read.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getAppVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package without a versionName yields an empty string rather than null.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * e.g. "v3.2.0".
     */
    public String getSdkVersionName() {
        return setting("sdk_version_name");
    }

    public String getPayPlatform() {
        return ZeusConfig.getPayPlatform();
    }

    public String getGameName() {
        return setting("game_name");
    }

    public String getGamePublisher() {
        return setting("game_publisher");
    }

    /**
     * The publisher named in the privacy policy: the one the gateway sent, else the setting.
     */
    public String getPrivacyPolicyPublisher() {
        String name = PublisherInfo.getPublisherName();
        // A null or empty gateway name falls back to the setting; the two policy URL getters below
        // follow the same rule.
        return TextUtils.isEmpty(name) ? setting("privacy_policy_publisher") : name;
    }

    public String getNotifyUrl() {
        return setting("notify_url");
    }

    public long getAppUserId() {
        return LoginManager.getUserId();
    }

    public String getUserName() {
        return LoginManager.getUserName();
    }

    public String getChannelUserId() {
        return LoginManager.getChannelUserId();
    }

    /** Android id. */
    public String getAID() {
        return DeviceUtils.getAndroidId(context);
    }

    /** OAID, "" while unknown. */
    public String getOID() {
        String oaid = OaidManager.getOaid();
        return oaid == null ? "" : oaid;
    }

    /** IMEI when the system gives it, else "". */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    @SuppressWarnings("deprecation")
    public String getIID() {
        // Needs both init and the phone-state permission; otherwise an empty string is returned
        // without touching the system service.
        if (context != null && PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                return imei == null ? "" : imei;
            } catch (Exception e) {
                // not allowed on newer systems
            }
        }
        return "";
    }

    public int getPlayerAge() {
        return RealNameManager.getAge();
    }

    public long getFirstLaunchedTime() {
        return ZeusCache.getInstance().getLong(KEY_FIRST_LAUNCHED_TIME);
    }

    /**
     * Keeps the time of the first launch; later launches leave it alone.
     */
    public void saveFirstLaunchedTime() {
        // A stored value of 0 or less counts as no first launch yet. Once a time is saved, later
        // calls keep it.
        if (getFirstLaunchedTime() <= 0) {
            ZeusCache.getInstance().saveLong(KEY_FIRST_LAUNCHED_TIME, System.currentTimeMillis());
        }
    }

    public long getFirstPayTime() {
        return ZeusCache.getInstance().getLong(KEY_FIRST_PAY_TIME);
    }

    /**
     * Total paid on this device, in fen.
     */
    public int getPayAmount() {
        return ZeusCache.getInstance().getInt(KEY_PAY_AMOUNT);
    }

    /**
     * The privacy policy URL the gateway sent, else the setting.
     */
    public String getPrivacyPolicyUrl() {
        String url = PublisherInfo.getPrivacyPolicy();
        return TextUtils.isEmpty(url) ? setting("privacy_policy_url") : url;
    }

    /**
     * The terms of service URL the gateway sent, else the setting.
     */
    public String getUserProtocolUrl() {
        String url = PublisherInfo.getTermsOfService();
        return TextUtils.isEmpty(url) ? setting("user_protocol_url") : url;
    }

    public String getChildPrivacyPolicyUrl() {
        return setting("child_privacy_policy_url");
    }

    public String getChildUserProtocolUrl() {
        return setting("child_user_protocol_url");
    }

    public String getThirdSdkDetailUrl() {
        return setting("third_sdk_detail_url");
    }

    public String getUserInfoListDetailUrl() {
        return setting("user_info_list_detail_url");
    }

    public boolean isAgreePrivacyPolicy() {
        return ZeusCache.getInstance().getBoolean("core_privacy_policy_is_agree");
    }

    public boolean isDebugMode() {
        return ZeusConfig.isDebugMode();
    }

    public boolean isYunbu() {
        return ZeusConfig.getBoolean("yunbu");
    }

    public boolean isOfflineGame() {
        return ZeusConfig.getBoolean("offline_game");
    }

    public boolean isSupportAutoAuth() {
        return ZeusConfig.getBoolean("support_auto_auth");
    }

    public boolean isNeedPackage() {
        return ZeusConfig.getBoolean("need_package");
    }

    public boolean isLandscapeGame() {
        // After init the current screen orientation decides; the landscape_game setting is
        // consulted only before init.
        if (context != null) {
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return ZeusConfig.getBoolean("landscape_game");
    }

    public boolean isRealNameCertification() {
        return RealNameManager.isCertified();
    }

    /**
     * The permission is left out of later requestPermission calls.
     */
    public synchronized void removePermission(String permission) {
        removedPermissions.add(permission);
    }

    /**
     * Asks for the dangerous permissions the manifest declares that are not granted yet and not
     * removed, then runs the listener's check.
     */
    @SuppressWarnings("deprecation")
    public void requestPermission(Activity activity, ZeusCheckHelper.Listener listener) {
        // The scan needs an activity and runtime permissions (API 23 and later). Otherwise it is
        // skipped, but the listener still runs.
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            List<String> missing = new ArrayList<>();
            try {
                PackageManager pm = activity.getPackageManager();
                PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (info.requestedPermissions != null) {
                    for (String permission : info.requestedPermissions) {
                        // The lock is taken per permission, so removePermission can run during the
                        // scan; a permission is skipped only if it was removed before its turn
                        // came.
                        synchronized (this) {
                            if (removedPermissions.contains(permission)) {
                                continue;
                            }
                        }
                        PermissionInfo permissionInfo;
                        try {
                            permissionInfo = pm.getPermissionInfo(permission, 0);
                        } catch (PackageManager.NameNotFoundException unknown) {
                            // A permission the system does not know is skipped instead of ending
                            // the scan.
                            continue;
                        }
                        // Masking drops the flag bits, so a dangerous permission that carries
                        // extra flags still matches. Normal and signature permissions are never
                        // requested.
                        if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                                == PermissionInfo.PROTECTION_DANGEROUS
                                && !PermissionUtils.hasPermission(activity, permission)) {
                            missing.add(permission);
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure ends the scan early, but the permissions already collected are
                // still requested.
                LogUtils.w(TAG, "[requestPermission] " + e.getMessage());
            }
            if (!missing.isEmpty()) {
                LogUtils.d(TAG, "[requestPermission] " + missing);
                // The request is asynchronous; its result reaches the activity's
                // onRequestPermissionsResult later.
                activity.requestPermissions(missing.toArray(new String[0]), 1001);
            }
        }
        if (listener != null) {
            // Runs right after the request is sent, before the player answers, and also when
            // nothing was requested.
            listener.check();
        }
    }
}
