package com.zeus.realname.impl.certification;

import com.zeus.core.impl.base.net.Callback;

/**
 * Fails a certification request for which no ai code could be made.
 */
class NotConfiguredNotifier implements Runnable {

    final Callback<Integer> callback;

    NotConfiguredNotifier(Callback<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onFailed(-1, "ai is null.");
        }
    }
}
