/*
 * Receives the result of a channel login. Success posts an analytics event, stores the channel
 * user id on LoginManager and continues into the server login through loginWithThirdParty. Failure
 * posts an analytics event and then takes one of three paths: report a cancelled bind or switch,
 * retry with the cached refresh token, or pass the error to LoginManager.handleAuthError.
 */
package com.zeus.core.impl.login;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

class ChannelLoginListener implements OnChannelLoginListener {

    @Override
    public void onLoginFailed(int code, String msg) {
        // The same text is used for the log, the analytics detail and the handleAuthError call, so
        // changing it changes all three.
        String message = "" + code + "，PlatMsg=" + msg + "]";
        LogUtils.d(LoginManager.logTag, message);
        LoginEvent event = new LoginEvent();
        event.setUserId("");
        event.setEvent("login_channel_failed");
        event.setDetail(message);
        AnalyticsManager.getInstance().postLoginEvent(event);
        // An already-authenticated user who was binding or switching keeps the current session.
        // The failure goes to the callback on the main thread, and loginInProgress is cleared so
        // another login can start.
        if (LoginManager.isAuthed() && (LoginManager.bindAccount || LoginManager.switchAccount)) {
            // 账号绑定/切换被取消
            ZeusSDK.getInstance().runOnMainThread(new LoginFailTask(this));
            LoginManager.loginInProgress = false;
        } else {
            // Only code 301 attempts recovery, and it needs both a cached third-party result and a
            // non-empty refresh token. Without either one it takes the same error path as every
            // other code.
            if (code == 301) {
                Context context = ZeusSDK.getInstance().getContext();
                LoginResult result = LoginCache.getThirdLoginResult(context);
                String refreshToken = LoginCache.getRefreshToken(context);
                if (result != null && !TextUtils.isEmpty(refreshToken)) {
                    // 刷新令牌
                    LoginManager.refreshAndLogin(refreshToken, result, true, false);
                } else {
                    LoginManager.handleAuthError(code, msg, message);
                }
            } else {
                LoginManager.handleAuthError(code, msg, message);
            }
        }
    }

    @Override
    public void onLoginSuccess(ChannelUserInfo info) {
        LogUtils.d(LoginManager.logTag, "[渠道账号登录成功] " + info);
        LoginEvent event = new LoginEvent();
        event.setUserId(info.getChannelUserId());
        event.setEvent("login_channel_success");
        event.setDetail(info.toString());
        AnalyticsManager.getInstance().postLoginEvent(event);
        LoginManager.cachedChannelUserId = info.getChannelUserId();
        LoginManager.loginWithThirdParty(info);
    }
}
