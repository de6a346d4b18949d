/*
 * Static facade for the anti-addiction SDK: init sets the server host, ties RequestHelper's resume
 * and pause to one game activity through application lifecycle callbacks, initialises the helper
 * and shows the privacy dialog to an unregistered user; every other method forwards straight to
 * the RequestHelper singleton and returns its answer.
 */
package com.zenratra.antiaddiction;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenratra.antiaddiction.d.LogUtils;
import com.zenratra.antiaddiction.d.RequestHelper;
import com.zenratra.antiaddiction.d.URLConfigs;
import com.zenratra.utils.AppUtils;

/**
 * The anti-addiction SDK's entry for the game: every call goes to RequestHelper, and the game
 * activity's resume/pause drive its play-time accounting.
 */
public class YFAntiaddiction {
    /** Application meta-data naming the anti-addiction server (ends with "/"). */
    private static final String META_HOST = "ZENRATRA_ANTI_HOST";
    /** The activity whose resume/pause callbacks are registered, till it is destroyed: one set per activity. */
    private static Activity registeredFor;

    /**
     * Starts the SDK for the game's filing id. A user who has not registered on this device is
     * shown the privacy dialog (then the real-name dialog); a registered one is logged in.
     */
    public static void init(final Activity activity, String bizId, Listener listener) {
        // The meta-data value replaces the default host only when it is present and non-empty.
        String host = AppUtils.getMetaDataInApp(activity, META_HOST);
        if (!TextUtils.isEmpty(host)) {
            URLConfigs.setHost(host);
        }
        // Built on every call, but registered only when the activity differs from registeredFor.
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                // Application callbacks fire for every activity, so each one filters for the
                // activity given to init.
                if (a == activity) {
                    RequestHelper.getInstane().onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    RequestHelper.getInstane().onPause();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    // Unregistering on destroy keeps the application from holding the finished
                    // activity through these callbacks.
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    // Cleared only if no later init has taken over registeredFor, so a newer
                    // activity's guard stays intact.
                    if (registeredFor == a) {
                        registeredFor = null;
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        // A second Setup for the same activity keeps its one set of callbacks.
        if (registeredFor != activity) {
            // If init moves to another activity, the previous activity's callbacks stay registered
            // until that activity is destroyed.
            registeredFor = activity;
            activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }
        RequestHelper helper = RequestHelper.getInstane();
        // Runs on every init call, even when the callbacks were already registered.
        helper.init(activity, bizId, listener);
        if (!helper.isReg()) {
            LogUtils.d("init: not registered, showing the privacy dialog");
            // A registered user gets no dialog here.
            helper.showPrivacy(activity);
        }
    }

    public static void exitApp() {
        // Forwards to the helper; the facade keeps no state apart from registeredFor.
        RequestHelper.getInstane().exit();
    }

    public static void login(String userId) {
        RequestHelper.getInstane().login(userId);
    }

    public static void loginOut() {
        RequestHelper.getInstane().loginOut();
    }

    public static boolean isRegistered() {
        // The same check decides in init whether the privacy dialog is shown.
        return RequestHelper.getInstane().isReg();
    }

    public static int getLastTimeUserType() {
        return RequestHelper.getInstane().getLastTimeUserType();
    }

    public static void register(String name, String idCard) {
        RequestHelper.getInstane().reg(name, idCard);
    }

    public static boolean canPay(int money) {
        // The answer comes from the helper; the facade adds no check of its own.
        return RequestHelper.getInstane().canPay(money);
    }

    public static void pay(int money) {
        RequestHelper.getInstane().pay(money);
    }

    public static int leftAmount() {
        return RequestHelper.getInstane().leftAmount();
    }

    public static int leftTime() {
        return RequestHelper.getInstane().leftTime();
    }

    public static int maxAmount() {
        return RequestHelper.getInstane().maxAmount();
    }

    public static int maxTime() {
        return RequestHelper.getInstane().maxTime();
    }

    public static int signleAmount() {
        return RequestHelper.getInstane().signleAmount();
    }

    public static int getUserType() {
        return RequestHelper.getInstane().userType();
    }

    public static void checkAbled() {
        RequestHelper.getInstane().checkAbled();
    }
}
