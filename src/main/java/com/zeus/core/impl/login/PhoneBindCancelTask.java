/*
 * Main-thread task that tells the pending auth callback that a bind or switch from the phone login
 * dialog was cancelled, with 304 during a switch and 303 otherwise, then clears the callback.
 */
package com.zeus.core.impl.login;

class PhoneBindCancelTask implements Runnable {

    final PhoneLoginCallback owner;

    PhoneBindCancelTask(PhoneLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (LoginManager.authCallback != null) {
            LoginManager.authCallback.onFailed(
                    LoginManager.switchAccount ? 304 : 303,
                    LoginManager.switchAccount ? "" : "手机号码绑定取消");
            LoginManager.authCallback = null;
        }
    }
}
