/*
 * Posted one second after a successful delete to restart the app through AppUtils with the stored
 * activity.
 */
package com.zeus.user.impl.account;

import com.zeus.core.impl.utils.AppUtils;

class RestartAppRunnable implements Runnable {

    final DestroyRequestCallback callback;

    RestartAppRunnable(DestroyRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppUtils.restartApp(callback.activity);
    }
}
