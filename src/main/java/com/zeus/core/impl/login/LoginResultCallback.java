/*
 * Wraps a caller's callback for one login request. On success it stores the token in
 * LoginHelper.token and saves the token, refresh token, auth type and request data to LoginCache,
 * then forwards the result. Failures are forwarded unchanged.
 */
package com.zeus.core.impl.login;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.service.login.entity.AuthType;
import com.zeus.core.impl.service.login.entity.LoginData;
import com.zeus.core.impl.service.login.entity.LoginResult;

class LoginResultCallback implements Callback<LoginResult> {
    final Context context;
    final LoginData loginData;
    final Callback callback;

    LoginResultCallback(Context context, LoginData loginData, Callback callback) {
        this.context = context;
        this.loginData = loginData;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        LoginHelper.token = loginResult.getToken();
        LoginCache.saveToken(context, loginResult.getToken());
        LoginCache.saveRefreshToken(context, loginResult.getRefreshToken());
        LoginCache.saveAuthType(ZeusSDK.getInstance().getContext(), loginData.getAuthType());
        // AUTO requests go to the default slot and every other auth type to the third-party slot.
        if (loginData.getAuthType() == AuthType.AUTO) {
            LoginCache.saveDefaultLoginData(context, loginData);
        } else {
            LoginCache.saveThirdLoginData(context, loginData);
        }
        // A null callback still gets the cache writes above; only the forwarding is skipped.
        if (callback != null) {
            callback.onSuccess(loginResult);
        }
    }

    @Override
    public void onFailed(int statusCode, String statusMessage) {
        if (callback != null) {
            callback.onFailed(statusCode, statusMessage);
        }
    }
}
