/*
 * Runs after the channel logout that ThirdLoginCallback starts on code 205, and begins the
 * channel-account login flow again.
 */
package com.zeus.core.impl.login;

import com.zeus.user.api.OnLogoutListener;

class LogoutListener implements OnLogoutListener {

    final ThirdLoginCallback owner;

    LogoutListener(ThirdLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onLogout() {
        // 再次走登录流程
        LoginManager.loginWithChannelAccount();
    }
}
