/*
 * Receives the outcome of a channel login or account switch: the user info on success, or a code
 * and message on failure.
 */
package com.zeus.user.impl.ifc;

import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

/**
 * 渠道登录结果回调
 */
public interface OnChannelLoginListener {

    void onLoginSuccess(ChannelUserInfo info);

    void onLoginFailed(int code, String msg);
}
