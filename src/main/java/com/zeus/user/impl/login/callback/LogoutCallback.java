/*
 * Turns the channel's logout result into the caller's single onLogout notification.
 */
package com.zeus.user.impl.login.callback;

import com.zeus.user.api.OnLogoutListener;
import com.zeus.user.impl.ifc.OnChannelLogoutListener;

class LogoutCallback implements OnChannelLogoutListener {

    final OnLogoutListener listener;

    LogoutCallback(OnLogoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLogoutFailed(int code, String msg) {
        if (listener != null) {
            listener.onLogout();
        }
    }

    @Override
    public void onLogoutSuccess() {
        if (listener != null) {
            listener.onLogout();
        }
    }
}
