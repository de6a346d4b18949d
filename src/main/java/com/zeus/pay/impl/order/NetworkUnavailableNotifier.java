/*
 * Main-thread Runnable used by PayManager.queryOrderResult when no network is available. It fails
 * the callback with code -4 without sending any request, and does nothing for a null callback.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.base.net.CheckOrderCallback;

class NetworkUnavailableNotifier implements Runnable {

    final PayManager manager;
    final CheckOrderCallback callback;

    NetworkUnavailableNotifier(PayManager manager, CheckOrderCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onFailed(-4, "[queryOrderResult failed] network unavailable");
        }
    }
}
