/*
 * Relays the outcome of LoginManager.authenticateAsGuest to the caller's OnLoginListener and logs
 * each result under AccountManager's tag.
 */
package com.zeus.user.impl.login.callback;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

class GuestLoginCallback implements Callback<UserInfo> {

    final OnLoginListener listener;

    GuestLoginCallback(OnLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        LogUtils.d(AccountManager.TAG, "[return guest login success] " + userInfo);
        if (listener != null) {
            listener.onLoginSuccess(userInfo);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(AccountManager.TAG, "[return guest login failed] code=" + code + ",msg=" + msg);
        if (listener != null) {
            // Unlike BindAccountCallback, the original error code and message are passed to the
            // listener unchanged.
            listener.onLoginFailed(code, msg);
        }
    }
}
