/*
 * Decides whether the privacy policy must still be shown, keeps the answer in memory and in
 * ZeusCache, and opens the policy dialog and web pages. checkPrivacyPolicy queues listeners and
 * starts PrivacyDialogStartTask after a one-second delay. showPrivacyPolicyDialog shows a
 * PolicyCheckDialog whose PolicyChoiceHandler records the answer. The static listeners,
 * policyShowing and resumed fields are shared with that handler, PolicyShowTask and
 * PrivacyLifecycleListener.
 */
package com.zeus.policy.impl.privacy;

import android.app.Activity;

import com.zeus.account.impl.session.AccountManager;
import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.debug.DebugHelper;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.security.PriceSecurityChecker;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy2.PolicyCheckDialog;
import com.zeus.policy.impl.privacy2.PolicyDetailDialog;
import com.zeus.policy.impl.wifihook.WifiInfoHook;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyManager {

    private static final String TAG = "com.zeus.policy.impl.a.f";
    /**
     * In-memory copy of the consent. isAgreed only ever raises it to true from storage, so a false
     * here means storage is read again.
     */
    private static boolean agreed = false;
    private static boolean initialized = false;
    private static boolean customPolicy = false;


    /**
     * Listeners waiting for the answer. contains() keeps one entry per equal listener, and
     * PolicyChoiceHandler calls and then clears them all after a choice.
     */
    static List<OnPrivacyPolicyListener> listeners = new ArrayList<>();

    /**
     * True from the moment the dialog is shown until a choice, a custom policy or PolicyShowTask
     * resets it. While it is true, checkPrivacyPolicy only queues the listener.
     */
    static boolean policyShowing = false;
    static boolean resumed = false;

    public static void showChildPrivacyPolicy(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getChildPrivacyPolicyUrl());
    }

    /**
     * Already agreed gives onAccept at once. If consent is missing, the policy can be shown and an
     * activity is given, the listener is queued and the dialog scheduled. A policy that is
     * switched off is stored as agreement and gives onAccept. A null activity gives onRefuse.
     */
    public static void checkPrivacyPolicy(Activity activity, OnPrivacyPolicyListener listener) {
        if (!isAgreed()) {
            if (canShowPolicy() && activity != null) {
                if (listener != null) {
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }
                // The open dialog will answer every queued listener, so no second start is
                // scheduled.
                if (policyShowing) {
                    return;
                }
                ZeusSDK.getInstance().runOnMainThread(new PrivacyDialogStartTask(activity), 1000);
                return;
            } else if (isAgreed()) {
                if (listener != null) {
                    listener.onAccept();
                }
            } else {
                if (listener != null) {
                    listener.onRefuse();
                }
            }
        } else {
            if (listener != null) {
                listener.onAccept();
            }
        }
    }

    /**
     * The hook is installed before the dialog and removed by PolicyChoiceHandler on agreement. The
     * dialog cannot be cancelled, so it closes only through a choice.
     */
    public static void showPrivacyPolicyDialog(Activity activity, PolicyEndListener policyEndListener) {
        WifiInfoHook.hook(activity);
        AnalyticsManager.getInstance().postRecordEvent("show_privacy_policy");
        PrivacyInfo policyDialogConfig = new PrivacyInfo();
        policyDialogConfig.setCancelable(false);
        PolicyCheckDialog policyCheckDialog = new PolicyCheckDialog(activity, policyDialogConfig);
        policyCheckDialog.setCallback(new PolicyChoiceHandler(activity, policyEndListener));
        policyCheckDialog.show();
        policyShowing = true;
    }

    private static void showWebPage(Activity activity, String url) {
        if (activity != null) {
            new PolicyDetailDialog(activity).loadUrl(url).show();
        }
    }

    public static void showChildUserProtocol(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getChildUserProtocolUrl());
    }

    public static void showPrivacyPolicy(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getPrivacyPolicyUrl());
    }

    public static void setAgreed(boolean agree) {
        agreed = agree;
        ZeusCache.getInstance().saveBoolean("core_privacy_policy_is_agree", agreed);
    }

    public static void registerLifecycleListener() {
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new PrivacyLifecycleListener());
    }

    /**
     * Memory is checked first; storage is read only while the cached value is false.
     */
    public static boolean isAgreed() {
        boolean ret = agreed;
        if (!ret) {
            ret = ZeusCache.getInstance().getBoolean("core_privacy_policy_is_agree");
            if (ret) {
                agreed = true;
            }
        }
        LogUtils.d(TAG, "[is agree privacy policy] " + ret);
        return ret;
    }

    /**
     * A stored privacy_policy_show of false switches the policy off and counts as agreement. A
     * missing key or true means the dialog is needed.
     */
    private static boolean canShowPolicy() {
        if (isAgreed()) {
            return false;
        }
        if (ZeusStorageManager.getInstance().containsKey("privacy_policy_show")) {
            if (!ZeusStorageManager.getInstance().getBoolean("privacy_policy_show")) {
                setAgreed(true);
                return false;
            }
        }
        LogUtils.d(TAG, "[can show privacy policy] true");
        return true;
    }

    public static void showUserProtocol(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getUserProtocolUrl());
    }

    public static void showThirdSdkDetail(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getThirdSdkDetailUrl());
    }

    /**
     * The initialized flag makes later calls do nothing, so the login and timers that wait for
     * consent start only once. The debug panel appears only in debug mode.
     */
    public static void initAfterAgree() {
        if (!initialized) {
            initialized = true;
            AuthListenerManager.getInstance().onPrivacyPolicyAgree();
            LoginManager.authenticateOfflineDefault();
            NetworkUtils.startNetCheckTimer();
            PriceSecurityChecker.startTimer();
            if (ZeusSDK.getInstance().isDebugMode()) {
                DebugHelper.showDebugPanel(ZeusPlatform.getInstance().getActivity());
            }
            AccountManager.refreshPlatformActivity();
        }
    }

    public static void showUserInfoList(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getUserInfoListDetailUrl());
    }

    /**
     * Called by PolicyChoiceHandler after either choice, before the queued listeners are told.
     */
    public interface PolicyEndListener {
        void OnPrivacyPolicyEnd();
    }

    public static void setCustomPolicy(boolean custom) {
        LogUtils.d(TAG, "[setIsCustomPolicy] " + custom);
        customPolicy = custom;
        // The game takes over the policy: the SDK's dialog it closes is not shown again on resume.
        if (custom) {
            policyShowing = false;
        }
    }

    /**
     * Checked by PrivacyDialogStartTask, which skips opening the host activity when this is true.
     */
    public static boolean isCustomPolicy() {
        LogUtils.d(TAG, "[isIsCustomPolicy] " + customPolicy);
        return customPolicy;
    }

}
