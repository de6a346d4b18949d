package com.zeus.realname.impl.certification;

import com.zeus.core.impl.base.net.Callback;

/**
 * Fails a certification request that has no name or no ID number.
 */
class InvalidInputNotifier implements Runnable {

    final Callback<Integer> callback;

    InvalidInputNotifier(Callback<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onFailed(-1, "name or id is null.");
        }
    }
}
