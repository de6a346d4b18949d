/*
 * Runnable that RegisterListenerWrapper posts to the main thread to pass a registration failure
 * code and message to the caller's listener. Nothing happens when that listener is null.
 */
package com.zeus.account.impl.session;

import com.zeus.account.api.OnAccountRegisterListener;

class RegisterFailureTask implements Runnable {
    private final RegisterListenerWrapper owner;
    private final int code;
    private final String message;
    RegisterFailureTask(RegisterListenerWrapper owner,int code,String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        OnAccountRegisterListener delegate = owner.delegate;
        if (delegate != null) {
            delegate.onAccountRegisterFailed(code, message);
        }
    }
}
