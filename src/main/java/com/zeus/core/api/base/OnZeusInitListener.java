package com.zeus.core.api.base;

import com.zeus.user.api.entity.UserInfo;

/**
 * Answers of ZeusPlatform.init to the game.
 */
public interface OnZeusInitListener {

    /**
     * The player accepted the privacy policy (now, or at an earlier launch); the parts that need
     * consent may start.
     */
    void onPrivacyPolicyAccept();

    /**
     * The player switched to another account.
     */
    void onSwitchUserAccount(UserInfo userInfo);
}
