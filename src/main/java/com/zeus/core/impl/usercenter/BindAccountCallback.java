/*
 * Receives the outcome of an account binding for BindAccountSpan. Success is logged, confirmed
 * with a toast and closes the span's dialog; failure is only logged and leaves the dialog as it
 * was.
 */
package com.zeus.core.impl.usercenter;

import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

/**
 * Result of a binding started from the user center link. On success the user center is closed,
 * since its "bind soon" hint no longer applies.
 */
class BindAccountCallback implements OnLoginListener {

    static final String TAG = "com.zeus.core.impl.usercenter.BindAccountCallback";

    final BindAccountSpan span;

    BindAccountCallback(BindAccountSpan span) {
        this.span = span;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        LogUtils.d(TAG, "[bind account success] " + userInfo);
        ToastUtils.showToast("账号绑定成功");
        // The dialog may already be gone by the time the result arrives, so it is dismissed only
        // while still showing.
        if (span.dialog.isShowing()) {
            span.dialog.dismiss();
        }
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        LogUtils.e(TAG, "[bind account failed] code=" + code + ",msg=" + msg);
    }
}
