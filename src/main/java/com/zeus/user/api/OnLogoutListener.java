package com.zeus.user.api;

/**
 * 登出回调
 */
public interface OnLogoutListener {

    void onLogout();
}
