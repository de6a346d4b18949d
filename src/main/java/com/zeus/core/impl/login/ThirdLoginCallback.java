/*
 * Handles the server reply to a third-party login built from a ChannelUserInfo. Success posts
 * third_login_success under the channel user id and applies the result with the flag true. Failure
 * posts third_login_failed with the message, then either logs out of the channel so login runs
 * again or reports the error.
 */
package com.zeus.core.impl.login;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.UserDebugHelper;
import com.zeus.user.impl.login.callback.AccountManager;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

class ThirdLoginCallback implements Callback<LoginResult> {

    final ChannelUserInfo info;

    ThirdLoginCallback(ChannelUserInfo info) {
        this.info = info;
    }

    @Override
    public void onSuccess(LoginResult result) {
        LogUtils.d(LoginManager.logTag, "[第三方账号登录认证成功] " + result.toJsonString());
        LoginEvent event = new LoginEvent();
        event.setUserId(info.getChannelUserId());
        event.setEvent("third_login_success");
        AnalyticsManager.getInstance().postLoginEvent(event);
        LoginManager.applyLoginConfig(result, true);
    }

    @Override
    public void onFailed(int code, String msg) {
        String message = "" + code + "，PlatMsg=" + msg + "]";
        LogUtils.e(LoginManager.logTag, message);
        LoginEvent event = new LoginEvent();
        event.setUserId(info.getChannelUserId());
        event.setEvent("third_login_failed");
        event.setDetail(message);
        AnalyticsManager.getInstance().postLoginEvent(event);
        // Only code 205 for a channel whose name equals this literal triggers a channel logout,
        // after which LogoutListener starts the channel login again. Every other failure is
        // written to UserDebugHelper and sent to notifyLoginFailure.
        if ("".equals(info.getChannelName()) && code == 205) {
            AccountManager.logout(new LogoutListener(this));
        } else {
            UserDebugHelper.log(message);
            LoginManager.notifyLoginFailure(code, msg);
        }
    }
}
