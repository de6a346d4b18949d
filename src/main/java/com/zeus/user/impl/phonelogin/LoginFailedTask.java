/*
 * Carries a failure code and message to the owner's callback; the callback is read when the task
 * runs, not when it is created.
 */
package com.zeus.user.impl.phonelogin;

/**
 * Forwards a phone login failure to the wrapped callback on the main thread; a null callback is
 * ignored.
 */
class LoginFailedTask implements Runnable {

    final PhoneLoginCallback owner;
    final int code;
    final String message;

    LoginFailedTask(PhoneLoginCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onFailed(code, message);
        }
    }
}
