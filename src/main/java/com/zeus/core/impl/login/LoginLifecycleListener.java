/*
 * Tracks foreground state in LoginManager.loginStarted. 500 ms after each resume it posts
 * ResumeCheckTask to the main thread, which decides whether an interrupted login flow must
 * restart.
 */
package com.zeus.core.impl.login;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

/**
 * 登录相关的生命周期监听
 */
class LoginLifecycleListener extends ActivityLifecycleAdapter {

    @Override
    public void onPause() {
        LoginManager.loginStarted = false;
    }

    @Override
    public void onResume() {
        // 游戏切回前台
        LoginManager.loginStarted = true;
        ZeusSDK.getInstance().runOnMainThread(new ResumeCheckTask(this), 500L);
    }
}
