/*
 * Main-thread task that reports a failed account switch to the pending auth callback as code 304
 * with the channel's message, then clears that callback so it fires at most once.
 */
package com.zeus.core.impl.login;

class ChannelLoginFailTask implements Runnable {

    final SwitchAccountListener owner;
    final String message;

    ChannelLoginFailTask(SwitchAccountListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (LoginManager.authCallback != null) {
            LoginManager.authCallback.onFailed(304, message);
            LoginManager.authCallback = null;
        }
    }
}
