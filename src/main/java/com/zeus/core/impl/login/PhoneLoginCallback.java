/*
 * Receives each outcome of the phone login dialog. Every callback first clears
 * activityLoginStarted and finishes the hosting activity, and the cleared flag lets
 * PhoneLoginLauncher start that activity again. A phone login saves the PHONE auth type and
 * applies the result with the flag true. onWxLogin continues through loginWithThirdParty, and
 * onGuestLogin starts a guest login.
 */
package com.zeus.core.impl.login;

import android.app.Activity;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.service.login.entity.AuthType;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.phonelogin.PhoneLoginDialog;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

class PhoneLoginCallback implements PhoneLoginDialog.LoginListener {

    final Activity activity;

    PhoneLoginCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        LoginManager.activityLoginStarted = false;
        // activity may be null, in which case nothing is finished but the flag has still been
        // cleared.
        if (activity != null) {
            activity.finish();
        }
        LogUtils.w(LoginManager.logTag, "[phone login cancel] ");
        AnalyticsManager.getInstance().postRecordEvent("phone_login_cancel");

        // A cancel during a plain first login reports nothing and leaves loginInProgress
        // unchanged. Only a bind or switch notifies the callback and clears the flag.
        if (LoginManager.bindAccount || LoginManager.switchAccount) {
            // 账号绑定/切换被取消
            ZeusSDK.getInstance().runOnMainThread(new PhoneBindCancelTask(this));
            LoginManager.loginInProgress = false;
        }
    }

    @Override
    public void onPhoneLogin(LoginResult result) {
        LoginManager.activityLoginStarted = false;
        if (activity != null) {
            activity.finish();
        }
        LoginCache.saveAuthType(ZeusSDK.getInstance().getContext(), AuthType.PHONE);
        AnalyticsManager.getInstance().postRecordEvent("phone_login_success");
        LoginManager.applyLoginConfig(result, true);
    }

    @Override
    public void onWxLogin(ChannelUserInfo info) {
        LoginManager.activityLoginStarted = false;
        if (activity != null) {
            activity.finish();
        }
        LoginManager.loginWithThirdParty(info);
    }

    @Override
    public void onGuestLogin() {
        LoginManager.activityLoginStarted = false;
        if (activity != null) {
            activity.finish();
        }
        LoginManager.loginAsGuest();
    }
}
