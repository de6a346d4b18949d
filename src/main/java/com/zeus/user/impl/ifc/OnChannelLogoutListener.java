/*
 * Receives the outcome of a channel logout, or its code and message on failure.
 */
package com.zeus.user.impl.ifc;

/**
 * 渠道登出结果回调
 */
public interface OnChannelLogoutListener {

    void onLogoutSuccess();

    void onLogoutFailed(int code, String msg);
}
