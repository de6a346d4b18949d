/*
 * Relays the outcome of LoginManager.authenticateDefault to the caller's OnLoginListener and logs
 * each result under AccountManager's tag.
 */
package com.zeus.user.impl.login.callback;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

class LoginCallback implements Callback<UserInfo> {

    final OnLoginListener listener;

    LoginCallback(OnLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        LogUtils.d(AccountManager.TAG, "[return login success] " + userInfo);
        if (listener != null) {
            listener.onLoginSuccess(userInfo);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(AccountManager.TAG, "[return login failed] code=" + code + ",msg=" + msg);
        if (listener != null) {
            // The original code and message are forwarded as received, so callers see the
            // authentication layer's own error codes.
            listener.onLoginFailed(code, msg);
        }
    }
}
