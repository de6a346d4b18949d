/*
 * Main-thread task that reports a login failure to the pending auth callback as code 201, with the
 * original code and message folded into the text, then clears the callback.
 */
package com.zeus.core.impl.login;

class FailureCallbackTask implements Runnable {

    final int code;
    final String msg;

    FailureCallbackTask(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (LoginManager.authCallback != null) {
            LoginManager.authCallback.onFailed(201, "code=" + code + ",msg=" + msg);
            LoginManager.authCallback = null;
        }
    }
}
