/*
 * Passes the registered account held by its RegisterSuccessTask to the session's listener.
 */
package com.zeus.account.impl.session;

import com.zeus.account.api.OnAccountRegisterListener;

/**
 * 注册成功后在主线程回调
 */
class RegisterSuccessCallback implements Runnable {
    private final RegisterSuccessTask owner;

    RegisterSuccessCallback(RegisterSuccessTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The delegate is read when the runnable runs, so a listener changed in the meantime is
        // the one called; null means nobody is told.
        OnAccountRegisterListener delegate = owner.owner.delegate;
        if (delegate != null) {
            delegate.onAccountRegisterSuccess(owner.accountInfo);
        }
    }
}
