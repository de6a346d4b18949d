/*
 * Handles a refresh-token request made while logging in with a cached LoginResult. Success stores
 * the new tokens in that result, posts an analytics event and applies the result through
 * applyLoginConfig with the keepThird flag given at construction. Failure falls back to a full
 * login through routeLogin.
 */
package com.zeus.core.impl.login;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.core.impl.service.login.entity.RefreshResult;
import com.zeus.log.api.LogUtils;

class RefreshTokenCallback implements Callback<RefreshResult> {

    final LoginResult loginResult;
    final boolean keepThird;
    final boolean reLogin;

    RefreshTokenCallback(LoginResult loginResult, boolean keepThird, boolean reLogin) {
        this.loginResult = loginResult;
        this.keepThird = keepThird;
        this.reLogin = reLogin;
    }

    @Override
    public void onSuccess(RefreshResult result) {
        // The cached result object is updated in place, so the object passed to applyLoginConfig
        // already carries the new tokens.
        loginResult.setToken(result.getToken());
        loginResult.setRefreshToken(result.getRefreshToken());
        LogUtils.d(LoginManager.logTag, "" + loginResult.toJsonString());
        LoginEvent event = new LoginEvent();
        event.setUserId(String.valueOf(loginResult.getUserId()));
        event.setEvent("refresh_token_success");
        AnalyticsManager.getInstance().postLoginEvent(event);
        LoginManager.applyLoginConfig(loginResult, keepThird);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(LoginManager.logTag, "" + code + ",msg=" + msg);
        LoginEvent event = new LoginEvent();
        event.setUserId("");
        event.setEvent("refresh_token_failed");
        // Next, routeLogin restarts login using guestAuth, the reLogin flag given at construction
        // and the current switchAccount value.
        AnalyticsManager.getInstance().postLoginEvent(event);
        // 重新登录
        LoginManager.routeLogin(LoginManager.guestAuth, reLogin, LoginManager.switchAccount);
    }
}
