/*
 * Main-thread task that delivers the logged-in UserInfo to the pending auth callback and clears
 * the callback, so no later success or failure task reaches it.
 */
package com.zeus.core.impl.login;

import com.zeus.user.api.entity.UserInfo;

class SuccessCallbackTask implements Runnable {

    final UserInfo info;

    SuccessCallbackTask(UserInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        if (LoginManager.authCallback != null) {
            LoginManager.authCallback.onSuccess(info);
            LoginManager.authCallback = null;
        }
    }
}
