/*
 * Reports the result of an account switch to the listeners stored in AccountController. It
 * compares the new user's id with the id captured before the switch. It clears loginListener after
 * each report, but keeps switchUserListener for later switches.
 */
package com.zeus.user.impl.account;

import android.app.Activity;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.entity.UserInfo;

class SwitchAccountCallback implements Callback<UserInfo> {

    final long userId;
    final Activity activity;

    SwitchAccountCallback(long userId, Activity activity) {
        this.userId = userId;
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        LogUtils.d(AccountController.TAG, "[switch account success] " + userInfo);
        // The old id is a long, so it is compared as a string: old 1001 and new "1001" count as no
        // change.
        if (userInfo.getUserId().equals(String.valueOf(userId))) {
            // 账号未更换
            ToastUtils.showToast("账号未更换");
            // An unchanged account is reported to the login listener as a failure with code 304.
            if (AccountController.loginListener != null) {
                AccountController.loginListener.onLoginFailed(304, "账号未更换");
                AccountController.loginListener = null;
            }
        } else {
            ToastUtils.showToast("账号切换成功");
            if (AccountController.loginListener != null) {
                AccountController.loginListener.onLoginSuccess(userInfo);
                AccountController.loginListener = null;
            }
            // Only a real change reaches the game's switch listener, and that listener is not
            // cleared afterwards.
            if (AccountController.switchUserListener != null) {
                AccountController.switchUserListener.onSwitchUserAccount(userInfo);
            }
            if (AccountController.restartAfterSwitch) {
                // The restart is posted 200 ms later, and only when showAccountSwitch was called
                // with restart set.
                ZeusSDK.getInstance().runOnMainThread(new SwitchRestartRunnable(this), 200);
            }
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        LogUtils.e(AccountController.TAG, "[switch account failed] code=" + errorCode + ",msg=" + errorMsg);
        ToastUtils.showToast(errorMsg);
        if (AccountController.loginListener != null) {
            // Every failure reaches the listener as 304, whatever errorCode was; the raw message
            // is used for both the toast and the listener.
            AccountController.loginListener.onLoginFailed(304, errorMsg);
            AccountController.loginListener = null;
        }
    }
}
