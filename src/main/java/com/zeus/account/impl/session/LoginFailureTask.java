/*
 * Runnable that LoginListenerWrapper posts to the main thread to pass a login failure code and
 * message to the caller's listener. The call is skipped when that listener is null.
 */
package com.zeus.account.impl.session;

import com.zeus.account.api.OnAccountLoginListener;

class LoginFailureTask implements Runnable {
    private final LoginListenerWrapper owner;
    private final int code;
    private final String message;

    LoginFailureTask(LoginListenerWrapper owner,int code,String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        OnAccountLoginListener delegate = owner.delegate;
        if (delegate != null) {
            delegate.onAccountLoginFailed(code, message);
        }
    }

}
