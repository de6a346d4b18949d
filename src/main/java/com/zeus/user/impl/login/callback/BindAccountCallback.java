/*
 * Relays the outcome of LoginManager.authenticateBindAccount to the caller's OnLoginListener and
 * logs both results under AccountManager's tag.
 */
package com.zeus.user.impl.login.callback;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

class BindAccountCallback implements Callback<UserInfo> {

    final OnLoginListener listener;

    BindAccountCallback(OnLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        LogUtils.d(AccountManager.TAG, "[return bindAccount success] " + userInfo);
        if (listener != null) {
            listener.onLoginSuccess(userInfo);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(AccountManager.TAG, "[return bindAccount failed] code=" + code + ",msg=" + msg);
        if (listener != null) {
            // Every failure reaches the listener as code 303, with the original values folded into
            // the message; for example, code 500 and msg "timeout" become "code=500 ,msg=timeout".
            listener.onLoginFailed(303,
                "code=" + code + " ,msg=" + msg);
        }
    }
}
