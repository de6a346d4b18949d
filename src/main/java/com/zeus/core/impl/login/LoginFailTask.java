/*
 * Main-thread task that tells the pending auth callback that a bind or switch was cancelled from a
 * channel login, with 304 during a switch and 303 otherwise, then clears the callback.
 */
package com.zeus.core.impl.login;

class LoginFailTask implements Runnable {

    final ChannelLoginListener owner;

    LoginFailTask(ChannelLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (LoginManager.authCallback != null) {
            LoginManager.authCallback.onFailed(
                    LoginManager.switchAccount ? 304 : 303,
                    LoginManager.switchAccount ? "" : "");
            LoginManager.authCallback = null;
        }
    }
}
