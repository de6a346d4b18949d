/*
 * Handles a token refresh made for a caller that needs a fresh token. On success it writes the new
 * tokens into LoginManager.loginInfo and republishes LoginManager.token. It then saves loginInfo
 * into one cache slot, blanks the other, and hands the token to the optional RequestCallback. On
 * failure it posts an analytics event and passes on only the code.
 */
package com.zeus.core.impl.login;

import android.content.Context;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.service.login.entity.RefreshResult;
import com.zeus.log.api.LogUtils;

class RefreshRequestCallback implements Callback<RefreshResult> {

    final Context context;
    final RequestCallback callback;

    RefreshRequestCallback(Context context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RefreshResult result) {
        // The shared loginInfo is changed in place, so every holder of that object sees the new
        // tokens; loginInfo must be non-null here.
        LoginManager.loginInfo.setToken(result.getToken());
        LoginManager.loginInfo.setRefreshToken(result.getRefreshToken());
        LogUtils.d(LoginManager.logTag, "" + LoginManager.loginInfo.toJsonString());
        LoginEvent event = new LoginEvent();
        event.setUserId(String.valueOf(LoginManager.loginInfo.getUserId()));
        event.setEvent("refresh_token_success");
        AnalyticsManager.getInstance().postLoginEvent(event);
        LoginManager.token = LoginManager.loginInfo.getToken();
        // dependableUserId picks the cache slot. Blanking the other slot stops getLoginResult from
        // returning an older result from it.
        if (LoginManager.dependableUserId) {
            LoginCache.saveThirdLoginResult(context, LoginManager.loginInfo);
            LoginCache.clearDefaultLogin(context);
        } else {
            LoginCache.saveDefaultLoginResult(context, LoginManager.loginInfo);
            LoginCache.clearThirdLogin(context);
        }
        if (callback != null) {
            callback.onSuccess(LoginManager.token);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(LoginManager.logTag, "" + code + ",msg=" + msg);
        LoginEvent event = new LoginEvent();
        event.setUserId("");
        event.setEvent("refresh_token_failed");
        AnalyticsManager.getInstance().postLoginEvent(event);
        if (callback != null) {
            // The server message is not passed on; only the original code reaches the caller.
            callback.onFailed(code, "");
        }
    }
}
