package com.zeus.user.api;

import android.app.Activity;

import com.zeus.user.impl.login.callback.AccountManager;

/**
 * 用户登录对外接口
 */
public class ZeusUser {

    private static final ZeusUser INSTANCE = new ZeusUser();

    private ZeusUser() {
    }

    public static ZeusUser getInstance() {
        return INSTANCE;
    }

    /**
     * 登录：已登录时直接返回缓存的用户信息，否则走默认登录认证
     */
    public void login(Activity activity, OnLoginListener listener) {
        AccountManager.login(activity, listener);
    }
}
