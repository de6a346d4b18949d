package com.zeus.user.api;

import com.zeus.user.api.entity.UserInfo;

/**
 * 登录结果回调
 */
public interface OnLoginListener {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int code, String msg);
}
