/*
 * Static hooks that an Application calls to run SDK setup and to forward lifecycle events to
 * pluggable IZeusApplication objects. onAttachBaseContext runs first: it loads the native library,
 * installs MultiDex, starts the background executor, loads config and rebuilds the proxy list from
 * the ZeusConfig meta-data bundle. onApplicationCreate then initializes the SDK modules, running
 * privacy-dependent work only after consent, and calls each proxy's onProxyCreate. The dispatch
 * methods forward trim, low-memory, terminate and configuration events in list order. exitApp
 * starts a delayed shutdown chain through SdkExitTask and then ProcessExitTask.
 */
package com.zeus.core.impl.lifecycle;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.zeus.account.impl.session.AccountManager;
import com.zeus.analytics.impl.dispatch.initdelay.InitDelayManager;
import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.cash.impl.cashout.CashOutManager;
import com.zeus.core.api.base.IZeusApplication;
import com.zeus.core.api.base.OnGameExitListener;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.publisher.PublisherInfo;
import com.zeus.core.impl.component.config.extra.ExtraConfigLoader;
import com.zeus.core.impl.testdevice.DataCollector;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.support.db.DownloadDbManager;
import com.zeus.core.impl.component.executor.BackgroundExecutor;
import com.zeus.core.impl.support.WebViewDataDirUtils;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.stats.DeviceStatsCollector;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.report.ReportScheduler;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.net.response.HttpRequests;
import com.zeus.core.impl.net.response.NetworkStateListener;
import com.zeus.core.impl.oaid.OaidManager;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.download.impl.apk.ApkFileDownloader;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.order.PayManager;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;
import com.zeus.realname.impl.certification.CertificationStatus;
import com.zeus.realname.impl.certification.RealNameManager;
import com.zeus.user.impl.channel.ChannelManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ApplicationProxy {

    static final String logTag = "com.zeus.core.impl.a.a.f";

    /**
     * Set in both onAttachBaseContext and onApplicationCreate; the getters return null until the
     * first of them has run.
     */
    private static Application application;
    private static Context context;
    private static OnGameExitListener gameExitListener;
    /**
     * Filled only by onAttachBaseContext, and every dispatch method iterates it, so events before
     * attach reach no proxy.
     */
    private static List<IZeusApplication> proxies = new ArrayList<>();

    /**
     * 创建对象
     */
    private static IZeusApplication createProxy(String className) {
        // A null or empty name yields null. Class lookup and instantiation failures are printed
        // and also yield null, so callers skip the entry.
        if (TextUtils.isEmpty(className)) {
            return null;
        }

        IZeusApplication proxy = null;
        try {
            Class<?> cls = Class.forName(className);
            // Class.newInstance needs an accessible no-argument constructor on the named class.
            proxy = (IZeusApplication) cls.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return proxy;
    }

    public static void dispatchTrimMemory(int level) {
        for (IZeusApplication instance : proxies) {
            instance.onProxyTrimMemory(level);
        }
    }

    public static void onApplicationCreate(final Application context) {
        LogUtils.d(logTag, "[Application onCreate] ");
        application = context;
        ApplicationProxy.context = context.getApplicationContext();
        disableHiddenApiWarning();

        // ZeusSDK.init runs before the modules below, several of which later query
        // ZeusSDK.getInstance() in this method.
        ZeusSDK.getInstance().init(ApplicationProxy.context);
        NetworkStateListener.register();
        DeviceStatsCollector.init(ApplicationProxy.context);
        DownloadDbManager.getInstance().init(context);
        ZeusCache.getInstance().init(context);

        // OAID, the WebView data directory and cached collector data are set up only after privacy
        // consent; without consent they are skipped for this launch.
        if (PrivacyPolicyManager.isAgreed()) {
            OaidManager.init(ApplicationProxy.context);
            WebViewDataDirUtils.setupWebViewDataDirectory(ApplicationProxy.context);
            DataCollector.loadFromCache();
        }

        AuthListenerManager.getInstance().init(ApplicationProxy.context);
        ZeusStorageManager.getInstance().init(ApplicationProxy.context);
        // From here on, activity lifecycle events feed ActivityTracker. Activities created before
        // this call are not recorded.
        ActivityTracker.registerLifecycleCallbacks(context);
        ReportScheduler.start();
        IndulgenceManager.init();
        AccountManager.logInit();
        ApkFileDownloader.init(context, ZeusSDK.getInstance().isDebugMode());
        CashOutManager.init(context);
        AnalyticsManager.getInstance().init(context);
        HttpRequests.init(ApplicationProxy.context);
        ZeusSDK.getInstance().saveFirstLaunchedTime();
        AnalyticsManager.getInstance().flush();
        PayManager.getInstance().init(ApplicationProxy.context);
        PrivacyPolicyManager.registerLifecycleListener();
        RealNameManager.registerLifecycleListener();
        LoginManager.registerActivityListener();

        // Server-backed config loads need both consent and the main process, so other processes of
        // the app skip them.
        if (ZeusSDK.getInstance().isAgreePrivacyPolicy() &&
                AppUtils.isMainProcess(ApplicationProxy.context)) {
            PublisherInfo.loadExtraParams(ApplicationProxy.context);
            AnalyticsManager.getInstance().loadCustomEventConfig();
            InitDelayManager.loadConfigFromServer();
        }

        // Proxies receive onProxyCreate only after all the SDK modules above are initialized.
        for (IZeusApplication instance : proxies) {
            instance.onProxyCreate(context);
        }
        DebugLogManager.log(LogType.ZEUS_APPLICATION, LogResult.OK, "onCreate");
        // The process name is logged only with consent; otherwise an empty string is appended.
        LogUtils.d(logTag, "[Application process] " +
                (ZeusSDK.getInstance().isAgreePrivacyPolicy() ? AppUtils.getProcessName(ApplicationProxy.context) : ""));
    }

    public static void onAttachBaseContext(Application context, Context base) {
        // If the native library "zeus" cannot be found, loadLibrary throws UnsatisfiedLinkError
        // and attach stops here.
        System.loadLibrary("zeus");
        // MultiDex.install must run before classes from secondary dex files are loaded, which is
        // why it comes before the config and proxy class loading below.
        MultiDex.install(context);
        application = context;
        ApplicationProxy.context = context.getApplicationContext();
        LogUtils.i(logTag, "[attachBaseContext] ");
        BackgroundExecutor.getInstance().start();
        ZeusConfig.init(application);
        PublisherInfo.loadFromAssets(application);
        ExtraConfigLoader.init(application);
        // Clearing first stops a repeated attach from adding the same proxies twice.
        proxies.clear();
        // Order matters: the comma-separated proxies from ZEUS_APPLICATION_PROXY_NAME are added
        // before the single ZEUS_GAME_APPLICATION class, so the game's callbacks run last in every
        // dispatch.
        loadApplicationProxies();
        loadGameApplication();
        for (IZeusApplication instance : proxies) {
            instance.onProxyAttachBaseContext(context, base);
        }
    }

    public static void dispatchLowMemory() {
        for (IZeusApplication proxy : proxies) {
            proxy.onProxyLowMemory();
        }
    }

    public static void dispatchTerminate() {
        for (IZeusApplication proxy : proxies) {
            proxy.onProxyTerminate();
        }
    }

    public static void dispatchConfigurationChanged(Configuration newConfig) {
        for (IZeusApplication proxy : proxies) {
            proxy.onProxyConfigurationChanged(newConfig);
        }
    }

    public static void setGameExitListener(OnGameExitListener listener) {
        gameExitListener = listener;
    }

    /**
     * Shutdown is staged. The offline certification report, the channel exit notice and the game's
     * exit listener run at once. SdkExitTask runs 500 ms later on the main thread, and it
     * schedules the process exit another 500 ms after that.
     */
    public static void exitApp() {
        LogUtils.d(logTag, "[exit app] ");
        RealNameManager.reportCertification(CertificationStatus.OFFLINE);
        ChannelManager.getInstance().notifyExit(0);
        if (gameExitListener != null) {
            gameExitListener.onGameExit();
        }
        ZeusSDK.getInstance().runOnMainThread(new SdkExitTask(), 500);
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getApplicationContext() {
        return context;
    }

    private static void loadGameApplication() {
        Bundle bundle = ZeusConfig.getMetaDataBundle();
        // A missing bundle or key leaves the list unchanged.
        if (bundle != null && bundle.containsKey("ZEUS_GAME_APPLICATION")) {
            String appProxyName = bundle.getString("ZEUS_GAME_APPLICATION");
            IZeusApplication appProxy = createProxy(appProxyName);
            if (appProxy != null) {
                LogUtils.d(logTag, "[add a new application proxy] " + appProxyName);
                proxies.add(appProxy);
            }
        }
    }

    private static void loadApplicationProxies() {
        Bundle bundle = ZeusConfig.getMetaDataBundle();
        if (bundle != null && bundle.containsKey("ZEUS_APPLICATION_PROXY_NAME")) {
            String proxyNames = bundle.getString("ZEUS_APPLICATION_PROXY_NAME");
            // Example: "p.A,,p.B" splits into three parts, the empty middle part is skipped, and A
            // then B are created in that order. Spaces around names are not trimmed.
            if (proxyNames != null && !TextUtils.isEmpty(proxyNames)) {
                String[] nameArray = proxyNames.split(",");
                for (String proxyName : nameArray) {
                    if (TextUtils.isEmpty(proxyName)) {
                        continue;
                    }
                    LogUtils.d(logTag, "[add a new application proxy] " + proxyName);
                    IZeusApplication appProxy = createProxy(proxyName);
                    if (appProxy != null) {
                        proxies.add(appProxy);
                    }
                }
            }
        }
    }

    /**
     * Uses reflection to get the current ActivityThread and set its mHiddenApiWarningShown field
     * to true. Any failure, such as a member missing on a given Android release, is swallowed so
     * startup continues.
     */
    private static void disableHiddenApiWarning() {
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Throwable ex) {
            // ignore
        }
    }
}
