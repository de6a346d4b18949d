/*
 * Reports network state and type and watches for a lost connection. A background timer polls every
 * 30 s and, when no network is available, posts a dialog onto the main thread over the current
 * platform activity. At most one dialog shows at a time. hideNetErrorDialog removes it, and
 * cancelNetCheckTimer stops the polling. Timer state is guarded by the class lock; the dialog
 * field is only read or written on the runOnMainThread path.
 */
package com.zeus.core.impl.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NetworkUtils {

    private static final String TAG = "com.zeus.core.impl.utils.NetworkUtils";
    /**
     * 30 000 ms, used both as the delay before the first check and as the period between checks.
     */
    private static final long NET_CHECK_PERIOD = 30 * 1000;

    /**
     * Non-null only while polling runs; a second start does nothing until cancelNetCheckTimer
     * clears it.
     */
    private static Timer netCheckTimer;
    /**
     * The last dialog shown; kept so a new one is not stacked on one that is still visible.
     */
    private static Dialog netErrorDialog;

    @SuppressWarnings("deprecation")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null context or a missing connectivity service counts as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True when there is an active network that is connected or connecting.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Also counts a network that is still connecting, so a short reconnect does not raise the
        // error dialog.
        return info != null && info.isAvailable() && info.isConnectedOrConnecting();
    }

    /**
     * True when there is an active network that is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "2G", "3G", "4G" (4G also for newer mobile networks), or "none" without a network.
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Both no active network and a network that is not yet connected give "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any mobile subtype not listed, including an unknown one, falls through to "4G", as does
        // a non-WiFi type whose subtype is not one of these.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            default:
                return "4G";
        }
    }

    /**
     * Checks the network every 30 s and shows the network error dialog on the game activity while
     * it is missing. Offline games are not checked.
     */
    public static synchronized void startNetCheckTimer() {
        // Also skipped for offline games, so those never poll and never show the dialog.
        if (netCheckTimer != null || ZeusSDK.getInstance().isOfflineGame()) {
            return;
        }
        // A named Timer runs the task on its own background thread; only the dialog work is sent
        // to the main thread.
        netCheckTimer = new Timer("zeus-net-check");
        netCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Once the network is back, nothing is done here: an open dialog stays until the
                // user closes it or hideNetErrorDialog runs.
                if (!isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showNetErrorDialog();
                        }
                    });
                }
            }
        }, NET_CHECK_PERIOD, NET_CHECK_PERIOD);
    }

    public static synchronized void cancelNetCheckTimer() {
        if (netCheckTimer != null) {
            netCheckTimer.cancel();
            // Cleared so a later startNetCheckTimer can build a new timer; a cancelled Timer
            // cannot be scheduled again.
            netCheckTimer = null;
        }
    }

    private static void showNetErrorDialog() {
        Activity activity = ZeusPlatform.getInstance().getActivity();
        // No dialog without a live activity, and none while the previous one is still showing, so
        // a long outage shows only one.
        if (activity == null || activity.isFinishing() || (netErrorDialog != null && netErrorDialog.isShowing())) {
            return;
        }
        LogUtils.d(TAG, "[show net error dialog]");
        netErrorDialog = new AlertDialog.Builder(activity)
                .setMessage("网络连接失败，请检查网络设置")
                .setPositiveButton("确定", null)
                .create();
        netErrorDialog.show();
    }

    public static void hideNetErrorDialog() {
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The field is cleared even when the dialog was already closed, so the next check
                // builds a new dialog.
                if (netErrorDialog != null) {
                    if (netErrorDialog.isShowing()) {
                        netErrorDialog.dismiss();
                    }
                    netErrorDialog = null;
                }
            }
        });
    }
}
