/*
 * Channel login listener used for account switching. A failure posts ChannelLoginFailTask to the
 * main thread and clears loginInProgress, without the analytics events or token retry of
 * ChannelLoginListener. A success continues through loginWithThirdParty.
 */
package com.zeus.core.impl.login;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

class SwitchAccountListener implements OnChannelLoginListener {

    @Override
    public void onLoginFailed(int code, String msg) {
        String message = "" + code + "，PlatMsg=" + msg + "]";
        LogUtils.d(LoginManager.logTag, message);
        ZeusSDK.getInstance().runOnMainThread(new ChannelLoginFailTask(this, message));
        LoginManager.loginInProgress = false;
    }

    @Override
    public void onLoginSuccess(ChannelUserInfo info) {
        LogUtils.d(LoginManager.logTag, "[账号切换成功] " + info);
        LoginManager.loginWithThirdParty(info);
    }
}
