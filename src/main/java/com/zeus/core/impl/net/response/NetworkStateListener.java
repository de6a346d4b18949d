/*
 * Watches connectivity broadcasts. When the network returns after being unavailable, it hides the
 * network error dialog and retries the default login. The last known state is kept in a static
 * flag that starts as available, so the first broadcast triggers nothing while the network stays
 * up. register creates and registers the receiver, and unregister releases the one it created.
 */
package com.zeus.core.impl.net.response;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;

public class NetworkStateListener {

    private static final String TAG = "com.zeus.core.impl.a.j.g";

    private static NetworkChangeReceiver receiver;

    /**
     * Shared by all receiver instances; only a change from false to true triggers recovery, so
     * repeated "available" broadcasts do nothing.
     */
    private static boolean networkAvailable = true;

    public static class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                LogUtils.d(TAG, "[network state change] ");
                // The check uses the SDK context, not the context the broadcast supplies.
                Context ctx = ZeusSDK.getInstance().getContext();
                boolean available = NetworkUtils.isNetworkAvailable(ctx);
                LogUtils.d(TAG, "[network state is available] " + available);
                if (!networkAvailable && available) { // network has come back
                    NetworkUtils.hideNetErrorDialog();
                    LoginManager.tryDefaultAuthOnStart();
                }
                // Updated on every connectivity broadcast, after the recovery check, so that check
                // always compares against the previous state.
                networkAvailable = available;
            }
        }
    }

    public static void register() {
        LogUtils.d(TAG, "[network state listener] register");

        // A second register call replaces this field, so only the newest receiver can be
        // unregistered later.
        receiver = new NetworkChangeReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregister() {
        LogUtils.d(TAG, "[network state listener] unregister");

        if (receiver != null) {
            Context ctx = ZeusSDK.getInstance().getContext();
            if (ctx != null) {
                ctx.unregisterReceiver(receiver);
            }
        }

        // Cleared in every case, so a second unregister only logs.
        receiver = null;
    }
}
