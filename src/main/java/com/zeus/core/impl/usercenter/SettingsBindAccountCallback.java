/*
 * Receives the result of an account binding started from the settings row of the user center. A
 * success is logged and confirmed to the user with a short toast; a failure is only logged, with
 * its code and message, and the user sees nothing.
 */
package com.zeus.core.impl.usercenter;

import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

/**
 * Result of a binding started from the settings row.
 */
class SettingsBindAccountCallback implements OnLoginListener {

    /**
     * The click listener that started this binding; the callbacks below do not use it.
     */
    final BindAccountClickListener owner;

    SettingsBindAccountCallback(BindAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Logs under BindAccountCallback's tag, so both binding entry points write to one log tag.
        LogUtils.d(BindAccountCallback.TAG, "[settings bind account success] " + userInfo);
        // The toast is skipped silently when the SDK has no context yet, as ToastUtils only shows
        // with a context.
        ToastUtils.showToast("账号绑定成功");
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        // No toast on failure; the code and message appear only in the error log.
        LogUtils.e(BindAccountCallback.TAG, "[settings bind account failed] code=" + code + ",msg=" + msg);
    }
}
