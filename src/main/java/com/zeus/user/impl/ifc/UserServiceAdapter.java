/*
 * Base for channel user services. A subclass overrides only what its channel supports and inherits
 * defaults that report no features, fail login and logout with code -1, and ignore notifications.
 */
package com.zeus.user.impl.ifc;

import android.content.Context;

import com.zeus.core.impl.base.IService;

/**
 * 渠道用户服务的基类（服务配置 zeus_service_config 中的 user_service）。
 * 渠道只覆写它支持的方法；未覆写的登录类方法回调“不支持”，通知类方法不做任何事。
 */
public abstract class UserServiceAdapter implements IService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {
    }

    /**
     * 渠道是否支持某个功能（如 "logout"、"switchAccount"、"openIndulgence"）
     */
    public boolean isSupportMethod(String method) {
        // ChannelManager.hasFeature relies on this, so every feature reads as unsupported unless a
        // subclass overrides it.
        return false;
    }

    public void login(OnChannelLoginListener listener) {
        if (listener != null) {
            listener.onLoginFailed(-1, "login is not supported by the channel");
        }
    }

    /**
     * 切换账号：默认重新走渠道登录
     */
    public void switchAccount(OnChannelLoginListener listener) {
        // Delegates to login, so a channel that overrides only login also switches accounts
        // through that same login.
        login(listener);
    }

    public void logout(OnChannelLogoutListener listener) {
        if (listener != null) {
            listener.onLogoutFailed(-1, "logout is not supported by the channel");
        }
    }

    /**
     * 游戏退出时通知渠道
     */
    public void notifyExit(int code) {
    }

    public void gameComment() {
    }

    public void gameUpdate() {
    }
}
