/*
 * Receives the channel's WeChat login result on behalf of WxLoginClickListener and updates the
 * phone login dialog.
 */
package com.zeus.user.impl.phonelogin;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

class WxLoginListener implements OnChannelLoginListener {

    final WxLoginClickListener parent;

    WxLoginListener(WxLoginClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        parent.dialog.loadingDialog.dismiss();
        LogUtils.e(PhoneLoginDialog.TAG, "[wx login failed] code=" + code + ",msg=" + msg);
    }

    @Override
    public void onLoginSuccess(ChannelUserInfo channelUserInfo) {
        parent.dialog.loadingDialog.dismiss();
        AnalyticsManager.getInstance().postRecordEvent("wx_login_success");
        LogUtils.d(PhoneLoginDialog.TAG, "[wx login success] " + channelUserInfo);
        // On success the phone dialog closes before the listener gets the channel user, matching
        // the phone and guest paths.
        parent.dialog.dismiss();
        if (parent.dialog.listener != null) {
            parent.dialog.listener.onWxLogin(channelUserInfo);
        }
    }
}
