/*
 * Handles the server reply to a guest login. Success posts auto_login_success and applies the
 * result with the flag false. Failure logs the error, posts auto_login_failed with the message as
 * detail, writes it to UserDebugHelper and passes the original code and message to
 * LoginManager.notifyLoginFailure.
 */
package com.zeus.core.impl.login;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.UserDebugHelper;

class GuestLoginCallback implements Callback<LoginResult> {

    @Override
    public void onSuccess(LoginResult result) {
        LogUtils.d(LoginManager.logTag, "[游客登录成功] " + result.toJsonString());
        LoginEvent event = new LoginEvent();
        event.setUserId(String.valueOf(result.getUserId()));
        event.setEvent("auto_login_success");
        AnalyticsManager.getInstance().postLoginEvent(event);
        // The false flag sets this path apart from the phone and third-party callbacks, which call
        // applyLoginConfig with true.
        LoginManager.applyLoginConfig(result, false);
    }

    @Override
    public void onFailed(int code, String msg) {
        String message = "" + code + "，PlatMsg=" + msg + "]";
        LogUtils.e(LoginManager.logTag, message);
        LoginEvent event = new LoginEvent();
        event.setUserId("");
        event.setEvent("auto_login_failed");
        event.setDetail(message);
        AnalyticsManager.getInstance().postLoginEvent(event);
        UserDebugHelper.log(message);
        LoginManager.notifyLoginFailure(code, msg);
    }
}
