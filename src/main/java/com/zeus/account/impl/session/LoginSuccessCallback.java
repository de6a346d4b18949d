/*
 * Last step of a successful login. It runs on the main thread and passes the account held by its
 * LoginSuccessTask to the caller's listener, if there is one.
 */
package com.zeus.account.impl.session;

import com.zeus.account.api.OnAccountLoginListener;

/**
 * 登录成功后的回调信息定义
 */
class LoginSuccessCallback implements Runnable {
    private final LoginSuccessTask owner;

    LoginSuccessCallback(LoginSuccessTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        OnAccountLoginListener delegate = owner.owner.delegate;
        if (delegate != null) {
            delegate.onAccountLoginSuccess(owner.accountInfo);
        }
    }
}
